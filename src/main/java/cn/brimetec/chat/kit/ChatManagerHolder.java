package cn.brimetec.chat.kit;

import cn.wildfirechat.remote.ChatManager;

/**
 * Holds the chat client the Application creates at start, for code that reaches it statically.
 */
public class ChatManagerHolder {
    public static ChatManager gChatManager;
}
