/*
 * Connects MyWordActivity's annotated fields to views looked up by id under a root view, and
 * routes clicks on the two tab rows to onClickGrasp and onClickCollect. The constructor fails if a
 * required id is missing or has the wrong type. unbind clears the fields and detaches the
 * listeners, and it can run only once per binding.
 */
package cn.brimetec.chat.app.study.ui.activity.myword;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.BaseActivity_ViewBinding;

import com.wjsm.chat.study.R;

public class MyWordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyWordActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target's field has been cleared.
   */
  private View graspLlView;

  private View collectLlView;

  @UiThread
  public MyWordActivity_ViewBinding(MyWordActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWordActivity_ViewBinding(final MyWordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.grasp_ll, "field 'graspLl' and method 'onClickGrasp'");
    target.graspLl = Utils.castView(view, R.id.grasp_ll, "field 'graspLl'", LinearLayout.class);
    graspLlView = view;
    // The debouncing listener filters out rapid repeated clicks before calling onClickGrasp.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGrasp();
      }
    });
    target.graspTv = Utils.findRequiredViewAsType(source, R.id.grasp_tv, "field 'graspTv'", TextView.class);
    target.graspIv = Utils.findRequiredViewAsType(source, R.id.grasp_iv, "field 'graspIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.collect_ll, "field 'collectLl' and method 'onClickCollect'");
    target.collectLl = Utils.castView(view, R.id.collect_ll, "field 'collectLl'", LinearLayout.class);
    collectLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollect();
      }
    });
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyWordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.graspLl = null;
    target.graspTv = null;
    target.graspIv = null;
    target.collectLl = null;
    target.collectTv = null;
    target.collectIv = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    graspLlView.setOnClickListener(null);
    graspLlView = null;
    collectLlView.setOnClickListener(null);
    collectLlView = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
