package cn.brimetec.chat.app;

import android.app.Application;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.wildfirechat.remote.ChatManager;

import com.blankj.utilcode.util.Utils;

/**
 * The app's start: settings, blankj's utilities (activity tracking), the chat client, which
 * the HTTP layer needs, and the HTTP client.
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
        // Builds the HTTP client now: its HttpInterceptor reads the channel (UMENG_CHANNEL) into
        // NetCommonParams, which StudyWelcomeActivity checks before any request goes out.
        OKHttpHelper.getClient();
    }
}
