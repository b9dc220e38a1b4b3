/*
 * Connects StudyLoginActivity to its layout in the Butter Knife style. The constructor looks up
 * each view by id, stores it in the activity's fields, and forwards text-change and debounced
 * click events to the activity's methods. Each view and watcher is also kept in a field of this
 * class so that unbind can detach exactly those listeners and clear the activity's references.
 * Call the constructor once and unbind at most once; a second unbind throws.
 */
package cn.brimetec.chat.app.study.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.BaseActivity_ViewBinding;

import com.wjsm.chat.study.R;

public class StudyLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private StudyLoginActivity target;

    private View etMobileView;
    private TextWatcher etMobileTextWatcher;
    private View loginEtCodeView;
    private TextWatcher loginEtCodeTextWatcher;
    private View getVerificationCodeView;
    private View ivCheckBoxView;
    private View loginBtnView;
    private View privacyProtocolView;

    @UiThread
    public StudyLoginActivity_ViewBinding(StudyLoginActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyLoginActivity_ViewBinding(final StudyLoginActivity target, View source) {
        // The base binding runs first and handles the parent activity's own views.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with an exception naming this field and method if the id is
        // missing from the layout; castView then checks the view's type.
        view = Utils.findRequiredView(source, R.id.calc_et_mobile, "field 'etMobile' and method 'inputPhoneNumber'");
        target.etMobile = Utils.castView(view, R.id.calc_et_mobile, "field 'etMobile'", EditText.class);
        etMobileView = view;
        // Only afterTextChanged forwards to the activity; the other two callbacks are required by
        // TextWatcher and do nothing.
        etMobileTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.inputPhoneNumber(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etMobileTextWatcher);
        view = Utils.findRequiredView(source, R.id.login_et_code, "field 'loginEtCode' and method 'inputAuthCode'");
        target.loginEtCode = Utils.castView(view, R.id.login_et_code, "field 'loginEtCode'", EditText.class);
        loginEtCodeView = view;
        loginEtCodeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.inputAuthCode(p0);
            }
        };
        ((TextView) view).addTextChangedListener(loginEtCodeTextWatcher);
        view = Utils.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode' and method 'requestAuthCode'");
        target.getVerificationCode = Utils.castView(view, R.id.get_verification_code, "field 'getVerificationCode'", TextView.class);
        getVerificationCodeView = view;
        // DebouncingOnClickListener ignores a repeated click that arrives before the first has
        // been handled, which limits double requests from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestAuthCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_iv_checkbox, "field 'ivCheckBox' and method 'onProtocolCheckBox'");
        target.ivCheckBox = Utils.castView(view, R.id.bind_iv_checkbox, "field 'ivCheckBox'", ImageView.class);
        ivCheckBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProtocolCheckBox();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onloginBtn'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onloginBtn();
            }
        });
        // The privacy link has no activity field; only its click handler is bound, so the view
        // reference is kept just for unbind.
        view = Utils.findRequiredView(source, R.id.bind_privacy_protocol, "method 'onCkPrivacyProtocol'");
        privacyProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCkPrivacyProtocol();
            }
        });
    }

    @Override
    public void unbind() {
        StudyLoginActivity target = this.target;
        // A null target means unbind already ran, and a second call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so that any later unbind call hits the guard above.
        this.target = null;

        target.etMobile = null;
        target.loginEtCode = null;
        target.getVerificationCode = null;
        target.ivCheckBox = null;
        target.loginBtn = null;

        ((TextView) etMobileView).removeTextChangedListener(etMobileTextWatcher);
        etMobileTextWatcher = null;
        etMobileView = null;
        ((TextView) loginEtCodeView).removeTextChangedListener(loginEtCodeTextWatcher);
        loginEtCodeTextWatcher = null;
        loginEtCodeView = null;
        // Clears whatever listener the view currently has, including one the activity's countdown
        // handler may have installed in place of the debounced one.
        getVerificationCodeView.setOnClickListener(null);
        getVerificationCodeView = null;
        ivCheckBoxView.setOnClickListener(null);
        ivCheckBoxView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        privacyProtocolView.setOnClickListener(null);
        privacyProtocolView = null;

        // The base class is unbound last, after this class's own views have been detached.
        super.unbind();
    }
}
