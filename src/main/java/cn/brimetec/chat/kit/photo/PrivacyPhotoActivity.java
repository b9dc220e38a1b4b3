package cn.brimetec.chat.kit.photo;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.logic.photo.PhotoService;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.photo.adapter.PrivacyPhotoAdapter;
import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.log.VLog;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wjsm.chat.study.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私相册: the pictures of the album named by the "photoAlbumId" extra (PhotoService.getMyPrivacy)
 * in a 3-column grid, 20 a page: pull up for the next page, pull down to reload from page 0.
 * Opened from DiscoverPhotoActivity for the privacy album (type 1).
 */
public class PrivacyPhotoActivity extends WfcBaseActivity implements OnRefreshLoadMoreListener {

    private String TAG = PrivacyPhotoActivity.class.getSimpleName();

    @BindView(R.id.privacy_photo_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.privacy_photo_rv)
    RecyclerView recyclerView;

    /**
     * The album shown.
     */
    String photoAlbumId;
    private final List<PrivacyPhotoModel> photos = new ArrayList<>();
    private PrivacyPhotoAdapter adapter;
    /**
     * The next page to ask for; it advances only after a page with pictures arrives.
     */
    private int pageIndex = 0;

    @Override
    protected int contentLayout() {
        return R.layout.activity_privacy_photo;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        Intent intent = getIntent();
        photoAlbumId = intent == null ? null : intent.getStringExtra("photoAlbumId");
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle(headerTitle());
        adapter = new PrivacyPhotoAdapter(photos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        loadPhotos();
    }

    /**
     * The toolbar title.
     */
    String headerTitle() {
        return getString(R.string.privacy_photo_title);
    }

    /**
     * Asks for page pageIndex. Page 0 replaces the grid, later pages are appended; a page shorter
     * than the page size ends the paging. An empty album shows the no-content view.
     */
    void loadPhotos() {
        final int page = pageIndex;
        PhotoService.Instance().getMyPrivacy(photoAlbumId, page, AppConstant.LoadPages.pageSize, new PhotoService.MyPrivacyPhotoCallback() {
            @Override
            public void onUiSuccess(List<PrivacyPhotoModel> result) {
                if (isFinishing() || page != pageIndex) {
                    return;
                }
                if (page == 0) {
                    photos.clear();
                }
                boolean hasData = !BeanUtils.isEmpty(result);
                if (hasData) {
                    photos.addAll(result);
                    pageIndex = page + 1;
                }
                adapter.notifyDataSetChanged();
                showEmptyViewIfNone();
                refreshLayout.finishRefresh();
                if (!hasData || result.size() < AppConstant.LoadPages.pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "-->相册图片查询失败：code=" + code + "，msg = " + msg);
                if (isFinishing()) {
                    return;
                }
                UIUtils.showToast(msg);
                showEmptyViewIfNone();
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    private void showEmptyViewIfNone() {
        if (photos.isEmpty()) {
            adapter.setEmptyView(R.layout.no_content_page_layout);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        loadPhotos();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        pageIndex = 0;
        layout.setNoMoreData(false);
        loadPhotos();
    }
}
