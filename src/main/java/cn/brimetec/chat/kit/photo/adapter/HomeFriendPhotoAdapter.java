package cn.brimetec.chat.kit.photo.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.brimetec.chat.kit.photo.model.HomePhotoModel;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.study.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Tiles of the albums friends share with the user on DiscoverPhotoActivity: the album's cover
 * (Glide) and name.
 */
public class HomeFriendPhotoAdapter extends BaseQuickAdapter<HomePhotoModel.PicModel, BaseViewHolder> {

    private final Context context;

    public HomeFriendPhotoAdapter(Context context, List<HomePhotoModel.PicModel> data) {
        super(R.layout.item_home_photo, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HomePhotoModel.PicModel item) {
        helper.setText(R.id.home_photo_name, item.name);
        ImageView cover = helper.getView(R.id.home_photo_cover);
        Glide.with(context)
                .load(item.cover)
                .placeholder(R.color.screens_photo_placeholder)
                .error(R.color.screens_photo_placeholder)
                .centerCrop()
                .into(cover);
    }
}
