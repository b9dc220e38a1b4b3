/*
 * Sends chat-related POST requests to the app server through OKHttpHelper and maps each reply onto
 * a small callback interface. One eagerly created instance is shared through Instance(). Each
 * request joins a path to BASE_URL and fills a parameter map. A reply with code 0 counts as
 * success. A non-zero server code is passed on with empty message strings. A transport failure is
 * reported as code -1 with the helper's message.
 */
package cn.brimetec.chat.kit.logic.chat;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;

import java.util.HashMap;
import java.util.Map;

public class AppChatService {

    private static AppChatService Instance = new AppChatService();

    private AppChatService() {

    }

    public static AppChatService Instance() {
        return Instance;
    }

    /**
     * Every endpoint in this class is appended to this root, so changing it moves all of its
     * requests.
     */
    String BASE_URL = "https://chat-server.example".concat("/qml");

    public interface ClearCloudsMsgCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg, String errDetail);
    }


    /**
     * Asks the server to clear stored messages between userID and chatId. callback must be
     * non-null, since every outcome calls it.
     */
    public void clearCloudsMsg(String userID, String chatId, ClearCloudsMsgCallback callback) {
        String url = BASE_URL.concat("/message/clear");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userID);
        param.put("targetId", chatId);
        OKHttpHelper.post(url, param, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                if (result.getCode() == 0) {
                    callback.onUiSuccess();
                } else {
                    callback.onUiFailure(result.getCode(), "", "");
                }

            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                // The helper's own failure code and errDetail are dropped. Callers only ever see
                // -1 and the message.
                callback.onUiFailure(-1, msg, "");
            }
        });
    }


    /**
     * The keys do not match the parameter names. extent is sent under "type" and type under
     * "business", so uploadPoint(id, 3, 1, cb) posts type=3, business=1.
     */
    public void uploadPoint(String userID, int extent, int type, UploadPointCallback callback) {
        String url = BASE_URL.concat("/upPoint");
        Map<String, Object> param = new HashMap<>();
        param.put("userid", userID);
        param.put("type", extent);
        param.put("business", type);
        OKHttpHelper.post(url, param, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                if (result.getCode() == 0) {
                    callback.onUiSuccess();
                } else {
                    callback.onUiFailure(result.getCode(), "", "");
                }
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(-1, msg, "");
            }
        });

    }

    public interface UploadPointCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg, String errDetail);
    }


}
