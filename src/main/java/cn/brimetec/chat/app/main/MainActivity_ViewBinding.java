/*
 * Binds MainActivity's three text lines (user id, mobile and VIP type) and attaches click
 * listeners to the albums, notification-settings and close-account rows, which call onPhoto,
 * onNotifySetting and onCloseAccount. Each clickable row is kept in its own field so that unbind
 * can detach exactly the listener it set.
 */
package cn.brimetec.chat.app.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.BaseActivity_ViewBinding;

import com.wjsm.chat.study.R;

/**
 * ButterKnife binding for MainActivity: the three user lines and the three rows' clicks (albums,
 * notification settings, close account).
 */
public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  private View photoView;

  private View notifySettingView;

  private View closeAccountView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // view is reused for each clickable row, and its value is copied into that row's field before
    // the next lookup replaces it.
    View view;
    target.uidTv = Utils.findRequiredViewAsType(source, R.id.chat_home_uid_tv, "field 'uidTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.chat_home_mobile_tv, "field 'mobileTv'", TextView.class);
    target.vipTv = Utils.findRequiredViewAsType(source, R.id.chat_home_vip_tv, "field 'vipTv'", TextView.class);
    // findRequiredView throws, naming the method in its message, when the id is missing, so a
    // layout without this row fails at bind time.
    view = Utils.findRequiredView(source, R.id.chat_home_photo, "method 'onPhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_home_notify_setting, "method 'onNotifySetting'");
    notifySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifySetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_home_close_account, "method 'onCloseAccount'");
    closeAccountView = view;
    // Debouncing means a fast double tap on close account opens one CloseAccountDialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseAccount();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uidTv = null;
    target.mobileTv = null;
    target.vipTv = null;

    photoView.setOnClickListener(null);
    photoView = null;
    notifySettingView.setOnClickListener(null);
    notifySettingView = null;
    closeAccountView.setOnClickListener(null);
    closeAccountView = null;

    super.unbind();
  }
}
