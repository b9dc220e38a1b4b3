/*
 * Wraps three calls to the word server: recording how long a word was studied, fetching a word's
 * details, and adding a word to the vocabulary book. Each method builds a form map, posts it with
 * OKHttpHelper, and forwards success or failure to its own callback interface. The single shared
 * instance holds no state besides the base URL. requestWordStr returns LearnWordDetailsModel,
 * whose AnalysisBean entries are the type DetailsWordAdapter lists.
 */
package cn.brimetec.chat.app.study.logic.learnwords;

import cn.brimetec.chat.app.study.model.LearnWordDetailsModel;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;

import com.blankj.utilcode.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class LearnWordsService {
    /**
     * Created when the class loads and returned by Instance(). The private constructor means no
     * other instance is made.
     */
    private static LearnWordsService Instance = new LearnWordsService();
    String BASE_URL = "https://www.study-host.example".concat("/qml");

    private LearnWordsService() {
    }

    public static LearnWordsService Instance() {
        return Instance;
    }


    /**
     * 添加学习时长
     *
     * @param userid     用户ID
     * @param catalogid  分类ID
     * @param word       单词
     * @param starttime  开始时间
     * @param callback
     */
    public void requestAddStudyTime(String userid, String catalogid, String word, String starttime, final addStudyTimeCallback callback) {
        String url = BASE_URL.concat("/study/word/addStudyTime");

        // The end of the study span is the moment of the request, formatted by TimeUtils. The
        // start time is whatever string the caller passed, so the server receives both ends of the
        // span.
        String eventtime = TimeUtils.date2String(TimeUtils.getNowDate());
        // 把学习时间提交给服务器
        Map<String, Object> args = new HashMap<>();
        args.put("userid", userid);
        args.put("catalogid", catalogid);
        args.put("word", word);
        args.put("starttime", starttime);
        args.put("eventtime", eventtime);

        OKHttpHelper.post(url, args, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {

                // The StatusResult body is not inspected here, so any response that parses counts
                // as success.
                callback.onUiSuccess();
            }


            @Override
            public void onUiFailure(int code, String msg, String proMsg) {
                // The helper's extra detail is not passed on.
                callback.onUiFailure(code, msg);
            }
        });


    }

    public interface addStudyTimeCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg);
    }


    /**
     * 获取单词相关的详情
     *
     * @param word
     * @param callback
     */
    public void requestWordStr(String word, final WordStrCallback callback) {

        String url = BASE_URL.concat("/study/word/getWordStr");

        Map<String, Object> args = new HashMap<>();
        // The word is the only field sent; no user id is posted.
        args.put("word", word);

        OKHttpHelper.post(url, args, new SimpleCallback<LearnWordDetailsModel>() {
            @Override
            public void onUiSuccess(LearnWordDetailsModel learnWordDetailsModel) {
                callback.onUiSuccess(learnWordDetailsModel);
            }

            @Override
            public void onUiFailure(int code, String msg, String proMsg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public interface WordStrCallback {
        void onUiSuccess(LearnWordDetailsModel learnWordDetailsModel);

        void onUiFailure(int code, String msg);
    }


    /**
     * 添加生词本
     *
     * @param userid       用户ID
     * @param wordid       单词ID
     * @param categoryid   分类ID
     * @param status       状态
     * @param addColletCallback  接口回调
     */
    public void requestaddCollet(String userid, String wordid, String categoryid, String status, final addColletCallback addColletCallback) {
        String url = BASE_URL.concat("/study/word/addCollet");

        Map<String, Object> args = new HashMap<>();
        args.put("userid", userid);
        args.put("wordid", wordid);
        args.put("categoryid", categoryid);
        // status is forwarded as given; this method does not check its value.
        args.put("status", status);

        OKHttpHelper.post(url, args, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                // Unlike requestAddStudyTime, this passes the server's message text on to the
                // caller.
                addColletCallback.onUiSuccess(result.getMessage());
            }

            @Override
            public void onUiFailure(int code, String msg, String proMsg) {
                addColletCallback.onUiFailure(code, msg);
            }
        });
    }

    public interface addColletCallback {
        void onUiSuccess(String msg);

        void onUiFailure(int code, String msg);
    }


}
