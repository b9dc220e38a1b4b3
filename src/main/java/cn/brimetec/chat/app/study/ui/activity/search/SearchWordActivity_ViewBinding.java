/*
 * Connects SearchWordActivity's search field, cancel button, list and refresh layout to views in
 * the layout. Every text edit is passed to inputSearch with the Editable after the change, and
 * cancel clicks go to onCancel. The watcher and the views that have listeners are kept in fields
 * so that unbind can detach exactly those listeners. unbind then clears the target's fields and
 * can run only once.
 */
package cn.brimetec.chat.app.study.ui.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.BaseActivity_ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wjsm.chat.study.R;

public class SearchWordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchWordActivity target;

  /**
   * The same watcher instance is needed to remove it from the EditText in unbind.
   */
  private TextWatcher wordEtSearchTextWatcher;

  private View wordEtSearchView;

  private View cancelTvView;

  @UiThread
  public SearchWordActivity_ViewBinding(SearchWordActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchWordActivity_ViewBinding(final SearchWordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.word_et_search, "field 'wordEtSearch' and method 'inputSearch'");
    target.wordEtSearch = Utils.castView(view, R.id.word_et_search, "field 'wordEtSearch'", EditText.class);
    wordEtSearchView = view;
    // Only afterTextChanged forwards anything, so inputSearch sees the text after each edit,
    // including an edit that empties the field.
    wordEtSearchTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputSearch(p0);
      }
    };
    ((TextView) view).addTextChangedListener(wordEtSearchTextWatcher);
    // Reuses the view variable. The search field's reference is already saved in wordEtSearchView.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onCancel'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // The debouncing listener filters out rapid repeated taps before onCancel runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    // The list and refresh layout are bound as fields only, with no listener attached here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchWordActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordEtSearch = null;
    target.cancelTv = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    ((TextView) wordEtSearchView).removeTextChangedListener(wordEtSearchTextWatcher);
    // Cleared after removal so the binding no longer holds the watcher or the field.
    wordEtSearchTextWatcher = null;
    wordEtSearchView = null;
    // Detaching the listener releases its reference to the activity.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;

    // The parent's bindings are released after this class's own.
    super.unbind();
  }
}
