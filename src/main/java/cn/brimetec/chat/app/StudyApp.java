package cn.brimetec.chat.app;

import android.app.Application;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.wildfirechat.remote.ChatManager;

import com.blankj.utilcode.util.Utils;

/**
 * The app's start: settings, blankj's utilities (activity tracking) and the chat client, which
 * the HTTP layer needs before the first request.
 */
public class StudyApp extends Application {

    /** The chat server's host, handed to the chat client. */
    private static final String CHAT_HOST = "chat-server.example";

    @Override
    public void onCreate() {
        super.onCreate();
        SPConfig.init(this);
        Utils.init(this);
        ChatManager.init(this, CHAT_HOST);
        ChatManagerHolder.gChatManager = ChatManager.Instance();
    }
}
