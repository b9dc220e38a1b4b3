/*
 * Shows a paged list of words for one catalog, whose id comes from the "catalogid" intent extra
 * read in beforeViews. afterViews wires the refresh layout and a StudyAdapter around wordData,
 * then requests page 0. Pull-to-refresh resets pageIndex to 0 and load-more increments it; both
 * call initData, which sends the stored user id, catalog id and page to StudyService and merges
 * the result into wordData, the list the adapter reads. A row's play button plays that word's
 * audio url, and tapping the word opens DetailsWordActivity. Audio is released in onDestroy, and a
 * login-failure error code logs the user out.
 */
package cn.brimetec.chat.app.study.ui.activity.study;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.study.adapter.StudyAdapter;
import cn.brimetec.chat.app.study.logic.study.StudyService;
import cn.brimetec.chat.app.study.model.LearnWordsModel;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.PlayUtils;
import cn.brimetec.chat.kit.utils.log.VLog;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wjsm.chat.study.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudyActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.mSwipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * Used only as the log tag in the failure callback.
     */
    private String TAG = StudyActivity.class.getSimpleName();
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private StudyAdapter mAdapter;
    private String catalogid;
    /**
     * The same instance is handed to StudyAdapter in afterViews, so it is changed in place and
     * notifyDataSetChanged is enough; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<LearnWordsModel.DataBean> wordData = new ArrayList<>();

    /**
     * Zero-based page for the next request, shared by onRefresh, onLoadMore and the failure
     * callback.
     */
    private int pageIndex = 0;

    private void initData() {
        // Falls back to an empty string when the preference is unset, and that value is sent as
        // is.
        String userId = SPConfig.getString(AppConstant.SPKey.userWordId, "");
        // Captures the page at send time so the callbacks can compare it with pageIndex later: if
        // page 2 is sent, the user refreshes (pageIndex 0) and page 2 then fails, pageIndex ==
        // page is false and nothing is decremented.
        final int page = pageIndex;
        StudyService.Instance().requestCatagoryWord(userId, catalogid,page, new StudyService.catagoryWordCallback() {
            @Override
            public void onUiSuccess(LearnWordsModel bean) {
                // No list change and no error handling on a null body; the spinner is stopped only
                // by the fixed timeout.
                if (bean==null){
                    return;
                }
                List<LearnWordsModel.DataBean> data = bean.getData();
                if (BeanUtils.isEmpty(data)){
                    return;
                }

                // Only a page-0 response replaces the list, and later pages append to it, whatever
                // page was asked for since. A null or empty response returns early and leaves the
                // list as it was, while pageIndex keeps its new value.
                if (page == 0 && !BeanUtils.isEmpty(wordData)){
                    wordData.clear();
                }
                wordData.addAll(data);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUiFailure(int errorCode, String failureStr) {
                // The failed page is asked for again by the next load-more.
                if (page > 0 && pageIndex == page) {
                    pageIndex--;
                }
                // The log line below still runs after exit starts the logout.
                if (errorCode == AppConstant.ErrorCode.LOGON_FAILURE_CODE_ERROR){
                    exit();
                }
                VLog.e(TAG, "-->首页请求失败：code="
                        + errorCode+"，msg = " + failureStr);
            }
        });
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_study;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Listener is set before the first request, so the layout can already refresh or load more
        // while page 0 is in flight.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);

        setHeaderTitle(getString(R.string.study));

        // Built here, after beforeViews has set catalogid and before initData, because the success
        // callback calls mAdapter.notifyDataSetChanged.
        mAdapter = new StudyAdapter(R.layout.item_study, wordData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Only these two child views produce callbacks to onChildClick.
        mAdapter.addChildClickViewIds(R.id.item_word, R.id.word_play);
        mAdapter.setOnItemChildClickListener((adapter, v, pos) -> {
            onChildClick(pos, v);
        });

        initData();
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        // Null if the extra is missing; it is passed on to the request unchecked.
        catalogid = getIntent().getStringExtra("catalogid");
    }


    void exit() {
        UIUtils.studyLogout(this);
    }

    void onChildClick(int pos, View view) {
        int id = view.getId();
        if (id == R.id.word_play) {
            // pos indexes wordData directly, which holds as long as the adapter shows exactly this
            // list.
            PlayUtils.playAudio(this,wordData.get(pos).getUrl());
        } else if (id == R.id.item_word) {
            Intent intent = new Intent(this, DetailsWordActivity.class);
            // The field is always the ArrayList created above, which is Serializable, so the cast
            // holds; the receiver gets the whole list and uses "position" to pick the word.
            intent.putExtra("word",  (Serializable)wordData );
            intent.putExtra("position",  pos);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        //停止播放音频
        PlayUtils.releaseAudio();
        // Audio is released before the activity is torn down by super.
        super.onDestroy();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex moves forward before the request is sent, and back if it fails.
        // finishLoadMore(1500) stops the spinner after a fixed 1.5 s, whether or not the response
        // has arrived.
        pageIndex++;
        initData();
        refreshLayout.finishLoadMore(1500);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to page 0 so the success path replaces the list instead of appending.
        pageIndex=0;
        initData();
        refreshLayout.finishRefresh(1500);
    }
}
