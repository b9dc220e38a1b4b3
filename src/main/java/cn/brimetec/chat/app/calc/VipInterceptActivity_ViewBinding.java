/*
 * Connects VipInterceptActivity's layout to its fields. The constructor fills the message text and
 * the pay button from the source view and sends pay-button clicks to onPay. unbind nulls those
 * fields and detaches the listener.
 */
package cn.brimetec.chat.app.calc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.BaseActivity_ViewBinding;

import com.wjsm.chat.study.R;

/**
 * ButterKnife binding for VipInterceptActivity: the message and the pay button with its click.
 */
public class VipInterceptActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VipInterceptActivity target;

  private View payBtnView;

  @UiThread
  public VipInterceptActivity_ViewBinding(VipInterceptActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipInterceptActivity_ViewBinding(final VipInterceptActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.vip_intercept_message, "field 'messageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_intercept_pay_btn, "field 'payBtn' and method 'onPay'");
    // castView throws if the view found under this id is not a Button.
    target.payBtn = Utils.castView(view, R.id.vip_intercept_pay_btn, "field 'payBtn'", Button.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay();
      }
    });
  }

  @Override
  public void unbind() {
    VipInterceptActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTv = null;
    target.payBtn = null;

    // Detaching the listener releases the activity, since the anonymous listener captures target.
    payBtnView.setOnClickListener(null);
    payBtnView = null;

    super.unbind();
  }
}
