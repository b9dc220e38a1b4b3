/*
 * ButterKnife binding for WfcWebViewActivity: the superclass binds the toolbar frame, and then the
 * WebView is looked up in the same source view. Unbind sets the WebView to null before the
 * superclass clears the frame's fields.
 */
package cn.brimetec.chat.kit;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

/**
 * Binds WfcWebViewActivity's WebView on top of the toolbar frame.
 */
public class WfcWebViewActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private WfcWebViewActivity target;

  @UiThread
  public WfcWebViewActivity_ViewBinding(WfcWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WfcWebViewActivity_ViewBinding(WfcWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws when web_view is missing or is not a WebView, so a mismatched content layout fails
    // while onCreate binds the views.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WfcWebViewActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
