package cn.brimetec.chat.kit.dao;

/**
 * A service account from the init answer ("serverUser"): uid, display name and portrait URL.
 */
public class ServerUserRecord {
    private String uid;
    private String displayName;
    private String portrait;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
