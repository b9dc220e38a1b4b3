package cn.brimetec.chat.kit;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import butterknife.BindView;

import cn.brimetec.chat.kit.widget.dialog.LoadingDialog;

import com.wjsm.chat.study.R;

/**
 * WfcBaseActivity with a styleable header (title colour, navigation icon, toolbar background, the
 * line under the toolbar) and a shared loading dialog.
 */
public abstract class BaseActivity extends WfcBaseActivity {

    @BindView(R.id.header_line)
    View headerLine;

    private LoadingDialog loadingDialog;

    /**
     * color is a colour value, not a resource id.
     */
    public void setHeaderTitleColor(@ColorInt int color) {
        titleTextView.setTextColor(color);
    }

    public void setNavigationIcon(@DrawableRes int resId) {
        toolbar.setNavigationIcon(resId);
    }

    /**
     * color is a colour value, not a resource id.
     */
    public void setToolbarBackground(@ColorInt int color) {
        toolbar.setBackgroundColor(color);
    }

    /**
     * View.VISIBLE, View.INVISIBLE or View.GONE for the line under the toolbar.
     */
    public void setHaderLineVisibility(int visibility) {
        headerLine.setVisibility(visibility);
    }

    /**
     * Shows the loading dialog, created on first use. Does nothing while it already shows or
     * while the screen is finishing.
     */
    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak the window of the destroyed activity.
        hideLoadingDialog();
        super.onDestroy();
    }
}
