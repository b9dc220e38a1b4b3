/*
 * Fetches study data from the word-study server: the home summary, word search, and three paged
 * word lists keyed by user and catalog. Each method fills a parameter map and posts it with
 * OKHttpHelper.post to a path under BASE_URL. The reply is parsed into HomeStudyModel or
 * LearnWordsModel and handed to a callback interface declared beside the method. Failures keep
 * only code and message, dropping the transport's data string. Page size always comes from
 * AppConstant.LoadPages.pageSize, so callers choose only the page index.
 */
package cn.brimetec.chat.app.study.logic.study;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.study.model.HomeStudyModel;
import cn.brimetec.chat.app.study.model.LearnWordsModel;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

public class StudyService {
    /**
     * Eagerly built single instance. The private constructor blocks any other.
     */
    private static StudyService Instance = new StudyService();
    String BASE_URL = "https://www.wordstudy.example".concat("/qml");

    private StudyService() {
    }

    public static StudyService Instance() {
        return Instance;
    }

    // 获取首页学习数据
    public void requestHomeStudy(String userid, final HomeStudyCallback callback) {
        String action = BASE_URL.concat("/study/word/getUserData");

        Map<String, Object> params = new HashMap<>();
        params.put("userid", userid);

        // The reply is parsed into HomeStudyModel, which is passed to the caller unchanged.
        OKHttpHelper.post(action, params, new SimpleCallback<HomeStudyModel>() {
            @Override
            public void onUiSuccess(HomeStudyModel homeStudyModel) {
                callback.onUiSuccess(homeStudyModel);
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                // The third argument, data, is discarded because HomeStudyCallback's failure
                // method takes only code and message.
                callback.onUiFailure(code, msg);
            }
        });
    }

    public interface HomeStudyCallback {
        void onUiSuccess(HomeStudyModel model);

        void onUiFailure(int code, String msg);
    }

    // 搜索单词
    public void requestWordSearch(String word, int pageIndex, final WordSearchCallback callback) {
        String action = BASE_URL.concat("/study/word/search");

        Map<String, Object> params = new HashMap<>();
        params.put("word", word);
        // Here pageIndex and pageSize go into the map as Integer objects. The three catalog
        // requests below send both as Strings, and OKHttpHelper receives whichever type is stored.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", AppConstant.LoadPages.pageSize);

        // Search results arrive in the same LearnWordsModel shape as the catalog word lists.
        OKHttpHelper.post(action, params, new SimpleCallback<LearnWordsModel>() {
            @Override
            public void onUiSuccess(LearnWordsModel model) {
                callback.onUiSuccess(model);
            }

            public void onUiFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public interface WordSearchCallback {
        void onUiSuccess(LearnWordsModel model);

        void onUiFailure(int code, String msg);
    }

    // 拉取收藏学习词汇
    public void requestColletWord(String userid, String catalogid, int pageIndex, final colletWordCallback callback) {
        // Collected words are selected by both userid and catalogid.
        String action = BASE_URL.concat("/study/word/getColletWord");

        Map<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("catalogid", catalogid);
        // String.valueOf turns a pageIndex of 3 into "3". The page size is converted the same way.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(AppConstant.LoadPages.pageSize));

        OKHttpHelper.post(action, params, new SimpleCallback<LearnWordsModel>() {
            @Override
            public void onUiSuccess(LearnWordsModel model) {
                callback.onUiSuccess(model);
            }

            public void onUiFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * Same shape as StudyWordCallback and catagoryWordCallback, but a separate type, so callbacks
     * cannot be passed between the methods.
     */
    public interface colletWordCallback {
        void onUiSuccess(LearnWordsModel model);

        void onUiFailure(int code, String msg);
    }

    // 拉取学习词表
    public void requestStudyWord(String userid, String catalogid, int pageIndex, final StudyWordCallback callback) {
        // Apart from this path and the callback type, requestStudyWord sends exactly the same four
        // parameters as requestColletWord and requestCatagoryWord.
        String action = BASE_URL.concat("/study/word/getStudyWord");

        Map<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("catalogid", catalogid);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(AppConstant.LoadPages.pageSize));

        OKHttpHelper.post(action, params, new SimpleCallback<LearnWordsModel>() {
            @Override
            public void onUiSuccess(LearnWordsModel model) {
                callback.onUiSuccess(model);
            }

            public void onUiFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public interface StudyWordCallback {
        void onUiSuccess(LearnWordsModel model);

        void onUiFailure(int code, String msg);
    }

    // 拉取分类词表数据
    public void requestCatagoryWord(String userid, String catalogid, int pageIndex, final catagoryWordCallback callback) {
        // Third catalog-scoped list. Its parameters and conversion match the two methods above.
        String action = BASE_URL.concat("/study/word/getCatagoryWord");

        Map<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("catalogid", catalogid);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(AppConstant.LoadPages.pageSize));

        OKHttpHelper.post(action, params, new SimpleCallback<LearnWordsModel>() {
            @Override
            public void onUiSuccess(LearnWordsModel model) {
                callback.onUiSuccess(model);
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * Callback for requestCatagoryWord. Success delivers one page as a LearnWordsModel.
     */
    public interface catagoryWordCallback {
        void onUiSuccess(LearnWordsModel model);

        void onUiFailure(int code, String msg);
    }
}
