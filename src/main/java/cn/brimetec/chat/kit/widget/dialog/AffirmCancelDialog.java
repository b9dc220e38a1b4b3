/*
 * Builds a non-cancelable confirm dialog from dialog_affirm_cancel, with a message, an optional
 * content line, and OK and cancel buttons. Both buttons start with this dialog as their listener,
 * so at first they only dismiss. The setters change texts and colors or swap in the caller's
 * listener, after which dismissing is up to the caller. Views are bound in initDialog, so any
 * setter can run right after construction.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.utils.StringUtils;

import com.wjsm.chat.study.R;

public class AffirmCancelDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.dialog_message)
    TextView mMessage;
    @BindView(R.id.dialog_ok)
    TextView mOkBtn;
    @BindView(R.id.dialog_cancel)
    TextView mCancelBtn;
    @BindView(R.id.dialog_content)
    TextView mContent;


    public AffirmCancelDialog(Context context) {
        super(context, R.style.SystemDialog);
        initDialog();
    }


    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_affirm_cancel);
        ButterKnife.bind(this);
        // Back key and outside taps are both disabled, so the user can leave only by a button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Both buttons dismiss until a caller sets a listener of its own.
        mOkBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    public void setGravity(int gravity) {
        mMessage.setGravity(gravity);
    }

    public void setMessage(String msg) {
        mMessage.setText(msg);
        // Line count is known only after the TextView lays out the new text, hence the post; while
        // the layout is still null, gravity is left as it is. Example: a message that wraps to two
        // lines becomes left aligned and vertically centered, and a one-line message keeps its
        // current gravity. The left alignment stays until setGravity is called again.
        mMessage.post(new Runnable() {
            @Override
            public void run() {
                final Layout layout = mMessage.getLayout();
                if (null != layout) {
                    final int line = layout.getLineCount();
                    if (line > 1) {
                        mMessage.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                }
            }
        });
    }

    public void setOkTextColor(String color) {
        if (StringUtils.isNotEmpty(color)) {
            try {
                // The color is given without the hash, so "FF5722" becomes "#FF5722". A value
                // parseColor rejects is swallowed and the old color stays.
                mOkBtn.setTextColor(Color.parseColor("#" + color));
            } catch (Exception e) {
            }
        }
    }

    public void setCancelTextColor(String color) {
        if (StringUtils.isNotEmpty(color)) {
            try {
                mCancelBtn.setTextColor(Color.parseColor("#" + color));
            } catch (Exception e) {
            }

        }
    }

    public void setContent(String msg) {
        // Null or empty text hides the content line with GONE, so it takes no space.
        if (!TextUtils.isEmpty(msg)) {
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(msg);
        } else {
            mContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Reached only while the default listeners from initDialog are still on the buttons.
        switch (v.getId()) {
            case R.id.dialog_ok:
                dismiss();
                break;
            case R.id.dialog_cancel:
                dismiss();
                break;
        }
    }

    public void setOkOnClickListener(String text, View.OnClickListener onClickListener) {
        if (!StringUtils.isEmpty(text)) {
            mOkBtn.setText(text);
        }
        if (onClickListener != null) {
            mOkBtn.setOnClickListener(onClickListener);
        }
    }


    /**
     * Hides the cancel button and its divider and gives OK its own selector background. Text and
     * listener follow the same rules as the text overload of setOkOnClickListener, so a null
     * listener keeps the dismissing default.
     */
    public void setOnlyOneBtn(String text, View.OnClickListener onClickListener) {
        findViewById(R.id.dialog_btn_divider).setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(text)) {
            mOkBtn.setText(text);
        }
        mOkBtn.setBackgroundResource(R.drawable.dialog_btn_ok_selector);
        if (onClickListener != null) {
            mOkBtn.setOnClickListener(onClickListener);
        }
    }

    public void setCancelTextAndColor(String text, int color) {
        if (!StringUtils.isEmpty(text)) {
            mCancelBtn.setText(text);
        }
        // The color is a packed ARGB int and is applied even when the text is empty.
        mCancelBtn.setTextColor(color);
    }


    public void setCancelOnClickListener(String text, String color, View.OnClickListener onClickListener) {
        // Unlike setOkTextColor, this passes the string to Color.parseColor unchanged, so it needs
        // its leading hash, and nothing here catches a parse failure.
        setCancelOnClickListener(text, Color.parseColor(color), onClickListener);
    }


    public void setCancelOnClickListener(String text, int color, View.OnClickListener onClickListener) {
        mCancelBtn.setTextColor(color);
        setCancelOnClickListener(text, onClickListener);
    }

    public void setCancelOnClickListener(String text, View.OnClickListener onClickListener) {
        if (!StringUtils.isEmpty(text)) {
            mCancelBtn.setText(text);
        }
        if (onClickListener != null) {
            mCancelBtn.setOnClickListener(onClickListener);
        }
    }

    public void setCancelOnClickListener(View.OnClickListener onClickListener) {
        // Unlike the overloads that take text, this passes null through, which removes the
        // listener and leaves the button with no click action.
        mCancelBtn.setOnClickListener(onClickListener);
    }

    public void setOkOnClickListener(View.OnClickListener onClickListener) {
        mOkBtn.setOnClickListener(onClickListener);
    }
}
