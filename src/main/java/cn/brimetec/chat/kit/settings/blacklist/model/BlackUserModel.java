package cn.brimetec.chat.kit.settings.blacklist.model;

/**
 * One user of a friend list (/getFriendList, e.g. the black list): uid, display name and
 * portrait URL.
 */
public class BlackUserModel {

    private String uid;
    private String displayName;
    private String portrait;

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
