/*
 * Wires StudyFragment to its layout as ButterKnife does: the constructor finds each required view,
 * assigns the fragment's bound fields, attaches a text watcher and editor-action listener to the
 * search box and click listeners to three views. Each listener only forwards to the matching
 * fragment method. unbind reverses this once, clearing the fields and detaching every listener; a
 * second call throws.
 */
package cn.brimetec.chat.app.study.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

public class StudyFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a repeated unbind is detected.
     */
    private StudyFragment target;

    /**
     * Views with listeners are kept so unbind can detach them.
     */
    private View searchTvHintView;
    private TextWatcher searchTvHintTextWatcher;
    private View checkTheMyWordView;
    private View switchThesaurusView;
    private View intoTheStudyView;

    @UiThread
    public StudyFragment_ViewBinding(final StudyFragment target, View source) {
        this.target = target;

        View view;
        target.clickSearch = Utils.findRequiredViewAsType(source, R.id.click_search, "field 'clickSearch'", FrameLayout.class);
        // findRequiredView throws when the id is not in the layout, using the description text in
        // the message.
        view = Utils.findRequiredView(source, R.id.search_tv_hint, "field 'search_tv_hint' and method 'inputSearch'");
        target.search_tv_hint = Utils.castView(view, R.id.search_tv_hint, "field 'search_tv_hint'", EditText.class);
        searchTvHintView = view;
        // Only afterTextChanged forwards, so inputSearch sees every finished edit, including a
        // programmatic clear.
        searchTvHintTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.inputSearch(p0);
            }
        };
        ((TextView) view).addTextChangedListener(searchTvHintTextWatcher);
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The fragment's return value goes back to the framework; true consumes the
                // action.
                return target.onSearchKey(p1);
            }
        });
        target.graspCountTv = Utils.findRequiredViewAsType(source, R.id.grasp_count_tv, "field 'graspCountTv'", TextView.class);
        target.numberWordsTv = Utils.findRequiredViewAsType(source, R.id.number_words_tv, "field 'numberWordsTv'", TextView.class);
        target.masterSchedulePb = Utils.findRequiredViewAsType(source, R.id.master_schedule_pb, "field 'masterSchedulePb'", ProgressBar.class);
        target.todayMasterNumberTv = Utils.findRequiredViewAsType(source, R.id.today_master_number_tv, "field 'todayMasterNumberTv'", TextView.class);
        target.learningTagTv = Utils.findRequiredViewAsType(source, R.id.learning_tag_tv, "field 'learningTagTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.check_the_my_word, "field 'checkTheMyWord' and method 'onCheckMyWord'");
        target.checkTheMyWord = Utils.castView(view, R.id.check_the_my_word, "field 'checkTheMyWord'", TextView.class);
        checkTheMyWordView = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckMyWord();
            }
        });
        target.learningTimeTv = Utils.findRequiredViewAsType(source, R.id.learning_time_tv, "field 'learningTimeTv'", TextView.class);
        target.clockTime = Utils.findRequiredViewAsType(source, R.id.clock_time, "field 'clockTime'", TextView.class);
        target.lexiconNametv = Utils.findRequiredViewAsType(source, R.id.lexicon_name_tv, "field 'lexiconNametv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // These two views have no fragment field, only a click handler.
        view = Utils.findRequiredView(source, R.id.switch_thesaurus, "method 'onSwitchThesaurus'");
        switchThesaurusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchThesaurus();
            }
        });
        view = Utils.findRequiredView(source, R.id.into_the_study, "method 'onInitStudy'");
        intoTheStudyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInitStudy();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyFragment target = this.target;
        // The binding can be cleared once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding on to views of the destroyed layout.
        target.clickSearch = null;
        target.search_tv_hint = null;
        target.graspCountTv = null;
        target.numberWordsTv = null;
        target.masterSchedulePb = null;
        target.todayMasterNumberTv = null;
        target.learningTagTv = null;
        target.checkTheMyWord = null;
        target.learningTimeTv = null;
        target.clockTime = null;
        target.lexiconNametv = null;
        target.mRecyclerView = null;

        ((TextView) searchTvHintView).setOnEditorActionListener(null);
        ((TextView) searchTvHintView).removeTextChangedListener(searchTvHintTextWatcher);
        // The watcher is removed before its reference is dropped, so later edits no longer reach
        // inputSearch.
        searchTvHintTextWatcher = null;
        searchTvHintView = null;
        checkTheMyWordView.setOnClickListener(null);
        checkTheMyWordView = null;
        switchThesaurusView.setOnClickListener(null);
        switchThesaurusView = null;
        intoTheStudyView.setOnClickListener(null);
        intoTheStudyView = null;
    }
}
