package cn.brimetec.chat.kit.photo.adapter;

import android.content.Context;

import cn.brimetec.chat.kit.photo.model.HomePhotoModel;

import java.util.List;

/**
 * Tiles of the albums friends share with the user on DiscoverPhotoActivity: drawn like the user's
 * own albums (cover and name).
 */
public class HomeFriendPhotoAdapter extends HomePhotoAdapter {

    public HomeFriendPhotoAdapter(Context context, List<HomePhotoModel.PicModel> data) {
        super(context, data);
    }
}
