/*
 * Two POST wrappers for the binding endpoints /loginPretend and /getUserPretend under BASE_URL.
 * SimpleCallback's type argument makes each response arrive as a BindUser, and results and
 * failures, retry string included, are passed unchanged to a BindCallback.
 */
package cn.brimetec.chat.app.logic.luck;

import cn.brimetec.chat.app.calc.model.BindUser;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

public class ApiLuckService {
    static final String BASE_URL = "https://www.api-host.example".concat("/qml");

    /**
     * Eager singleton; the private constructor keeps instance() returning this one object.
     */
    private static ApiLuckService instance = new ApiLuckService();

    private ApiLuckService() {
    }

    public static ApiLuckService instance() {
        return instance;
    }


    public interface BindCallback {
        void onUiSuccess(BindUser user);

        void onUiFailure(int code, String msg, String retry);
    }


    /**
     * Sends mobile, code, a fixed platform value and the chat client id. If reading the client id
     * throws, for example when gChatManager is null, the failure is reported with code -1 and an
     * empty retry string and no request is sent.
     */
    public void bindAccount(String mobile, String code, BindCallback callback) {
        String url = BASE_URL.concat("/loginPretend");
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("platform", 2);
        try {
            params.put("clientId", ChatManagerHolder.gChatManager.getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onUiFailure(-1, "网络出来问题了", "");
            return;
        }
        OKHttpHelper.post(url, params, new SimpleCallback<BindUser>() {
            @Override
            public void onUiSuccess(BindUser bindUser) {
                callback.onUiSuccess(bindUser);
            }

            @Override
            public void onUiFailure(int code, String msg, String retry) {
                callback.onUiFailure(code, msg, retry);
            }
        });
    }

    /**
     * Looks up a binding by account id alone; unlike bindAccount it sends no client id or
     * platform.
     */
    public void getUserPretend(String accountId, BindCallback callback) {
        String url = BASE_URL.concat("/getUserPretend");
        Map<String,Object> params = new HashMap<>();
        params.put("accountid", accountId);
        OKHttpHelper.post(url, params, new SimpleCallback<BindUser>() {
            @Override
            public void onUiSuccess(BindUser user) {
                callback.onUiSuccess(user);
            }

            @Override
            public void onUiFailure(int code, String msg, String retry) {
                callback.onUiFailure(code, msg, retry);
            }
        });
    }
}
