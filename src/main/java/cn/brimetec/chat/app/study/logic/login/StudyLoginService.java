/*
 * Wraps the word-study server's login endpoints. Each method builds a parameter map, posts it with
 * OKHttpHelper.post to a path under BASE_URL, and passes the outcome to a callback interface
 * declared next to it. The class has one eagerly created instance, reached through Instance(). No
 * state is shared between requests beyond BASE_URL, and nothing here enforces an order between the
 * calls.
 */
package cn.brimetec.chat.app.study.logic.login;

import cn.brimetec.chat.app.study.model.LoginModel;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyLoginService {

    /**
     * Built when the class loads. The constructor is private, so this is the only instance and
     * Instance() always returns it.
     */
    private static StudyLoginService Instance = new StudyLoginService();
    /**
     * Every endpoint path is appended to this prefix. It is a per-instance field, neither static
     * nor final.
     */
    String BASE_URL = "https://www.wordstudy.example".concat("/qml");
    private StudyLoginService() {
    }
    public static StudyLoginService Instance() {
        return Instance;
    }

    // 请求注销账号验证码
    public void Cancellation(String mobile, final CancellationCallback callback) {
        // Same sendCode path that requestSmsAuthCode uses, but this request is posted with only
        // "mobile" and no "code" parameter.
        String action = BASE_URL.concat("/study/word/sendCode");

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);

        // The StatusResult body is ignored, so success reaches the caller with no data.
        OKHttpHelper.post(action, params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                callback.onUiSuccess();
            }

            public void onUiFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg, data);
            }
        });
    }


    /**
     * Callback for Cancellation. Failure keeps the server's data string, unlike the two-argument
     * callbacks further down.
     */
    public interface CancellationCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg, String data);
    }

    // 手机号加验证码登录绑定账号
    public void bindAccount(String mobile, String code, final BindCallback callback) {
        String action = BASE_URL.concat("/study/word/login");

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        // A fixed value stored as an Integer, while mobile and code go in as Strings.
        params.put("platform", 2);

        // If reading the client id throws, the caller's failure callback runs at once on the
        // calling thread with code -1. The return then stops the request from being posted at all.
        try {
            params.put("clientId", ChatManagerHolder.gChatManager.getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onUiFailure(-1, "网络出来问题了", "");
            return;
        }

        // SimpleCallback is typed with LoginModel, so the caller receives the parsed object rather
        // than raw JSON.
        OKHttpHelper.post(action, params, new SimpleCallback<LoginModel>() {
            @Override
            public void onUiSuccess(LoginModel loginModel) {
                callback.onUiSuccess(loginModel);
            }

            public void onUiFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg, data);
            }
        });
    }

    public interface BindCallback {
        void onUiSuccess(LoginModel userInfo);

        void onUiFailure(int code, String msg, String data);
    }

    // 获取图形验证码
    public void getImageCode(String mobile, final ImageCodeCallback callback) {
        String action = BASE_URL.concat("/study/word/getCode");

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);

        // Asks for the raw String so the code/result/message envelope can be unpacked here instead
        // of by SimpleCallback.
        OKHttpHelper.post(action, params, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String jsonResult) {
                try {
                    JSONObject rawResult = new JSONObject(jsonResult);
                    // A code of 0 means success. For example, {"code":0,"result":"abc"} calls
                    // onUiSuccess("abc"), and {"code":5,"message":"x"} calls onUiFailure(5,"x"). A
                    // missing key makes getInt or getString throw JSONException, which becomes
                    // code -1.
                    int code = rawResult.getInt("code");
                    if (code == 0) {
                        String imageBase64 = rawResult.getString("result");
                        callback.onUiSuccess(imageBase64);
                    } else {
                        String errMsg = rawResult.getString("message");
                        callback.onUiFailure(code, errMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onUiFailure(-1, "数据解析异常");
                }
            }

            // ImageCodeCallback has a two-argument failure method, so the data string from the
            // transport layer is dropped.
            public void onUiFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public interface ImageCodeCallback {
        void onUiSuccess(String imageBase64);

        void onUiFailure(int code, String msg);
    }

    // 请求手机验证码
    public void requestSmsAuthCode(String mobile, String imageCode, final SmsAuthCodeCallback callback) {
        String action = BASE_URL.concat("/study/word/sendCode");

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The image code is sent under the key "code", the same key bindAccount uses for the SMS
        // code.
        params.put("code", imageCode);

        OKHttpHelper.post(action, params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                callback.onUiSuccess();
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * Callback for requestSmsAuthCode. Success carries nothing, because the StatusResult is
     * discarded.
     */
    public interface SmsAuthCodeCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg);
    }
}
