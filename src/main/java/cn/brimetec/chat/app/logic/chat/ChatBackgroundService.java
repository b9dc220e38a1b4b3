/*
 * Sends a user's per-friend chat background requests and online-status lookups to the server, and
 * uploads a local image for use as a background. One eager instance is shared. Each request method
 * puts its arguments in a map, posts it with OKHttpHelper to a path under BASE_URL, and passes the
 * SimpleCallback's failure or success to the caller's callback unchanged. The upload goes through
 * ChatManager's media upload rather than an HTTP post and also reports progress.
 */
package cn.brimetec.chat.app.logic.chat;

import cn.brimetec.chat.kit.contact.model.UserOnlineModel;
import cn.brimetec.chat.kit.conversation.model.ChatBackgroundModel;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.third.utils.FileUtils;
import cn.wildfirechat.message.MessageContentMediaType;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.UploadMediaCallback;

import java.util.HashMap;
import java.util.Map;

public class ChatBackgroundService {
    /**
     * Every endpoint URL is this base with a path such as "/getFriend" appended.
     */
    static final String BASE_URL = "https://chat-server.example".concat("/qml");

    /**
     * Created during class initialization, so instance() never returns null and needs no locking.
     */
    private static ChatBackgroundService instance = new ChatBackgroundService();

    private ChatBackgroundService() {

    }

    public static ChatBackgroundService instance() {
        return instance;
    }

    /**
     * The caller's callback is only touched when the response arrives, so a null callback fails
     * then, not at call time. The code, msg and data values pass through unchanged.
     */
    public void getBackground(String userId, String friendId, BackgroundCallback callback) {
        String url = BASE_URL.concat("/getFriend");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("friendId", friendId);
        OKHttpHelper.post(url, map, new SimpleCallback<ChatBackgroundModel>() {
            @Override
            public void onUiFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg, data);
            }

            @Override
            public void onUiSuccess(ChatBackgroundModel model) {
                callback.onUiSuccess(model);
            }
        });
    }

    /**
     * Same pattern with a single "uid" field against the v2 path; the UserOnlineModel is handed on
     * without inspection.
     */
    public void getUserOnline(String uid, UserOnlineCallback callback) {
        String url = BASE_URL.concat("/v2/getUserOnline");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        OKHttpHelper.post(url, map, new SimpleCallback<UserOnlineModel>() {
            @Override
            public void onUiFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg, data);
            }

            @Override
            public void onUiSuccess(UserOnlineModel model) {
                callback.onUiSuccess(model);
            }
        });
    }

    /**
     * The map holds Object values, so status goes in as a boxed Integer next to the three Strings.
     * The server's reply comes back as a ChatBackgroundModel, just like getBackground.
     */
    public void setBackground(String userId, int status, String friendId, String image, BackgroundCallback callback) {
        String url = BASE_URL.concat("/setFriendImage");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("status", status);
        map.put("friendId", friendId);
        map.put("image", image);
        OKHttpHelper.post(url, map, new SimpleCallback<ChatBackgroundModel>() {
            @Override
            public void onUiFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg, data);
            }

            @Override
            public void onUiSuccess(ChatBackgroundModel model) {
                callback.onUiSuccess(model);
            }
        });
    }

    /**
     * readFile is called only to test the path; its result is not passed on, and the upload itself
     * is done by path as IMAGE media. ChatManager's errorCode, progress counts and remote URL are
     * each forwarded directly.
     */
    public void uploadBackgroudImg(String path, UploadCallback callback) {
        // If readFile returns null, nothing is uploaded and the failure is reported as -1.
        if (FileUtils.readFile(path) != null) {
            ChatManager.Instance().uploadMediaFile(path, MessageContentMediaType.IMAGE.getValue(), new UploadMediaCallback() {
                @Override
                public void onFail(int errorCode) {
                    callback.onUiFailure(errorCode);
                }

                @Override
                public void onProgress(long uploaded, long total) {
                    callback.onProgress(uploaded, total);
                }

                @Override
                public void onSuccess(String remoteUrl) {
                    callback.onUiSuccess(remoteUrl);
                }
            });
        } else {
            callback.onUiFailure(-1);
        }
    }

    /**
     * Shared by getBackground and setBackground, since both deliver a ChatBackgroundModel.
     */
    public interface BackgroundCallback {
        void onUiFailure(int code, String msg, String data);

        void onUiSuccess(ChatBackgroundModel model);
    }

    public interface UserOnlineCallback {
        void onUiFailure(int code, String msg, String data);

        void onUiSuccess(UserOnlineModel model);
    }

    /**
     * The failure code is either ChatManager's errorCode or -1 from the local read check, so -1
     * alone does not show which step failed.
     */
    public interface UploadCallback {
        void onUiFailure(int errorCode);

        void onProgress(long uploaded, long total);

        void onUiSuccess(String remoteUrl);
    }
}
