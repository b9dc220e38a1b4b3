/*
 * Describes one word list or catalog: id, name, counts, a study flag, and several descriptive
 * fields. It has no logic; each getter returns the stored field. Five fields are typed Object:
 * defs, descs, img, updatetime and deft. Readers must check their runtime types, and they are null
 * until set.
 */
package cn.brimetec.chat.app.study.model;

public class LexiconModel {

    private String id;
    private String name;
    /**
     * defs, descs and deft are all typed Object, so their values are used here without any
     * conversion.
     */
    private Object defs;
    private Object descs;
    private Object img;
    /**
     * Typed Object, while createtime below is a String, so the two timestamps cannot be compared
     * directly.
     */
    private Object updatetime;
    /**
     * An int like studayCount. Nothing in this class relates total to studayCount.
     */
    private int total;
    private String createtime;
    private String remark;
    private int studayCount;
    /**
     * An int, not a boolean, so values other than 0 and 1 are kept as given.
     */
    private int studyflag;
    private Object deft;

    public String getCreatetime() {
        return createtime;
    }

    public Object getDefs() {
        return defs;
    }

    public Object getDeft() {
        return deft;
    }

    public Object getDescs() {
        return descs;
    }

    public String getId() {
        return id;
    }

    public Object getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public int getStudayCount() {
        return studayCount;
    }

    public int getStudyflag() {
        return studyflag;
    }

    public int getTotal() {
        return total;
    }

    public Object getUpdatetime() {
        return updatetime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDefs(Object defs) {
        this.defs = defs;
    }

    public void setDeft(Object deft) {
        this.deft = deft;
    }

    public void setDescs(Object descs) {
        this.descs = descs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(Object img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStudayCount(int studayCount) {
        this.studayCount = studayCount;
    }

    public void setStudyflag(int studyflag) {
        this.studyflag = studyflag;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUpdatetime(Object updatetime) {
        this.updatetime = updatetime;
    }
}
