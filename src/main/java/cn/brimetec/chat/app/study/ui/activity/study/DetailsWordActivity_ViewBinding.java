/*
 * Connects DetailsWordActivity's six view fields to views found by id, and wires four clickable
 * views to handlers: the collect icon, next, previous and the play icon. Each click goes through a
 * debouncing listener. unbind clears the fields, detaches all four listeners, and can run only
 * once per binding.
 */
package cn.brimetec.chat.app.study.ui.activity.study;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.BaseActivity_ViewBinding;

import com.wjsm.chat.study.R;

public class DetailsWordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private DetailsWordActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View collectIvView;

  private View nextTvView;

  private View previousTvView;

  private View wordPlayIvView;

  @UiThread
  public DetailsWordActivity_ViewBinding(DetailsWordActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsWordActivity_ViewBinding(final DetailsWordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup that fails if progress_tv is missing or is not a TextView.
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect_iv, "field 'collectIv' and method 'onCollect'");
    target.collectIv = Utils.castView(view, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    collectIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
    target.wordTv = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'wordTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // next_tv and previous_tv must be Buttons, matching the activity's field types.
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onNext'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", Button.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_tv, "field 'previousTv' and method 'onPrevious'");
    target.previousTv = Utils.castView(view, R.id.previous_tv, "field 'previousTv'", Button.class);
    previousTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevious();
      }
    });
    // Only a click handler is bound here. The activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.word_play_iv, "method 'onWordPlay'");
    wordPlayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWordPlay();
      }
    });
  }

  @Override
  public void unbind() {
    DetailsWordActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressTv = null;
    target.collectIv = null;
    target.wordTv = null;
    target.mRecyclerView = null;
    target.nextTv = null;
    target.previousTv = null;

    // Detaching each listener releases the anonymous classes' references to the activity.
    collectIvView.setOnClickListener(null);
    collectIvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
    previousTvView.setOnClickListener(null);
    previousTvView = null;
    wordPlayIvView.setOnClickListener(null);
    wordPlayIvView = null;

    // The parent's bindings are released last.
    super.unbind();
  }
}
