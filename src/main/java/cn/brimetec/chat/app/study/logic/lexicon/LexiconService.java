/*
 * Talks to the word server about word books: listing a catalog level, resetting a user's progress
 * in a book, and starting a book. The two progress calls share restStudyCallback and fold the
 * server's status code into the outcome. A response that parses but carries a non-zero code
 * therefore still ends in onUiFailure. queryCatagory returns LexiconModel items, the type
 * LexiconAdapter binds.
 */
package cn.brimetec.chat.app.study.logic.lexicon;

import cn.brimetec.chat.app.study.model.LexiconModel;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LexiconService {
    private static LexiconService Instance = new LexiconService();
    String BASE_URL = "https://www.study-host.example".concat("/qml");

    private LexiconService() {
    }

    public static LexiconService Instance() {
        return Instance;
    }


    /**
     * 获取词库列表
     *
     * @param parentid 父节点id
     * @param callback
     */
    public void queryCatagory(String parentid, final LexiconCallback callback) {
        String url = BASE_URL.concat("/study/word/getCatagory");

        Map<String, Object> args = new HashMap<>();
        // A null parentid leaves catalogid out of the form entirely, so the server receives no
        // catalogid. A non-null id is sent under the key catalogid, not parentid.
        if (parentid != null) {
            args.put("catalogid", parentid);
        }

        OKHttpHelper.post(url, args, new SimpleCallback<List<LexiconModel>>() {
            @Override
            public void onUiSuccess(List<LexiconModel> mCatagoryList) {

                callback.onUiSuccess(mCatagoryList);


            }

            @Override
            public void onUiFailure(int code, String msg, String proMsg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public interface LexiconCallback {
        void onUiSuccess(List<LexiconModel> mCatagoryList);

        void onUiFailure(int code, String msg);
    }

    /**
     * 重新学习
     *
     * @param userid          用户ID
     * @param catalogid       分类ID
     * @param restStudyCallback 接口回调
     */
    public void resultRestStudy(String catalogid, String userid, final restStudyCallback restStudyCallback) {
        // catalogid comes before userid in the parameter list, the reverse of the order in the doc
        // comment above.
        String url = BASE_URL.concat("/study/word/restStudy");

        Map<String, Object> args = new HashMap<>();
        args.put("catalogid", catalogid);
        args.put("userid", userid);

        OKHttpHelper.post(url, args, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult statusResult) {
                // Code 0 is the only success. For example, a body with code 2 reaches
                // onUiFailure(2, message, "").
                if (statusResult.getCode() == 0) {
                    restStudyCallback.onUiSuccess();
                } else {
                    restStudyCallback.onUiFailure(statusResult.getCode(), statusResult.getMessage(), "");
                }
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                // Transport or parse failures lose their own code and always report -1, with an
                // empty third argument.
                restStudyCallback.onUiFailure(-1, msg, "");
            }
        });
    }

    /**
     * 开始学习
     *
     * @param userid          用户ID
     * @param catalogid       分类ID
     * @param restStudyCallback 接口回调
     */
    public void resultStudying(String catalogid, String userid, final restStudyCallback
            restStudyCallback) {
        // Same request shape and result handling as resultRestStudy, posted to the studying
        // endpoint instead.
        String url = BASE_URL.concat("/study/word/studying");

        Map<String, Object> args = new HashMap<>();
        args.put("catalogid", catalogid);
        args.put("userid", userid);

        OKHttpHelper.post(url, args, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult statusResult) {
                if (statusResult.getCode() == 0) {
                    restStudyCallback.onUiSuccess();
                } else {
                    restStudyCallback.onUiFailure(statusResult.getCode(), statusResult.getMessage(), "");
                }
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                restStudyCallback.onUiFailure(-1, msg, "");
            }
        });
    }

    /**
     * Shared by resultRestStudy and resultStudying, both of which always pass "" as data.
     */
    public interface restStudyCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg, String data);
    }

}
