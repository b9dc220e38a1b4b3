// Stand-in for the WildfireChat client SDK's cn.wildfirechat.message.MessageContentMediaType: that
// SDK is not served by any package registry, so this project carries the members it calls.
package cn.wildfirechat.message;

/**
 * Kind of media file handed to ChatManager.uploadMediaFile; getValue() is the number sent along.
 */
public enum MessageContentMediaType {
    IMAGE(1);

    private final int value;

    MessageContentMediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
