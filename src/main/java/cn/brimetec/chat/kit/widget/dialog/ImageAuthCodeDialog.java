package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.kit.utils.StringUtils;

import com.wjsm.chat.study.R;

/**
 * Image captcha: shows the captcha picture and takes the typed answer. Confirm closes the dialog
 * until a caller sets its own listener; cancel always closes it.
 */
public class ImageAuthCodeDialog extends Dialog {

    @BindView(R.id.image_code_iv)
    ImageView mImageCode;
    @BindView(R.id.image_code_et)
    EditText mCodeInput;
    @BindView(R.id.image_code_affirm_tv)
    TextView mAffirmBtn;

    public ImageAuthCodeDialog(Context context) {
        super(context, R.style.SystemDialog);
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_auth_code);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mAffirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows a base64 PNG (a "data:image/png;base64," prefix is allowed). Text that does not decode
     * to an image leaves the picture as it was.
     */
    public void loadingImageCode(String base64Png) {
        if (StringUtils.isEmpty(base64Png)) {
            return;
        }
        String data = base64Png;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma >= 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                mImageCode.setImageBitmap(bitmap);
            }
        } catch (IllegalArgumentException e) {
            // Not base64: nothing to show.
        }
    }

    /**
     * Empty text keeps the button's label, and a null listener keeps the current one. The listener
     * must dismiss the dialog itself.
     */
    public void setAffirmBtnOnClickListener(String text, View.OnClickListener onClickListener) {
        if (StringUtils.isNotEmpty(text)) {
            mAffirmBtn.setText(text);
        }
        if (onClickListener != null) {
            mAffirmBtn.setOnClickListener(onClickListener);
        }
    }

    /**
     * The typed answer, trimmed.
     */
    public String getImageCode() {
        return mCodeInput.getText().toString().trim();
    }

    @OnClick(R.id.image_code_cancel_tv)
    void onCancelClick() {
        dismiss();
    }
}
