/*
 * Wraps the user-related server endpoints: friend lists, user settings, user details,
 * do-not-disturb lists and account closing. One eagerly created instance is shared through
 * Instance(). Each method posts a parameter map to a path under BASE_URL via OKHttpHelper and
 * forwards the typed SimpleCallback result to its own callback interface. Most methods pass the
 * data and failure arguments through unchanged. setUserSettings alone checks the StatusResult
 * code. closeAccount hands the raw StatusResult to its caller, who must check the code.
 */
package cn.brimetec.chat.kit.logic.user;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.settings.blacklist.model.BlackUserModel;
import cn.brimetec.chat.kit.user.model.SingleModel;
import cn.brimetec.chat.kit.user.model.UserSettingModel;
import cn.wildfirechat.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUserService {

    private static AppUserService Instance = new AppUserService();

    private AppUserService() {

    }

    /**
     * Returns the instance created at class load. The private constructor keeps it the only one.
     */
    public static AppUserService Instance() {
        return Instance;
    }

    /**
     * Root for every path below. It is an instance field, but only one instance ever exists.
     */
    String BASE_URL = "https://chat-server.example".concat("/qml");
    public interface RequestUserBlackListCallback {
        void onUiSuccess(List<BlackUserModel> userInfoList);

        void onUiFailure(int code, String msg, String errDetail);
    }

    /**
     * Posts userId and type unchanged and delivers the reply as BlackUserModel items through the
     * blacklist-named callback. Failures keep the helper's code and errDetail.
     */
    public void getFriendList(String userId, int type, RequestUserBlackListCallback callback) {
        String url = BASE_URL.concat("/getFriendList");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("type", type);
        OKHttpHelper.post(url, param, new SimpleCallback<List<BlackUserModel>>() {
            @Override
            public void onUiSuccess(List<BlackUserModel> blackUserModels) {
                callback.onUiSuccess(blackUserModels);
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg, errDetail);
            }
        });

    }


    public interface RequestUserSettingCallback {
        void onUiSuccess(List<UserSettingModel> userSettingModels);

        void onUiFailure(int code, String msg, String errDetail);
    }

    public void getUserSettings(String userId, int[] scope, RequestUserSettingCallback callback) {
        String url = BASE_URL.concat("/getUserSettings");
        Map<String, Object> param = new HashMap<>();
        // The key names for the user id are not uniform here: "uid" here and in setUserSettings,
        // "userId" in getFriendList, "userid" in getUserInfo and getFriendUserInfo.
        param.put("uid", userId);
        // The whole int array goes under "scopes", so several scopes can be read in one call.
        // setUserSettings instead sends a single int under "scope".
        param.put("scopes", scope);
        OKHttpHelper.post(url, param, new SimpleCallback<List<UserSettingModel>>() {
            @Override
            public void onUiSuccess(List<UserSettingModel> userSettingModels) {
                callback.onUiSuccess(userSettingModels);
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg, errDetail);
            }
        });
    }


    public interface UserSettingCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg, String errDetail);
    }

    /**
     * Writes one key/value pair in one scope. The value always travels as a String, whatever the
     * setting holds.
     */
    public void setUserSettings(String userId, int scope, String key, String value, UserSettingCallback callback) {
        String url = BASE_URL.concat("/setUserSettings");
        Map<String, Object> param = new HashMap<>();
        param.put("uid", userId);
        param.put("scope", scope);
        param.put("key", key);
        param.put("value", value);
        OKHttpHelper.post(url, param, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                if (result.getCode() == 0) {
                    callback.onUiSuccess();
                } else {
                    // Unlike AppChatService, a non-zero code keeps the server's message, so
                    // callers can show it.
                    callback.onUiFailure(result.getCode(), result.getMessage(), "");
                }

            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                // A transport failure becomes code -1 and loses errDetail, so it differs from a
                // server error code only by that value.
                callback.onUiFailure(-1, msg, "");
            }
        });
    }

    public interface RequestUserCallback {
        void onUiSuccess(UserInfo userInfo);

        void onUiFailure(int code, String msg, String errDetail);
    }

    /**
     * 获取用户详情
     */
    public void getUserInfo(String uid, int flag, RequestUserCallback callback) {
        String url = BASE_URL.concat("/getUser");
        Map<String, Object> param = new HashMap<>();
        param.put("userid", uid);
        // flag is forwarded as is. getFriendUserInfo uses the same reply type and callback but
        // sends no flag.
        param.put("flag", flag);
        OKHttpHelper.post(url, param, new SimpleCallback<UserInfo>() {
            @Override
            public void onUiSuccess(UserInfo userInfo) {
                callback.onUiSuccess(userInfo);
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg, errDetail);
            }
        });

    }

    public interface ConversationUserSilentCallback {
        void onUiSuccess(List<SingleModel> userInfoList);

        void onUiFailure(int code, String msg, String errDetail);
    }

    /**
     * 获取会话免打扰用户列表
     */
    public void getUserNotDisturb(String uid, ConversationUserSilentCallback callback) {
        String url = BASE_URL.concat("/getUserNotDisturb");
        Map<String, Object> param = new HashMap<>();
        // Only the uid is sent, under "uid", and the reply list is forwarded unchanged, including
        // a null list.
        param.put("uid", uid);
        OKHttpHelper.post(url, param, new SimpleCallback<List<SingleModel>>() {
            @Override
            public void onUiSuccess(List<SingleModel> userInfoList) {
                callback.onUiSuccess(userInfoList);
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg, errDetail);
            }
        });

    }

    public interface CloseAccountCallback {
        void onUiSuccess(StatusResult result);

        void onUiFailure(int code, String msg, String errDetail);
    }

    /**
     * 注销账号
     */
    public void closeAccount(String uid, CloseAccountCallback callback) {
        String url = BASE_URL.concat("/v2/cancellation");
        Map<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        // The callback's success path receives any parsed reply, even one with a non-zero code.
        // Success here means only that the server answered.
        OKHttpHelper.post(url, param, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg, errDetail);
            }
        });

    }

    /**
     * Fetches a UserInfo from /getUidInfo with just the user id under "userid". Failures pass
     * through unchanged, as in getUserInfo.
     */
    public void getFriendUserInfo(String uid, RequestUserCallback callback) {
        String url = BASE_URL.concat("/getUidInfo");
        Map<String, Object> param = new HashMap<>();
        param.put("userid", uid);
        OKHttpHelper.post(url, param, new SimpleCallback<UserInfo>() {
            @Override
            public void onUiSuccess(UserInfo userInfo) {
                callback.onUiSuccess(userInfo);
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg, errDetail);
            }
        });

    }
}
