/*
 * Wires a PictureDialog to its views. The constructor looks up the take, album and save rows by id
 * and stores them in the dialog's fields. It also gives the cancel row a debouncing click listener
 * that calls onCancelClick. unbind reverses this by clearing those fields and the cancel listener,
 * and it may run only once per binding. The one-argument constructor searches the dialog window's
 * decor view, so the dialog's content view must be set before binding.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

/**
 * Binder for PictureDialog: the three action rows as fields and the cancel click.
 */
public class PictureDialog_ViewBinding implements Unbinder {
    private PictureDialog target;

    private View cancelView;

    @UiThread
    public PictureDialog_ViewBinding(PictureDialog target) {
        // The decor view is the search root, so the required lookups below only succeed once
        // setContentView has put the layout into the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PictureDialog_ViewBinding(final PictureDialog target, View source) {
        this.target = target;

        View view;
        target.mTakePicture = Utils.findRequiredViewAsType(source, R.id.picture_take_tv, "field 'mTakePicture'", TextView.class);
        target.mMobileAlbum = Utils.findRequiredViewAsType(source, R.id.picture_album_tv, "field 'mMobileAlbum'", TextView.class);
        target.mSaveImg = Utils.findRequiredViewAsType(source, R.id.picture_save_tv, "field 'mSaveImg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.picture_cancel_tv, "method 'onCancelClick'");
        // The cancel view is kept so unbind can remove the listener set on it.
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
        PictureDialog target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so any later unbind call hits the check
        // above and throws instead of touching the dialog again.
        this.target = null;

        target.mTakePicture = null;
        target.mMobileAlbum = null;
        target.mSaveImg = null;

        // The listener is removed before the reference is dropped so the view no longer calls back
        // into the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
