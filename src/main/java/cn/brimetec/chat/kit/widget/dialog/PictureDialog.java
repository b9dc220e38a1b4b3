package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.study.R;

/**
 * Bottom sheet for a picture: take a photo, choose from the album, save the image, cancel. The
 * three action rows run their listeners and leave the dialog open (the caller hides it when the
 * result comes back); cancel closes it.
 */
public class PictureDialog extends Dialog {

    @BindView(R.id.picture_take_tv)
    TextView mTakePicture;
    @BindView(R.id.picture_album_tv)
    TextView mMobileAlbum;
    @BindView(R.id.picture_save_tv)
    TextView mSaveImg;

    public PictureDialog(Context context) {
        super(context, R.style.SystemDialog);
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_picture);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets the dialog up for choosing a portrait: take picture and album are shown, save image is
     * hidden.
     */
    public void initRegisterSuccessView() {
        mTakePicture.setVisibility(View.VISIBLE);
        mMobileAlbum.setVisibility(View.VISIBLE);
        mSaveImg.setVisibility(View.GONE);
    }

    public void setOnTakePictureClickListener(View.OnClickListener onClickListener) {
        mTakePicture.setOnClickListener(onClickListener);
    }

    public void setOnMobileAlbumClickListener(View.OnClickListener onClickListener) {
        mMobileAlbum.setOnClickListener(onClickListener);
    }

    public void setOnSaveImgClickListener(View.OnClickListener onClickListener) {
        mSaveImg.setOnClickListener(onClickListener);
    }

    @OnClick(R.id.picture_cancel_tv)
    void onCancelClick() {
        dismiss();
    }
}
