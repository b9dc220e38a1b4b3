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

    public String getUserId() {
        return userId;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
