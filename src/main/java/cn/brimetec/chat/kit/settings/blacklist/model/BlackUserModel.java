package cn.brimetec.chat.kit.settings.blacklist.model;

/**
 * One user of a friend list (/getFriendList, e.g. the black list): uid, display name and
 * portrait URL.
 */
public class BlackUserModel {

    private String uid;
    private String displayName;
    private String portrait;
}
