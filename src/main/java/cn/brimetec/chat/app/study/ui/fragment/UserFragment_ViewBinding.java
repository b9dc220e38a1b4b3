/*
 * Connects UserFragment's bound fields and click methods to views in its inflated layout, and
 * undoes this in unbind. The constructor looks up each view by id and assigns it to the fragment.
 * For the four click targets it also installs a listener that calls the matching fragment method,
 * and keeps the view so unbind can remove that listener. unbind clears the fragment's fields and
 * may run only once.
 */
package cn.brimetec.chat.app.study.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  private View userMobileView;

  private View meMyLogOutView;

  private View unsubscribeView;

  private View meMyWordView;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field if the id is missing or the view
    // has another type.
    target.userIvIcon = Utils.findRequiredViewAsType(source, R.id.user_iv_icon, "field 'userIvIcon'", ImageView.class);
    View view;
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.user_mobile, "field 'userMobile' and method 'onMobileClick'");
    target.userMobile = Utils.castView(view, R.id.user_mobile, "field 'userMobile'", TextView.class);
    userMobileView = view;
    // The debouncing listener filters out rapid repeated taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMobileClick();
      }
    });
    target.myWord = Utils.findRequiredViewAsType(source, R.id.my_word, "field 'myWord'", ImageView.class);
    target.meIvAbout = Utils.findRequiredViewAsType(source, R.id.me_iv_about, "field 'meIvAbout'", ImageView.class);
    target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'tvVersionInfo'", TextView.class);
    target.myLogOut = Utils.findRequiredViewAsType(source, R.id.my_log_out, "field 'myLogOut'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_my_log_out, "field 'meMyLogOut' and method 'onLogOut'");
    target.meMyLogOut = Utils.castView(view, R.id.me_my_log_out, "field 'meMyLogOut'", RelativeLayout.class);
    meMyLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogOut();
      }
    });
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.unsubscribe, "field 'unsubscribe' and method 'onUnsubscribeClick'");
    target.unsubscribe = Utils.castView(view, R.id.unsubscribe, "field 'unsubscribe'", RelativeLayout.class);
    unsubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnsubscribeClick();
      }
    });
    // This row has no field in the fragment; only its click listener is wired, and the view is
    // kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.me_my_word, "method 'onMyWord'");
    meMyWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyWord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views from its destroyed layout.
    target.userIvIcon = null;
    target.userMobile = null;
    target.myWord = null;
    target.meIvAbout = null;
    target.tvVersionInfo = null;
    target.myLogOut = null;
    target.meMyLogOut = null;
    target.ivLine = null;
    target.unsubscribe = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // listeners captured.
    userMobileView.setOnClickListener(null);
    userMobileView = null;
    meMyLogOutView.setOnClickListener(null);
    meMyLogOutView = null;
    unsubscribeView.setOnClickListener(null);
    unsubscribeView = null;
    meMyWordView.setOnClickListener(null);
    meMyWordView = null;
  }
}
