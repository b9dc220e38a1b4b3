package cn.brimetec.chat.kit.conversation.model;

/**
 * Chat background of one conversation (/getFriend, /setFriendImage): the user, the friend, the
 * background image URL and its status, with the same keys the requests send.
 */
public class ChatBackgroundModel {

    private String userId;
    private String friendId;
    private String image;
    private int status;
}
