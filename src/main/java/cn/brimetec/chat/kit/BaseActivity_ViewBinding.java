/*
 * Binds BaseActivity's header line once the superclass has bound the toolbar and title from the
 * same source view. Unbind clears this class's field first and then lets the superclass clear its
 * own.
 */
package cn.brimetec.chat.kit;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

/**
 * Binds BaseActivity's header line on top of the toolbar frame bound by
 * WfcBaseActivity_ViewBinding.
 */
public class BaseActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the inflated views have no header_line, so every BaseActivity screen fails at bind
    // time without that line.
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLine = null;

    super.unbind();
  }
}
