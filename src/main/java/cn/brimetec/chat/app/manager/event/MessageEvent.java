package cn.brimetec.chat.app.manager.event;

/**
 * EventBus message between screens: code says what happened (e.g. 103 reload the home data),
 * message and flag carry whatever the sender adds.
 */
public class MessageEvent {
    public final int code;
    public final String message;
    public final boolean flag;

    public MessageEvent(int code, String message, boolean flag) {
        this.code = code;
        this.message = message;
        this.flag = flag;
    }
}
