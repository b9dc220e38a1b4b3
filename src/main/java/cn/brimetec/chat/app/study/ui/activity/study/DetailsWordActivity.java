/*
 * Steps through a list of words passed in the Intent, one word at a time, and fetches each word's
 * details (spelling, id, audio url, collected flag, analysis) from LearnWordsService. beforeViews
 * reads the list and the start index. afterViews sets the button colors and the adapter, then
 * loads the first word. onNext and onPrevious move position, keep record at position plus one,
 * recolor the buttons, reload the details and report study time. onCollect toggles the collected
 * state on the server and then reloads the word to refresh the flag.
 */
package cn.brimetec.chat.app.study.ui.activity.study;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.study.adapter.DetailsWordAdapter;
import cn.brimetec.chat.app.study.logic.learnwords.LearnWordsService;
import cn.brimetec.chat.app.study.model.LearnWordDetailsModel;
import cn.brimetec.chat.app.study.model.LearnWordsModel;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.PlayUtils;
import cn.brimetec.chat.kit.utils.log.VLog;

import com.blankj.utilcode.util.TimeUtils;
import com.wjsm.chat.study.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词详情页
 */
public class DetailsWordActivity extends BaseActivity {
    private String TAG = DetailsWordActivity.class.getSimpleName();
    @BindView(R.id.progress_tv)
    TextView progressTv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.word_tv)
    TextView wordTv;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.next_tv)
    Button nextTv;
    @BindView(R.id.previous_tv)
    Button previousTv;
    /**
     * The adapter keeps this same list, so initData refills it in place and calls
     * notifyDataSetChanged.
     */
    private List<LearnWordDetailsModel.AnalysisBean> wordDetailsData = new ArrayList<>();
    private DetailsWordAdapter mAdapter;
    /**
     * userId and categoryid come from preferences. id and url come from the latest details reply
     * and are used by onCollect and onWordPlay. They stay null until the first reply succeeds.
     */
    private String userId, categoryid, id, url;
    /**
     * 0 means not collected and 1 means collected. onCollect picks its request from this value.
     */
    private int colletflag;
    /**
     * Zero-based index into searchWordData.
     */
    private int position = 0;//初始值
    /**
     * Set to the list size and shown as the denominator of the progress text.
     */
    private int cornerMark;
    /**
     * One-based counter shown as record/cornerMark. beforeViews adds the start position, so
     * starting at index 3 gives 4.
     */
    private int record = 1;
    private List<LearnWordsModel.DataBean> searchWordData;
    /**
     * starttime is captured once in beforeViews. word is the spelling currently requested.
     */
    private String starttime, word;

    @Override
    protected int contentLayout() {
        return R.layout.activity_details_word;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    /**
     * 添加学习时间请求
     */
    private void AddStudyTime(String word, String startime) {
        // A failure is only logged, and success does nothing.
        LearnWordsService.Instance().requestAddStudyTime(userId, categoryid, word, startime, new LearnWordsService.addStudyTimeCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "-->添加学习时间请求失败：code=" + code + "，msg = " + msg);
            }

            @Override
            public void onUiSuccess() {
            }
        });
    }

    /**
     * 单词学习详情页面请求
     */
    private void initData() {

        // Loads the current word. On success it updates id, url and colletflag, which onCollect
        // and onWordPlay read. A null model changes nothing, and a null or empty analysis keeps
        // the previous list, as does a reply for a word that the user has already left.
        final String asked = word;
        LearnWordsService.Instance().requestWordStr(word, new LearnWordsService.WordStrCallback() {

            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "-->单词详情请求失败：code=" + code + "，msg = " + msg);
            }

            @Override
            public void onUiSuccess(LearnWordDetailsModel learnWordDetailsModel) {
                if (learnWordDetailsModel == null || !TextUtils.equals(asked, word))
                    return;
                //单词名称
                wordTv.setText(learnWordDetailsModel.getWord());
                //单词ID
                id = learnWordDetailsModel.getId();
                // 单词播放（发音）
                url = learnWordDetailsModel.getUrl();
                //单词是否收藏
                colletflag = learnWordDetailsModel.getColletflag();
                // Flag values other than 0 and 1 leave the icon unchanged.
                switch (colletflag) {
                    case 0://未收藏
                        collectIv.setBackgroundResource(R.mipmap.icon_unbookmark_words);
                        break;
                    case 1://已收藏
                        collectIv.setBackgroundResource(R.mipmap.iocn_word_collected);
                        break;
                }
                List<LearnWordDetailsModel.AnalysisBean> analysis = learnWordDetailsModel.getAnalysis();

                if (!BeanUtils.isEmpty(analysis)) {
                    if (!BeanUtils.isEmpty(analysis)) {
                        wordDetailsData.clear();
                    }
                    wordDetailsData.addAll(analysis);
                }

                // The adapter is notified even when the list was kept unchanged.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Starting at index 0 grays the previous button. Starting at the last index grays the next
        // button. With a single word, position is 0, so only the previous button is grayed.
        if (position == 0) {//背单词第一次进入
            previousTv.setTextColor(UIUtils.getColor(R.color.colorFAFAFA));
            previousTv.setBackgroundColor(UIUtils.getColor(R.color.gray7));
        } else if (position == searchWordData.size() - 1) {//背到已知顶
            nextTv.setTextColor(UIUtils.getColor(R.color.colorFAFAFA));
            nextTv.setBackgroundColor(UIUtils.getColor(R.color.gray7));
        }
        // Read from preferences, with an empty string as the default.
        userId = SPConfig.getString(AppConstant.SPKey.userWordId, "");
        categoryid = SPConfig.getString(AppConstant.SPKey.catalogid_id, "");

        // With an empty list, word stays null and the progress text is not set.
        if (!BeanUtils.isEmpty(searchWordData)) {
            word = searchWordData.get(position).getWord();
            progressTv.setText(record + "/" + cornerMark);
        }
        setHeaderTitle("学习");

        // The adapter gets the shared list and cornerMark.
        mAdapter = new DetailsWordAdapter(R.layout.item_details_word, wordDetailsData, cornerMark);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        initData();
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        // The current time is formatted once and sent with every later study-time request.
        starttime = TimeUtils.date2String(TimeUtils.getNowDate());
        Intent intent = getIntent();
        if (intent != null) {
            // Expects the "word" extra to be a serializable List of DataBean, and the cast is
            // unchecked. For example, position 2 in a list of 5 gives record 3 and cornerMark 5.
            searchWordData = (List<LearnWordsModel.DataBean>) intent.getSerializableExtra("word");
            position = intent.getIntExtra("position", 0);
            record = record + position;
            cornerMark = searchWordData.size();
        }
    }

    @OnClick(R.id.collect_iv)
    void onCollect() {
        // Sends "1" to collect when colletflag is 0, and "2" to remove it otherwise.
        String status = "2";//取消收藏
        if (colletflag == 0) {//未收藏
            status = "1";
        }

       // An effectively final copy so the callback can read the status it sent.
       String finalStatus = status;
        LearnWordsService.Instance().requestaddCollet(userId, id, categoryid, status, new LearnWordsService.addColletCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                // A null message is replaced with a default toast text.
                msg = msg == null ? "操作失败" : msg;
                UIUtils.showToast(msg);
            }

            @Override
            public void onUiSuccess(String data) {
                // Reloads the word so that colletflag and the icon match the server before the
                // next toggle.
                initData();
                if (finalStatus.equals("1")) {
                    UIUtils.showToast("收藏成功");
                } else if (finalStatus.equals("2")){
                    UIUtils.showToast("取消收藏成功");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Audio is released before the base class tears the activity down.
        PlayUtils.releaseAudio();//释放音频播放
        super.onDestroy();

    }

    //单词播放（发音）
    @OnClick(R.id.word_play_iv)
    void onWordPlay() {
        PlayUtils.playAudio(this, url);
    }

    @OnClick(R.id.next_tv)
    @SuppressLint("ResourceType")
    void onNext() {


        // Increments before the bound check. With 5 words and position 3, it becomes 4, the last
        // index, so next is grayed and the progress shows 5/5. Another tap makes it 5, which fails
        // the check, and the else branch sets it back to 4.
        position++;
        previousTv.setTextColor(UIUtils.getColor(R.color.color_254CDD));
        previousTv.setBackgroundColor(UIUtils.getColor(R.color.ccolour_eb));

        if (position < cornerMark) {
            Log.d("position", "position+++" + position + "record==" + record);
            if (position == searchWordData.size() - 1) {//背到已知顶
                nextTv.setTextColor(UIUtils.getColor(R.color.colorFAFAFA));
                nextTv.setBackgroundColor(UIUtils.getColor(R.color.gray7));
            } else {
                nextTv.setTextColor(UIUtils.getColor(com.lqr.emoji.R.color.white));
                nextTv.setBackgroundColor(UIUtils.getColor(R.color.color_254CDD));
            }
            record++;
            progressTv.setText(record + "/" + cornerMark);
            word = searchWordData.get(position).getWord();
            initData();
            // Reports the newly shown word with the starttime captured when the screen opened.
            AddStudyTime(word, starttime);
        } else {
            // Holds position at the last index, and record is left unchanged.
            position = searchWordData.size() - 1;
            nextTv.setTextColor(UIUtils.getColor(R.color.colorFAFAFA));
            nextTv.setBackgroundColor(UIUtils.getColor(R.color.gray7));
        }

    }

    @OnClick(R.id.previous_tv)
    @SuppressLint("ResourceType")
    void onPrevious() {
        // Moving back always leaves a word after the current one, so next gets its active colors.
        nextTv.setTextColor(UIUtils.getColor(com.lqr.emoji.R.color.white));
        nextTv.setBackgroundColor(UIUtils.getColor(R.color.color_254CDD));
        // At index 0, nothing else changes.
        if (position > 0) {

            previousTv.setTextColor(UIUtils.getColor(R.color.color_254CDD));
            previousTv.setBackgroundColor(UIUtils.getColor(R.color.ccolour_eb));

            position--;
            record--;
            Log.d("position", "position--" + position + "record==" + record);
            // Reaching the first word grays the previous button again.
            if (position == 0) {
                previousTv.setTextColor(UIUtils.getColor(R.color.colorFAFAFA));
                previousTv.setBackgroundColor(UIUtils.getColor(R.color.gray7));
            }
            progressTv.setText(record + "/" + cornerMark);
            word = searchWordData.get(position).getWord();
            initData();
            AddStudyTime(word, starttime);
        }

    }
}
