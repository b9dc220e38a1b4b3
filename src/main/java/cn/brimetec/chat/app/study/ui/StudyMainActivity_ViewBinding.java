/*
 * Wires StudyMainActivity's annotated view fields and its onViewClicked handler to views looked up
 * under a root view, and undoes all of that in unbind. The three bar containers are kept in fields
 * so their listeners can be removed later.
 */
package cn.brimetec.chat.app.study.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

public class StudyMainActivity_ViewBinding implements Unbinder {
  private StudyMainActivity target;

  private View llStudy;

  private View llLexicon;

  private View llUser;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  @UiThread
  public StudyMainActivity_ViewBinding(StudyMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyMainActivity_ViewBinding(final StudyMainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or the view has another type; the
    // string names the field in that error.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.ivStudy = Utils.findRequiredViewAsType(source, R.id.iv_study, "field 'ivStudy'", ImageView.class);
    target.tvStudy = Utils.findRequiredViewAsType(source, R.id.tv_study, "field 'tvStudy'", TextView.class);
    target.ivLexicon = Utils.findRequiredViewAsType(source, R.id.iv_lexicon, "field 'ivLexicon'", ImageView.class);
    target.tvLexicon = Utils.findRequiredViewAsType(source, R.id.tv_lexicon, "field 'tvLexicon'", TextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    // The view is stored so unbind can clear its listener. The string names the handler if the
    // lookup fails.
    view = Utils.findRequiredView(source, R.id.ll_study, "method 'onViewClicked'");
    llStudy = view;
    // The debouncing listener ignores a click that comes right after another one, so a rapid
    // double tap on a tab calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lexicon, "method 'onViewClicked'");
    llLexicon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'onViewClicked'");
    llUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyMainActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so any later unbind call hits the check
    // above.
    this.target = null;

    target.fragmentContainer = null;
    target.ivStudy = null;
    target.tvStudy = null;
    target.ivLexicon = null;
    target.tvLexicon = null;
    target.ivUser = null;
    target.tvUser = null;

    llStudy.setOnClickListener(null);
    llStudy = null;
    llLexicon.setOnClickListener(null);
    llLexicon = null;
    llUser.setOnClickListener(null);
    llUser = null;
  }
}
