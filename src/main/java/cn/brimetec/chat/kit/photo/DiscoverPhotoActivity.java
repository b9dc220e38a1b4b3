/*
 * Shows two three-column album grids for the current user, one for own albums and one for shared
 * albums, and on a tap opens the matching album screen or a VIP or notice dialog. Each onResume
 * queries PhotoService again; the success callback fills both grids and keeps the lists in mypics
 * and enpics, so click handlers can map an adapter position back to its album. The id of the first
 * own album is kept in the static privatePhotoId and handed to MySharePhotoActivity.
 */
package cn.brimetec.chat.kit.photo;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.photo.PhotoService;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.photo.adapter.HomeFriendPhotoAdapter;
import cn.brimetec.chat.kit.photo.adapter.HomePhotoAdapter;
import cn.brimetec.chat.kit.photo.dialog.VipPhotoInterceptDialog;
import cn.brimetec.chat.kit.photo.model.HomePhotoModel;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.AffirmCancelDialog;
import cn.wildfirechat.remote.ChatManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wjsm.chat.study.R;

import java.util.List;

public class DiscoverPhotoActivity extends WfcBaseActivity {
    /**
     * Static, so it is shared by all instances and keeps the last loaded value after this screen
     * closes.
     */
    public static String privatePhotoId;
    @BindView(R.id.my_photo_rv)
    RecyclerView myRecyclerView;
    @BindView(R.id.friend_photo_rv)
    RecyclerView friendRecyclerView;
    List<HomePhotoModel.PicModel> enpics;
    List<HomePhotoModel.PicModel> mypics;

    @Override
    protected int contentLayout() {
        return R.layout.activity_ptoto;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle(getString(R.string.discover_photo_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes both grids after returning from any screen this one
        // opened.
        loadData();
    }

    void loadData() {
        PhotoService.Instance().queryHomePhoto(ChatManager.Instance().getUserId(), new PhotoService.PhotoQueryCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e("-->相册查询失败："+code+"，msg = "+msg);
            }

            @Override
            public void onUiSuccess(HomePhotoModel model) {
                VLog.e("-->相册查询成功");
                setMyPhoto(model);
                setSharePhoto(model);
            }
        });
    }

    void setMyPhoto(HomePhotoModel model) {
        // With no model or no own albums, the grid and mypics keep whatever an earlier load set,
        // or stay empty on the first load.
        if (BeanUtils.isEmpty(model) || BeanUtils.isEmpty(model.mypics)) {
            return;
        }
        mypics = model.mypics;
        // Only the first own album's id is kept; it is passed along whenever an own album of a
        // type other than 1 opens MySharePhotoActivity.
        privatePhotoId = mypics.get(0).id;
        BaseQuickAdapter adapter = new HomePhotoAdapter(this, mypics);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onMyPhotoItemClick(position);
        });
        myRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        myRecyclerView.setAdapter(adapter);
    }

    void setSharePhoto(HomePhotoModel model) {
        if (BeanUtils.isEmpty(model) || BeanUtils.isEmpty(model.enpics)) {
            return;
        }
        enpics = model.enpics;
        BaseQuickAdapter adapter = new HomeFriendPhotoAdapter(this, enpics);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onSharePhotoItemClick(position);
        });
        friendRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        friendRecyclerView.setAdapter(adapter);
    }

    /**
     * Routes a tap on an own album by type and overFlag: type 2 with a nonzero flag shows the VIP
     * renewal dialog, type 1 always opens PrivacyPhotoActivity, any other type with flag -1 does
     * nothing and with flag 1 shows the pay dialog, and the rest open MySharePhotoActivity. For
     * example type 2 with flag 0 opens MySharePhotoActivity, and type 3 with flag 1 and an empty
     * msg shows the default VIP text.
     */
    void onMyPhotoItemClick(int position) {
        if (BeanUtils.isEmpty(mypics)) {
            return;
        }
        HomePhotoModel.PicModel bean = mypics.get(position);
        int type = bean.type;
        int flag = bean.overFlag;
        if (type == 2) {
            if (flag != 0) {
                showVipDialog();
                return;
            }
        }
        String id = bean.id;
        Intent intent ;
        if (type == 1) {
            intent = new Intent(this,PrivacyPhotoActivity.class);
        } else {
            // Type 2 with a nonzero flag has already returned, so these two checks only affect
            // types other than 1 and 2.
            if (flag == -1) {
                return;
            } else if (flag == 1) {
                if (StringUtils.isEmpty(bean.msg)) {
                    showVipPayDialog("VIP已过期，请先开通VIP");
                } else {
                    showVipPayDialog(bean.msg);
                }
                return;
            }
            intent = new Intent(this,MySharePhotoActivity.class);
            intent.putExtra("privatePhotoId",privatePhotoId);
        }

        intent.putExtra("photoAlbumId",id);
        startActivity(intent);
    }

    /**
     * Taps on shared albums: flag -1 or 1 is ignored, a psize of "0" shows msg in a notice dialog,
     * and anything else opens MySharePhotoActivity read-only, with isOpreation false and the album
     * name as title.
     */
    void onSharePhotoItemClick(int position) {
        HomePhotoModel.PicModel bean = enpics.get(position);
        int flag = bean.overFlag;
        if (flag == -1 || flag == 1) {
            return;
        }
        if("0".equals(bean.psize)){
            showTips(bean.msg);
            return;
        }
        Intent intent = new Intent(this,MySharePhotoActivity.class);
        intent.putExtra("photoAlbumId",enpics.get(position).id);
        intent.putExtra("isOpreation", false);
        intent.putExtra("title", enpics.get(position).name);
        startActivity(intent);
    }

    void showVipDialog() {
        VipPhotoInterceptDialog dialog = new VipPhotoInterceptDialog(this);
        dialog.setMessage("VIP已过期，请先开通VIP");
        dialog.show();
        dialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reads the renewal page address stored under yhb_vip_pay_url and opens it in the
                // in-app web view after formatting.
                String payUrl = SPConfig.getString("yhb_vip_pay_url");
                payUrl = UrlFormatUtils.formatLuckUrl(payUrl);
                WfcWebViewActivity.loadUrl(DiscoverPhotoActivity.this, "续费VIP", payUrl,true);
            }
        });
    }

    void showVipPayDialog(String msg) {
        VipPhotoInterceptDialog dialog = new VipPhotoInterceptDialog(this);
        dialog.setMessage(msg);
        dialog.show();
        dialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.toPay(DiscoverPhotoActivity.this);
            }
        });
    }

    void showTips(String tips) {
        AffirmCancelDialog dialog = new AffirmCancelDialog(this);
        dialog.setMessage(tips);
        dialog.setOnlyOneBtn("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }
}
