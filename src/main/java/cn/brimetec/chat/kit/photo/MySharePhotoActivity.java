package cn.brimetec.chat.kit.photo;

import android.content.Intent;

import cn.brimetec.chat.kit.utils.StringUtils;

import com.wjsm.chat.study.R;

/**
 * A shared album's pictures, in the same paged grid as PrivacyPhotoActivity. DiscoverPhotoActivity
 * opens it for one of the user's own albums ("photoAlbumId", "privatePhotoId") or for an album a
 * friend shares ("photoAlbumId", "isOpreation" false, "title" = the album's name). The title
 * extra, when given, is the toolbar title.
 */
public class MySharePhotoActivity extends PrivacyPhotoActivity {

    private String title;

    @Override
    protected void beforeViews() {
        super.beforeViews();
        Intent intent = getIntent();
        title = intent == null ? null : intent.getStringExtra("title");
    }

    @Override
    String headerTitle() {
        return StringUtils.isNotEmpty(title) ? title : getString(R.string.share_photo_title);
    }
}
