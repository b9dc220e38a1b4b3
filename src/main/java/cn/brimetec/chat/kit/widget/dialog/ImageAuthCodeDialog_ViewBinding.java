/*
 * Fills ImageAuthCodeDialog's picture, input and confirm-button fields from its view tree, routes
 * cancel taps to onCancelClick, and unbind clears them again. The confirm button gets no listener
 * here; its clicks are handled by the listener the dialog sets itself or one a caller supplies.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

/**
 * Binder for ImageAuthCodeDialog: picture, input, confirm button fields and the cancel click.
 */
public class ImageAuthCodeDialog_ViewBinding implements Unbinder {
    private ImageAuthCodeDialog target;

    private View cancelView;

    @UiThread
    public ImageAuthCodeDialog_ViewBinding(ImageAuthCodeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageAuthCodeDialog_ViewBinding(final ImageAuthCodeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message, so a layout change fails at bind time.
        target.mImageCode = Utils.findRequiredViewAsType(source, R.id.image_code_iv, "field 'mImageCode'", ImageView.class);
        target.mCodeInput = Utils.findRequiredViewAsType(source, R.id.image_code_et, "field 'mCodeInput'", EditText.class);
        target.mAffirmBtn = Utils.findRequiredViewAsType(source, R.id.image_code_affirm_tv, "field 'mAffirmBtn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_code_cancel_tv, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageAuthCodeDialog target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageCode = null;
        target.mCodeInput = null;
        target.mAffirmBtn = null;

        // Only the cancel listener installed here is removed, and the confirm button keeps
        // whatever listener the dialog or a caller gave it.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
