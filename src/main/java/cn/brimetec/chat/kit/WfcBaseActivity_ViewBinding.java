package cn.brimetec.chat.kit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

/**
 * Binds the toolbar frame of WfcBaseActivity. Subclass bindings call {@code super(target, source)}
 * first, so the frame's views are bound before theirs.
 */
public class WfcBaseActivity_ViewBinding implements Unbinder {
  private WfcBaseActivity target;

  @UiThread
  public WfcBaseActivity_ViewBinding(WfcBaseActivity target) {
    // Views are looked up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WfcBaseActivity_ViewBinding(WfcBaseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WfcBaseActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleTextView = null;
  }
}
