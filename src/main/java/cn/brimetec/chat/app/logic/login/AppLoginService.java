package cn.brimetec.chat.app.logic.login;

import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Eagerly created singleton for the chat account's /login endpoint (mobile and secret password).
 */
public class AppLoginService {
    static final String BASE_URL = "https://www.api-host.example".concat("/qml");

    private static AppLoginService Instance = new AppLoginService();

    private AppLoginService() {
    }

    public static AppLoginService Instance() {
        return Instance;
    }

    public interface LoginCallback {
        void onUiSuccess(LoginResult result);

        void onUiFailure(int code, String msg, String data);
    }

    /**
     * Posts mobile, password, platform 2 and the chat client id. If the client id cannot be read
     * the request is not sent and the callback gets -1 at once.
     */
    public void loginByMobileAndPwd(String mobile, String pwd, LoginCallback callback) {
        String url = BASE_URL.concat("/login");
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", pwd);
        params.put("platform", 2);
        try {
            params.put("clientId", ChatManagerHolder.gChatManager.getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onUiFailure(-1, "网络出来问题了", "");
            return;
        }
        OKHttpHelper.post(url, params, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg, data);
            }
        });
    }
}
