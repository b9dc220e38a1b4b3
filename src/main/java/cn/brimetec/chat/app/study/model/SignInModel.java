/*
 * Holds one sign-in record: its id, the user id, a pushday value and a creation time, all stored
 * as Strings with no logic. Here pushday is a String, while HomeStudyModel keeps a field of the
 * same name as an int, so moving values between the two needs a conversion.
 */
package cn.brimetec.chat.app.study.model;

public class SignInModel {

    private String id;
    private String userid;
    /**
     * A String, so a numeric value must be parsed before doing arithmetic on it.
     */
    private String pushday;
    private String createtime;

    public String getCreatetime() {
        return createtime;
    }

    public String getId() {
        return id;
    }

    public String getPushday() {
        return pushday;
    }

    public String getUserid() {
        return userid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPushday(String pushday) {
        this.pushday = pushday;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
