/*
 * Wraps the picture endpoints under BASE_URL/v2: registering uploaded image URLs, copying stored
 * media by key, deleting, paging a private album, fetching an upload token, querying albums and
 * share friends, sending images to a user and sharing into an album. Each method builds a
 * parameter map, posts it through OKHttpHelper and maps the outcome onto its own callback
 * interface, whose onUiFailure takes only code and message, so the transport's third detail string
 * is dropped. Success is judged in three ways: a raw JSON string checked for code 0 with "message"
 * on failure, a StatusResult's isSuccess, or a typed model or string passed through without a
 * check.
 */
package cn.brimetec.chat.app.logic.photo;

import cn.brimetec.chat.app.logic.photo.request.PicAddRequest;
import cn.brimetec.chat.app.logic.photo.request.SharePicRequest;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.photo.model.HomePhotoModel;
import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.wildfirechat.remote.ChatManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoService {
    /**
     * Created eagerly at class load; the private constructor makes it the sole instance.
     */
    private static PhotoService Instance = new PhotoService();

    String BASE_URL = "https://www.api-host.example".concat("/qml");

    private PhotoService() {
    }


    public static PhotoService Instance() {

        return Instance;
    }

    /**
     * The whole list is serialized by Gson into one JSON string and sent as the single "pics"
     * parameter.
     */
    public void addQiniuImgUrlToUser(List<PicAddRequest> urls, AddUrlCallback callback) {
        String url = BASE_URL.concat("/v2/pic/add");
        String jsonUrlStr = new Gson().toJson(urls);
        Map<String, Object> params = new HashMap<>();
        params.put("pics", jsonUrlStr);
        OKHttpHelper.post(url, params, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                try {
                    JSONObject resultJSon = new JSONObject(result);
                    // Code 0 means the URLs were added; any other code returns the body's
                    // "message". A body that is not JSON, or lacks these keys, reports -1 with the
                    // parser's message.
                    int code = resultJSon.getInt("code");
                    if (code == 0) {
                        // 成功
                        callback.onUiSuccess();
                    } else {
                        // 失败
                        callback.onUiFailure(code, resultJSon.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onUiFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg);
            }
        });
    }


    /**
     * Callback for addQiniuImgUrlToUser; success carries no data.
     */
    public interface AddUrlCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg);
    }


    /**
     * Asks the server to copy the stored file named by key, with type sent as "fileType". On code
     * 0 the body's "result" field is handed back as a string; failures and parse errors follow the
     * same rules as addQiniuImgUrlToUser.
     */
    public void copyMedia(String key, String type, CopyFileCallback callback) {
        String url = BASE_URL.concat("/v2/qiniu/copy");
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("fileType", type);
        OKHttpHelper.post(url, params, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                try {
                    JSONObject resultJSon = new JSONObject(result);
                    int code = resultJSon.getInt("code");
                    if (code == 0) {
                        // 成功
                        callback.onUiSuccess(resultJSon.getString("result"));
                    } else {
                        // 失败
                        callback.onUiFailure(code, resultJSon.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onUiFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * Callback for copyMedia; success receives the body's "result" string.
     */
    public interface CopyFileCallback {
        void onUiSuccess(String result);

        void onUiFailure(int code, String msg);
    }

    /**
     * Joins the ids with commas and trims the trailing one, so ["a", "b"] becomes "a,b". ids must
     * hold at least one entry: with none, substring(0, -1) throws before any request is sent.
     */
    public void deleteImgs(List<String> ids, DeleteCallback callback) {
        String url = BASE_URL.concat("/v2/pic/delete");
        StringBuffer idBuffer = new StringBuffer();
        for (String item : ids) {
            idBuffer.append(item).append(",");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("ids", idBuffer.substring(0, idBuffer.length() - 1));
        OKHttpHelper.post(url, params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                // A delivered response can still carry a server failure, so isSuccess decides
                // which callback runs.
                if (result.isSuccess()) {
                    callback.onUiSuccess();
                } else {
                    callback.onUiFailure(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg);
            }
        });
    }


    public interface DeleteCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg);
    }


    // 我的隐私照片相册
    public void getMyPrivacy(String picId, int index, int pageSize, MyPrivacyPhotoCallback callback) {
        // Sends the album id with pageIndex and pageSize as given; the parsed list is passed on
        // without any success check.
        String url = BASE_URL.concat("/v2/pic/getId");
        Map<String, Object> params = new HashMap<>();
        params.put("picid", picId);
        params.put("pageIndex", index);
        params.put("pageSize", pageSize);
        OKHttpHelper.post(url, params, new SimpleCallback<List<PrivacyPhotoModel>>() {
            @Override
            public void onUiSuccess(List<PrivacyPhotoModel> models) {
                callback.onUiSuccess(models);
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public interface MyPrivacyPhotoCallback {
        void onUiSuccess(List<PrivacyPhotoModel> result);

        void onUiFailure(int code, String msg);
    }

    /**
     * Posts an empty parameter map and hands the raw response body to the caller unparsed, so
     * extracting the token is left to the callback.
     */
    public void getQiniuToken(QiniuTokenCallback callback) {
        OKHttpHelper.post(BASE_URL.concat("/v2/qiniu/getToken"), new HashMap<String, Object>(), new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * Success receives the whole response body, not a single token field.
     */
    public interface QiniuTokenCallback {
        void onUiSuccess(String result);

        void onUiFailure(int code, String msg);
    }

    /**
     * 获取我和他的相册
     *
     * @param uid
     * @param callback
     */
    public void queryHomePhoto(String uid, PhotoQueryCallback callback) {
        // Only uid is sent; the response is parsed into a HomePhotoModel and passed through
        // without a status check.
        String url = BASE_URL.concat("/v2/pic/query");
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        OKHttpHelper.post(url, params, new SimpleCallback<HomePhotoModel>() {
            @Override
            public void onUiSuccess(HomePhotoModel homePhotoModel) {
                callback.onUiSuccess(homePhotoModel);
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public interface PhotoQueryCallback {
        void onUiSuccess(HomePhotoModel result);

        void onUiFailure(int code, String msg);
    }

    /**
     * 查询相册的共享好友列表
     *
     * @param uid      用户uid
     * @param picId    相册id
     * @param callback
     */
    public void queryShareFriendList(String uid, String picId, QueryShareFriendCallback callback) {
        // Sends uid and picid and returns the friend list as the raw response string for the
        // caller to parse.
        String url = BASE_URL.concat("/v2/pic/getPicFriend");
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("picid", picId);
        OKHttpHelper.post(url, params, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public interface QueryShareFriendCallback {
        void onUiSuccess(String result);

        void onUiFailure(int code, String msg);
    }

    /**
     * 从手机相册传图给用户
     *
     * @param fromId
     * @param toId
     * @param imgIds
     * @param callback
     */
    public void sendUserPrivate(String fromId, String toId, String imgIds, SendUserPrivateCallback callback) {
        // imgIds is sent as one string exactly as given, so the caller formats any list of ids;
        // StatusResult decides success.
        String url = BASE_URL.concat("/v2/sendUserPrivate");
        Map<String, Object> params = new HashMap<>();
        params.put("fromuid", fromId);
        params.put("touid", toId);
        params.put("imgids", imgIds);
        OKHttpHelper.post(url, params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                if (result.isSuccess()) {
                    callback.onUiSuccess();
                } else {
                    callback.onUiFailure(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public interface SendUserPrivateCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg);
    }

    /**
     * 手机相册传递照片到相册中
     *
     * @param picId
     * @param pids
     * @param callback
     */
    public void sharePhotoAlbum(String picId, List<String> pids, SharePhotoAlbumCallback callback) {
        // Each request carries the current user's id from ChatManager, the album id and one photo
        // id. With pids ["p1", "p2"] two entries are built, (uid, picId, "p1") and (uid, picId,
        // "p2"); Gson then turns the list into the JSON string sent as "picrel".
        String url = BASE_URL.concat("/v2/pic/enpic");
        Map<String, Object> params = new HashMap<>();
        List<SharePicRequest> sendRequest = new ArrayList<>();
        String uid = ChatManager.Instance().getUserId();
        if (BeanUtils.isEmpty(pids)) {
            //分享整个相册
            sendRequest.add(new SharePicRequest(uid, picId, ""));
        } else {
            for (String pid : pids) {
                sendRequest.add(new SharePicRequest(uid, picId, pid));
            }
        }

        String picrelJson = new Gson().toJson(sendRequest);
        params.put("picrel", picrelJson);
        OKHttpHelper.post(url, params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                // As in deleteImgs, a delivered response may still report failure through
                // StatusResult.
                if (result.isSuccess()) {
                    callback.onUiSuccess();
                } else {
                    callback.onUiFailure(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public interface SharePhotoAlbumCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg);
    }
}
