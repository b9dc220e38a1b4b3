package cn.brimetec.chat.kit.user.model;

/**
 * One single-chat conversation the user has set to do-not-disturb (/getUserNotDisturb): the
 * user's id (uid) and the other party's id (targetId).
 */
public class SingleModel {

    private String uid;
    private String targetId;
}
