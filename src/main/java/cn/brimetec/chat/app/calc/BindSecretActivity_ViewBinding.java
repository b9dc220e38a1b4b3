/*
 * Wires BindSecretActivity's views once its layout is set. The constructor finds the mobile and
 * code inputs and the bind button in the source view and stores them in the activity's fields,
 * then routes button clicks to onBind. unbind undoes each of these steps.
 */
package cn.brimetec.chat.app.calc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.BaseActivity_ViewBinding;

import com.wjsm.chat.study.R;

/**
 * ButterKnife binding for BindSecretActivity: the two inputs and the bind button with its click.
 */
public class BindSecretActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindSecretActivity target;

  private View bindBtnView;

  @UiThread
  public BindSecretActivity_ViewBinding(BindSecretActivity target) {
    // With no source given, lookups search the whole window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindSecretActivity_ViewBinding(final BindSecretActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.bind_et_mobile, "field 'etMobile'", EditText.class);
    target.etSecret = Utils.findRequiredViewAsType(source, R.id.bind_et_secret, "field 'etSecret'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_btn, "field 'bindBtn' and method 'onBind'");
    target.bindBtn = Utils.castView(view, R.id.bind_btn, "field 'bindBtn'", Button.class);
    bindBtnView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run
    // again, so a fast double tap reaches onBind once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBind();
      }
    });
  }

  @Override
  public void unbind() {
    BindSecretActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etSecret = null;
    target.bindBtn = null;

    // Removing the listener releases the activity, which the anonymous listener holds through
    // target.
    bindBtnView.setOnClickListener(null);
    bindBtnView = null;

    super.unbind();
  }
}
