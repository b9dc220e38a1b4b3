package cn.brimetec.chat.app.study.ui.activity.search;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.study.adapter.SearchWordAdapter;
import cn.brimetec.chat.app.study.logic.study.StudyService;
import cn.brimetec.chat.app.study.model.LearnWordsModel;
import cn.brimetec.chat.app.study.ui.activity.study.DetailsWordActivity;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.log.VLog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wjsm.chat.study.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 单词搜索页: searches words as the user types, one page of 20 at a time (pull up for the next
 * page, pull down to search again from page 0). A tap opens DetailsWordActivity on the loaded
 * list, the same way the home page's search does; cancel closes the screen.
 */
public class SearchWordActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private String TAG = SearchWordActivity.class.getSimpleName();

    @BindView(R.id.word_et_search)
    EditText wordEtSearch;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private SearchWordAdapter mAdapter;
    /**
     * The adapter holds this same list, so changing it and notifying is enough. An ArrayList, so
     * it can be sent to DetailsWordActivity as a Serializable extra.
     */
    private ArrayList<LearnWordsModel.DataBean> searchWordData = new ArrayList<>();
    /**
     * The next page to ask for. It advances only after a page with data arrives.
     */
    private int pageIndex = 0;
    /**
     * The word currently searched. An answer for any other word (the user kept typing) is
     * dropped.
     */
    private String keyword = "";

    @Override
    protected int contentLayout() {
        return R.layout.activity_search_word;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle(getString(R.string.search_word_title));

        mAdapter = new SearchWordAdapter(R.layout.item_search_word, searchWordData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.item_word);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(position, view));

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Nothing to page through until a word is typed.
        mSmartRefreshLayout.setEnableLoadMore(false);
        // The word typed on the home page, if the search key opened this screen from there.
        wordEtSearch.setText(getIntent().getStringExtra("keyword"));
        wordEtSearch.setSelection(wordEtSearch.length());
    }

    @OnTextChanged(value = R.id.word_et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputSearch(Editable editable) {
        keyword = editable.toString().trim();
        pageIndex = 0;
        mSmartRefreshLayout.setNoMoreData(false);
        if (keyword.isEmpty()) {
            searchWordData.clear();
            mAdapter.notifyDataSetChanged();
            mSmartRefreshLayout.setEnableLoadMore(false);
            return;
        }
        toSearch();
    }

    @OnClick(R.id.cancel_tv)
    void onCancel() {
        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    /**
     * Asks for page pageIndex of the current keyword. Page 0 replaces the list, later pages are
     * appended; a page shorter than the page size ends the paging.
     */
    private void toSearch() {
        final String word = keyword;
        final int page = pageIndex;
        StudyService.Instance().requestWordSearch(word, page, new StudyService.WordSearchCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "-->搜索单词请求失败：code=" + code + "，msg = " + msg);
                if (isFinishing() || !word.equals(keyword)) {
                    return;
                }
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onUiSuccess(LearnWordsModel model) {
                if (isFinishing() || !word.equals(keyword) || page != pageIndex) {
                    return;
                }
                List<LearnWordsModel.DataBean> data = model == null ? null : model.getData();
                if (page == 0) {
                    searchWordData.clear();
                }
                boolean hasData = !BeanUtils.isEmpty(data);
                if (hasData) {
                    searchWordData.addAll(data);
                    pageIndex = page + 1;
                }
                mAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.finishRefresh();
                boolean noMore = !hasData || data.size() < AppConstant.LoadPages.pageSize;
                mSmartRefreshLayout.setEnableLoadMore(!searchWordData.isEmpty());
                if (noMore) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    void onChildClick(int position, View view) {
        if (view.getId() == R.id.item_word) {
            Intent intent = new Intent(this, DetailsWordActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("word", (Serializable) searchWordData);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (keyword.isEmpty()) {
            refreshLayout.finishLoadMore();
            return;
        }
        toSearch();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (keyword.isEmpty()) {
            refreshLayout.finishRefresh();
            return;
        }
        pageIndex = 0;
        refreshLayout.setNoMoreData(false);
        toSearch();
    }
}
