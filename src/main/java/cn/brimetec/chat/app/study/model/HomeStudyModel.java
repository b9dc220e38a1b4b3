/*
 * Holds the home-page study summary that requestHomeStudy gets from getUserData. It has no logic:
 * each setter stores its value and each getter returns it. The int fields start at 0 and the
 * String fields at null until something sets them.
 */
package cn.brimetec.chat.app.study.model;

public class HomeStudyModel {
    private int total;
    /**
     * Kept separate from total, and nothing in this class relates the two counts.
     */
    private int utotal;
    private int todayCount;
    private int pushday;
    private int studytime;
    private String category;
    private String name;
    private String uword;

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getPushday() {
        return pushday;
    }

    public int getStudytime() {
        return studytime;
    }

    public int getTodayCount() {
        return todayCount;
    }

    public int getTotal() {
        return total;
    }

    public int getUtotal() {
        return utotal;
    }

    public String getUword() {
        return uword;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPushday(int pushday) {
        this.pushday = pushday;
    }

    public void setStudytime(int studytime) {
        this.studytime = studytime;
    }

    public void setTodayCount(int todayCount) {
        this.todayCount = todayCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUtotal(int utotal) {
        this.utotal = utotal;
    }

    public void setUword(String uword) {
        this.uword = uword;
    }
}
