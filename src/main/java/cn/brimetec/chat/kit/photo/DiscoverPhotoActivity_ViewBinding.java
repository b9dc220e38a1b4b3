/*
 * Links the two album RecyclerViews in the layout to DiscoverPhotoActivity's fields by view id,
 * failing if either is missing or not a RecyclerView. The one-argument constructor searches the
 * activity window's decor view, and unbind clears both fields before the base class's unbind.
 */
package cn.brimetec.chat.kit.photo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.study.R;

public class DiscoverPhotoActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private DiscoverPhotoActivity target;

  @UiThread
  public DiscoverPhotoActivity_ViewBinding(DiscoverPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverPhotoActivity_ViewBinding(DiscoverPhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_photo_rv, "field 'myRecyclerView'", RecyclerView.class);
    target.friendRecyclerView = Utils.findRequiredViewAsType(source, R.id.friend_photo_rv, "field 'friendRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiscoverPhotoActivity target = this.target;
    // A cleared target marks an earlier unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.friendRecyclerView = null;

    super.unbind();
  }
}
