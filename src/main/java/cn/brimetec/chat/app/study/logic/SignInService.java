/*
 * Posts a daily sign-in for a user to the study server and relays the parsed SignInModel or the
 * error through SignInCallback. One eagerly created instance is shared through Instance(), and the
 * request goes through OKHttpHelper.
 */
package cn.brimetec.chat.app.study.logic;

import cn.brimetec.chat.app.study.model.SignInModel;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

public class SignInService {
    private static SignInService Instance = new SignInService();
    /**
     * Every endpoint path is appended to this root.
     */
    String BASE_URL = "https://www.study-host.example".concat("/qml");

    private SignInService() {
    }

    public static SignInService Instance() {
        return Instance;
    }


    /**
     * userid is the only form field posted.
     */
    public void requestSignIn(String userid, final SignInCallback callback) {
        String url = BASE_URL.concat("/study/word/pushDay");

        Map<String, Object> args = new HashMap<>();
        args.put("userid", userid);

        OKHttpHelper.post(url, args, new SimpleCallback<SignInModel>() {
            @Override
            public void onUiSuccess(SignInModel signInModel) {
                callback.onUiSuccess(signInModel);
            }

            @Override
            public void onUiFailure(int code, String msg, String proMsg) {
                // The helper's extra detail string is dropped, so callers get only the code and
                // message.
                callback.onUiFailure(code, msg);
            }
        });
    }

    public interface SignInCallback {
        void onUiSuccess(SignInModel signInModel);

        void onUiFailure(int code, String msg);

    }
}
