/*
 * Lists the words returned by StudyService.requestStudyWord for the saved user and catalog, page
 * by page, in a RecyclerView with pull-to-refresh and load-more. The adapter and the fragment
 * share one list, which each reply edits in place. pageIndex tracks the next page and is reset to
 * 0 by a refresh. Every successful reply posts the row count as a sticky WordAmountEven. Row taps
 * play the word's audio or open DetailsWordActivity with the full list and the position.
 */
package cn.brimetec.chat.app.study.ui.fragment.wordclassify;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.manager.event.WordAmountEven;
import cn.brimetec.chat.app.study.adapter.WordClassifyAdapter;
import cn.brimetec.chat.app.study.logic.study.StudyService;
import cn.brimetec.chat.app.study.model.LearnWordsModel;
import cn.brimetec.chat.app.study.ui.activity.study.DetailsWordActivity;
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

import org.greenrobot.eventbus.EventBus;

public class GraspFragment extends Fragment implements OnRefreshLoadMoreListener {
    /**
     * Used only as the log tag.
     */
    private String TAG = GraspFragment.class.getSimpleName();

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    private WordClassifyAdapter mAdapter;
    /**
     * This is the list the adapter is built on in init. Only clear and addAll it in place, since
     * reassigning the field would leave the adapter on the old list.
     */
    private List<LearnWordsModel.DataBean> myWordData = new ArrayList<>();
    /**
     * The next zero-based page to request. It advances only when a page has rows, so after two
     * full pages it is 2, and an empty page is requested again on the next load-more.
     */
    private int pageIndex = 0 ;
    /**
     * The count sent in the second argument of the posted event. It follows the list size after
     * each successful page.
     */
    private int masterNumber = 0;

    /**
     * 已掌握
     */
    private void graspData() {
        // Read from SPConfig on every call, with an empty string when unset.
        String userId = SPConfig.getString(AppConstant.SPKey.userWordId, "");
        String catalogId = SPConfig.getString(AppConstant.SPKey.catalogid_id, "");
        // The request uses pageIndex as it is at this moment, which is why onRefresh zeroes it
        // before calling.
        StudyService.Instance().requestStudyWord(userId, catalogId,pageIndex, new StudyService.StudyWordCallback() {
            @Override
            public void onUiFailure(int code, String message) {
                // On failure the count is zeroed but no event is posted and the rows stay. The
                // login-failure code also triggers exit.
                masterNumber = 0;
                if (code == AppConstant.ErrorCode.LOGON_FAILURE_CODE_ERROR){
                    exit();
                }
                VLog.e(TAG, "-->掌握单词请求失败：code=" + code + "，msg = " + message);
            }

            @Override
            public void onUiSuccess(LearnWordsModel learnWordsModel) {
                // With a null model nothing is changed or posted.
                if (learnWordsModel == null) return;
                List<LearnWordsModel.DataBean> dataBeans = learnWordsModel.getData();
                if (!BeanUtils.isEmpty(dataBeans)) {
                    // After a refresh, the first page replaces the list rather than adding to it.
                    // An empty first page empties it below.
                    if (pageIndex == 0 && !BeanUtils.isEmpty(myWordData)){
                        myWordData.clear();
                    }
                    // Example: 15 rows after a refresh clear the old list, pageIndex becomes 1 and
                    // the list holds 15 rows.
                    pageIndex++;
                    myWordData.addAll(dataBeans);
                    mAdapter.notifyDataSetChanged();
                    // This counts rows loaded so far. It is unchanged when a later page comes back
                    // empty.
                    masterNumber = myWordData.size();
                } else if (pageIndex == 0) {
                    // With nothing on page 0, the stale rows are removed so the empty view
                    // appears, and the count drops to 0.
                    myWordData.clear();
                    mAdapter.notifyDataSetChanged();
                    masterNumber = 0;
                }
                // Sticky, so EventBus delivers the latest count to subscribers that register
                // afterwards. The first argument is 0, the count is second and the last argument
                // is 2.
                EventBus.getDefault().postSticky(new WordAmountEven(0, masterNumber, 2));
            }
        });

    }

    /**
     * Uses the bound views, so it has to run after ButterKnife.bind. It sets the listener,
     * adapter, empty-view layout and click ids, then loads page 0.
     */
    private void init() {
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new WordClassifyAdapter(R.layout.item_study, myWordData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.no_content_page_layout);
        // These are the only child ids whose taps call onChildClick.
        mAdapter.addChildClickViewIds(R.id.item_word, R.id.word_play);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(position, view));
        graspData();
    }
    /**
     * Logs out through UIUtils with the hosting activity.
     */
    void exit(){
        UIUtils.studyLogout(getActivity());
    }
    /**
     * The position maps straight into myWordData, the list the adapter shows.
     */
    void onChildClick(int position, View view) {
        switch (view.getId()) {
            case R.id.item_word:
                Intent intent = new Intent(getActivity(), DetailsWordActivity.class);
                // The list is cast because it is declared as List. Its runtime ArrayList is
                // Serializable, so the whole list goes to the detail screen.
                intent.putExtra("word", (Serializable) myWordData);
                intent.putExtra("position", position);
                startActivity(intent);
                break;
            case R.id.word_play:
                String url =myWordData.get(position).getUrl();
                PlayUtils.playAudio(getActivity(),url);
                break;
            default:
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_classify, container, false);
        // The returned Unbinder is not stored, so the bound view fields are never cleared here.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page in pageIndex, which is one past the last non-empty page.
        graspData();
        // The footer closes after 1500 ms regardless of when the reply arrives.
        refreshLayout.finishLoadMore(1500);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 0 makes the next success replace the list instead of appending to it.
        pageIndex =0;
          graspData();
        refreshLayout.finishRefresh(1500);
    }
}
