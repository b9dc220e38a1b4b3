package cn.brimetec.chat.kit.contact.model;

/**
 * Online state of a user (/v2/getUserOnline): the user id and online, 1 when online and 0 when
 * not.
 */
public class UserOnlineModel {

    private String uid;
    private int online;
}
