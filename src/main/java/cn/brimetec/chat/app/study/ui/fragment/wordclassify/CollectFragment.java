/*
 * Shows a paged list of words for the saved user and catalog, fetched with
 * StudyService.requestColletWord into a RecyclerView that supports pull-to-refresh and load-more.
 * The fragment's list is the same instance the adapter draws from, so each reply changes it in
 * place and then notifies the adapter. pageIndex holds the next page to ask for, and a refresh
 * resets it to 0 so the reply replaces the list. After each successful reply the loaded row count
 * is posted as a sticky WordAmountEven. Tapping a row either plays its audio or opens
 * DetailsWordActivity with the whole list and the tapped index.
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
import butterknife.Unbinder;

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

public class CollectFragment extends Fragment implements OnRefreshLoadMoreListener {

    /**
     * Used only as the tag for VLog messages.
     */
    private String TAG = CollectFragment.class.getSimpleName();
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    private WordClassifyAdapter mAdapter;
    /**
     * The adapter is built over this same instance in init, so it must be changed with clear and
     * addAll and never reassigned, or the adapter would keep showing the old list.
     */
    private List<LearnWordsModel.DataBean> myWordData = new ArrayList<>();
    /**
     * Zero-based page sent with the next request. It grows only when a non-empty page arrives, so
     * after pages 0 and 1 it is 2, and an empty page is asked for again on the next load-more.
     */
    private int pageIndex = 0;
    /**
     * Count carried by the posted WordAmountEven. It is set to the list size after a successful
     * page.
     */
    private int collectNumber =0;
    private Unbinder unbinder;
    /**
     * 收藏
     */
    private void collectData(){
        // Both ids are read from SPConfig on every request, with an empty string when unset.
        String userId =SPConfig.getString(AppConstant.SPKey.userWordId,"");
        String catalogId= SPConfig.getString(AppConstant.SPKey.catalogid_id,"");
        // pageIndex is read when the request is made, so onRefresh must reset it before calling
        // this method.
        StudyService.Instance().requestColletWord(userId, catalogId,pageIndex, new StudyService.colletWordCallback() {
            @Override
            public void onUiFailure(int code, String message) {
                // A failed request zeroes the count but posts no event and leaves the shown rows
                // as they were. A login-failure code also logs the user out through exit.
                collectNumber =0;
                if (code == AppConstant.ErrorCode.LOGON_FAILURE_CODE_ERROR){
                   exit();
                }
                VLog.e(TAG, "-->收藏单词请求失败：code=" + code + "，msg = " + message);
            }

            @Override
            public void onUiSuccess(LearnWordsModel learnWordsModel) {
                // A null model changes nothing and posts no event.
                if (learnWordsModel==null) return;
                List<LearnWordsModel.DataBean> dataBeans =learnWordsModel.getData();
                if (!BeanUtils.isEmpty(dataBeans)){
                    // On the first page after a refresh, the new data replaces the list instead of
                    // being appended. An empty first page empties it below.
                    if (pageIndex==0 && !BeanUtils.isEmpty(myWordData)){
                        myWordData.clear();
                    }
                    // Example: a refresh that returns 20 rows clears the old rows, sets pageIndex
                    // to 1 and leaves 20 rows, so the next load-more asks for page 1.
                    pageIndex++;
                    myWordData.addAll(dataBeans);
                    mAdapter.notifyDataSetChanged();
                    // This is the number of rows loaded so far. After an empty later page it keeps
                    // its previous value.
                    collectNumber=myWordData.size();
                } else if (pageIndex == 0) {
                    // An empty first page clears stale rows so the adapter's empty view shows, and
                    // the count becomes 0.
                    myWordData.clear();
                    mAdapter.notifyDataSetChanged();
                    collectNumber = 0;
                }
                // A sticky post is kept by EventBus, so a subscriber that registers later still
                // gets the latest count. Here the count goes in the first argument, the second is
                // 0 and the last is 1.
                EventBus.getDefault().postSticky(new WordAmountEven(collectNumber,0,1));
            }
        });
    }

    /**
     * Needs the views bound first. It wires the refresh listener, builds the adapter over the
     * shared list, sets the empty-view layout and the click ids, then requests the first page.
     */
    private void init() {
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new WordClassifyAdapter(R.layout.item_study, myWordData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.no_content_page_layout);
        // Only taps on these two child ids reach onChildClick.
        mAdapter.addChildClickViewIds(R.id.item_word,R.id.word_play);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(position, view));
        collectData();
    }

    /**
     * Hands the hosting activity to UIUtils.studyLogout.
     */
    void exit(){
        UIUtils.studyLogout(getActivity());
    }
    /**
     * The position indexes myWordData directly, since the adapter shows that same list.
     */
    void onChildClick(int position, View view) {
        switch (view.getId()) {
            case R.id.word_play:
                String url =myWordData.get(position).getUrl();
                PlayUtils.playAudio(getActivity(),url);

                break;
            case R.id.item_word: {
                Intent intent = new Intent(getActivity(), DetailsWordActivity.class);
                intent.putExtra("position",position);
                // The cast is needed because the field's declared type is List. The runtime
                // ArrayList is Serializable, so the whole list travels along with the tapped
                // index.
                intent.putExtra("word", (Serializable) myWordData);
                startActivity(intent);
            }
            break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_word_classify, container, false);
        // Binding must come before init, which uses both bound views. The Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        collectData();
        // The load-more animation stops after 1500 ms whether or not the request has returned.
        refreshLayout.finishLoadMore(1500);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 0 makes the next successful reply replace the list rather than add to
        // it.
        pageIndex=0;
        collectData();
        refreshLayout.finishRefresh(1500);
    }
}
