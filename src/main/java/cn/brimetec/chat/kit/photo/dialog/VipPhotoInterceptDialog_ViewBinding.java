package cn.brimetec.chat.kit.photo.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

/**
 * Binder for VipPhotoInterceptDialog: message, OK and cancel (cancel also gets its click).
 */
public class VipPhotoInterceptDialog_ViewBinding implements Unbinder {
  private VipPhotoInterceptDialog target;

  private View cancelView;

  @UiThread
  public VipPhotoInterceptDialog_ViewBinding(VipPhotoInterceptDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPhotoInterceptDialog_ViewBinding(final VipPhotoInterceptDialog target, View source) {
    this.target = target;

    View view;
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.vip_photo_message, "field 'mMessage'", TextView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.vip_photo_ok, "field 'mOkBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_photo_cancel, "field 'mCancelBtn' and method 'onCancelClick'");
    target.mCancelBtn = Utils.castView(view, R.id.vip_photo_cancel, "field 'mCancelBtn'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPhotoInterceptDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessage = null;
    target.mOkBtn = null;
    target.mCancelBtn = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
