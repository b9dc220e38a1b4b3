/*
 * Lists catalogs fetched from LexiconService in a refreshable list, with three actions per row:
 * reset, study this catalog, and open its word list. onCreateView inflates the layout and binds
 * views, then initView sets up refresh, adapter and click handling and makes the first request.
 * Reset asks for confirmation first; study checks the word token first; both reload the list on
 * success and post MessageEvent 103. Opening the word list only happens for rows whose studyflag
 * is 1, and a login-failure code on the study request logs the user out.
 */
package cn.brimetec.chat.app.study.ui.fragment;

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
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.app.manager.event.MessageEvent;
import cn.brimetec.chat.app.study.adapter.LexiconAdapter;
import cn.brimetec.chat.app.study.logic.lexicon.LexiconService;
import cn.brimetec.chat.app.study.model.LexiconModel;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.ResetlearningDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wjsm.chat.study.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LexiconFragment extends Fragment {
    private String TAG = LexiconFragment.class.getSimpleName();
    private LexiconAdapter mAdapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * Shared with LexiconAdapter and refilled in place, so the adapter always sees the latest
     * data.
     */
    List<LexiconModel> myDictionary = new ArrayList<>();


    private void initData() {
        // Passes null as the first argument and asks for the whole list; there is no paging here.
        LexiconService.Instance().queryCatagory(null, new LexiconService.LexiconCallback() {

            @Override
            public void onUiSuccess(List<LexiconModel> bean) {
                // A null or empty response leaves the current rows on screen instead of emptying
                // them.
                if (BeanUtils.isEmpty(bean)) {
                    return;
                }
                if (!BeanUtils.isEmpty(myDictionary)) {
                    myDictionary.clear();
                }
                // Each success replaces the whole list with the response.
                myDictionary.addAll(bean);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUiFailure(int errorCode, String failureStr) {
                VLog.e(TAG, "-->词库请求失败：code="
                        + errorCode + "，msg = " + failureStr);
            }
        });
    }

    private void initView() {

        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                // The spinner stops after a fixed 1.5 s, whether or not the response has arrived.
                refreshLayout.finishRefresh(1500);
            }
        });

        // Created before initData runs, because the success callback calls
        // mAdapter.notifyDataSetChanged.
        mAdapter = new LexiconAdapter(getContext(), myDictionary);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);


        // Inflated with no parent and added once, so the footer shows below the rows even while
        // the list is empty.
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.no_more_data_available, null);
        mAdapter.addFooterView(footView);

        // Only these three child views produce callbacks to onChildClick.
        mAdapter.addChildClickViewIds(R.id.word_reset, R.id.study_this_book, R.id.item_learn_words);
        mAdapter.setOnItemChildClickListener((adapter, v, pos) -> {

            onChildClick(pos, v);
        });

        initData();
    }

    /**
     * 重置学习
     */
    private void restStudy(String catalogid) {
        // User id comes from preferences, empty if unset.
        LexiconService.Instance().resultRestStudy(catalogid, SPConfig.getString(AppConstant.SPKey.userWordId, ""), new LexiconService.restStudyCallback() {
            @Override
            public void onUiSuccess() {
                // Reloads so the rows show the state after the reset.
                initData();
                UIUtils.showToast("重置成功");
                // Posted to the default EventBus so subscribers elsewhere can refresh; the same
                // code is posted after a study selection.
                EventBus.getDefault().post(new MessageEvent(103, "", true));
            }

            @Override
            public void onUiFailure(int errorCode, String failureStr, String data) {
                VLog.e(TAG, "-->同步请求失败：code="
                        + errorCode + "，msg = " + failureStr);
            }
        });
    }


    private void showResetDialog(String catalogid) {

        // Shown on whichever activity is on top at that moment.
        ResetlearningDialog dialog = new ResetlearningDialog(ActivityUtils.getTopActivity());
        dialog.show();

        dialog.setItemCallback(new ResetlearningDialog.DialogItemCallback() {
            @Override
            public void selectCallback(int id) {
                // The reset request is sent and the dialog closes without waiting for the result;
                // other ids leave it open.
                if (id == R.id.confirm_tv) {
                    restStudy(catalogid);
                    dialog.dismiss();
                } else if (id == R.id.cancel_tv) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * 设置学习
     */
    private void studying(String catalogid) {
        LexiconService.Instance().resultStudying(catalogid, SPConfig.getString(AppConstant.SPKey.userWordId, ""), new LexiconService.restStudyCallback() {
            @Override
            public void onUiSuccess() {
                initData();
                // The chosen catalog id is stored only after the server accepts it.
                SPConfig.setValue(AppConstant.SPKey.catalogid_id, catalogid);
                UIUtils.showToast("选择成功");
                EventBus.getDefault().post(new MessageEvent(103, "", true));
            }

            @Override
            public void onUiFailure(int errorCode, String failureStr, String data) {
                VLog.e(TAG, "-->同步请求失败：code="
                        + errorCode + "，msg = " + failureStr);
                // Unlike the reset request, a login-failure code here starts a logout.
                if (errorCode == AppConstant.ErrorCode.LOGON_FAILURE_CODE_ERROR)
                    exit();
            }
        });
    }

    void exit() {
        UIUtils.studyLogout(getActivity());
    }

    void onChildClick(int pos, View view) {
        // Read before the id checks, so pos must be a valid row even for taps that do nothing.
        String catalogid = myDictionary.get(pos).getId();
        int studyflag = myDictionary.get(pos).getStudyflag();

        int id = view.getId();
        if (id == R.id.word_reset) {
            showResetDialog(catalogid);
        } else if (id == R.id.study_this_book) {
            // With an empty word token, exit runs and no request is sent.
            if (StringUtils.isEmpty(NetCommonParams.wordtoken)) {
                exit();
                return;
            }
            studying(catalogid);
        } else if (id == R.id.item_learn_words) {
            // Any other studyflag value ignores the tap.
            if (studyflag == 1) {
                AppActivityManager.toStudyActivity(getActivity(), catalogid);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_lexicon, container,
                false);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }
}
