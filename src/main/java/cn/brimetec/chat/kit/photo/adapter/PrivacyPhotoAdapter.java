package cn.brimetec.chat.kit.photo.adapter;

import android.widget.ImageView;

import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.study.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The pictures of one album (PrivacyPhotoActivity, MySharePhotoActivity), each loaded from its URL
 * with Glide.
 */
public class PrivacyPhotoAdapter extends BaseQuickAdapter<PrivacyPhotoModel, BaseViewHolder> {

    public PrivacyPhotoAdapter(List<PrivacyPhotoModel> data) {
        super(R.layout.item_privacy_photo, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PrivacyPhotoModel item) {
        ImageView photo = helper.getView(R.id.privacy_photo_iv);
        Glide.with(getContext())
                .load(item.url)
                .placeholder(R.color.screens_photo_placeholder)
                .error(R.color.screens_photo_placeholder)
                .centerCrop()
                .into(photo);
    }
}
