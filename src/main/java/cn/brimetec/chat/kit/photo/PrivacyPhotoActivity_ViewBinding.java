package cn.brimetec.chat.kit.photo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wjsm.chat.study.R;

/**
 * ButterKnife binding for PrivacyPhotoActivity (and MySharePhotoActivity, which binds no views of
 * its own): the refresh layout and the grid.
 */
public class PrivacyPhotoActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private PrivacyPhotoActivity target;

  @UiThread
  public PrivacyPhotoActivity_ViewBinding(PrivacyPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPhotoActivity_ViewBinding(PrivacyPhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.privacy_photo_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.privacy_photo_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PrivacyPhotoActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
