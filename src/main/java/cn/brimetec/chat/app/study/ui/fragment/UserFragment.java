/*
 * Runs the user profile screen: it shows login state, the saved avatar and the version name from
 * stored preferences, and handles my-words, logout and account cancellation taps. Several handlers
 * treat an empty NetCommonParams.wordtoken as logged out and call exit(). Tapping the avatar leads
 * through showPictureDialog either to the album picker, whose first image becomes a thumbnail, or
 * to the camera. The camera path runs from the permission check to startSystemCamera, then
 * onActivityResult, beginCrop and the crop result. mCameraFile is shared between launching the
 * camera and reading its result, and is kept in the saved state across recreation.
 */
package cn.brimetec.chat.app.study.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.study.logic.login.StudyLoginService;
import cn.brimetec.chat.app.study.ui.activity.myword.MyWordActivity;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.third.utils.ImageUtils;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.FileUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.AffirmCancelDialog;
import cn.brimetec.chat.kit.widget.dialog.PictureDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;
import com.wjsm.chat.study.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 作用：我页面
 */
public class UserFragment extends Fragment {
    /**
     * onActivityResult routes each result by request code alone, so these codes must stay distinct
     * from each other and from UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    private static final int REQUEST_CODE_TAKE_PICTURE = 200;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 300;
    protected final String TAG = UserFragment.class.getSimpleName();
    @BindView(R.id.user_iv_icon)
    ImageView userIvIcon;
    @BindView(R.id.user_mobile)
    TextView userMobile;
    @BindView(R.id.my_word)
    ImageView myWord;
    @BindView(R.id.me_iv_about)
    ImageView meIvAbout;
    @BindView(R.id.tv_version_info)
    TextView tvVersionInfo;
    @BindView(R.id.my_log_out)
    ImageView myLogOut;
    @BindView(R.id.me_my_log_out)
    RelativeLayout meMyLogOut;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.unsubscribe)
    RelativeLayout unsubscribe;
    /**
     * Created on first use in showPictureDialog and then reused; hidePictureDialog closes it after
     * an album or camera result.
     */
    PictureDialog pictureDialog;
    /**
     * Set only in init when a stored token exists; while it is null or empty, cancellation()
     * refuses to call the service.
     */
    private String mobile;
    /**
     * The file the camera is told to write into. startSystemCamera sets it, onActivityResult reads
     * it back, and it is saved under "camera_file" so it survives recreation.
     */
    private File mCameraFile;


    /**
     * Touches the bound views, so it must run after ButterKnife.bind. It reads the stored token,
     * while the click handlers check NetCommonParams.wordtoken instead.
     */
    private void init() {
        // The divider and the cancellation row keep the layout's own visibility unless the channel
        // id equals this fixed value.
        if(NetCommonParams.channelId.equals("T000012")){
            ivLine.setVisibility(View.VISIBLE);
            unsubscribe.setVisibility(View.VISIBLE);
        }

        String token = SPConfig.getString(AppConstant.SPKey.wordtoken,"");

        // With no stored token, mobile is left unset, so a later cancellation attempt only shows
        // the login toast.
        if (!TextUtils.isEmpty(token)) {
            mobile = SPConfig.getString(AppConstant.SPKey.wordmobile,"");
            userMobile.setText(mobile);
        } else {
            userMobile.setText("请登录");
        }
        // Shows the avatar path stored by the last album pick or crop.
        setImg(SPConfig.getString(AppConstant.SPKey.user_portraits, ""));//获取相片
        String versionName = cn.brimetec.chat.kit.utils.ActivityUtils.getVersionName(getContext());
        tvVersionInfo.setText("V"+versionName);


        // An empty in-memory token sends the user through exit(); otherwise the picture source
        // dialog opens.
        userIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(StringUtils.isEmpty(NetCommonParams.wordtoken)){
                    exit();
                }else {
                    showPictureDialog();
                }
            }
        });
    }

    /**
     * Disk and memory caching are both off, so the image is decoded from the given path on every
     * call and the placeholder shows until it loads.
     */
    private void setImg(String path){
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.icon_default_avatar)
                .skipMemoryCache(true);
        Glide.with(this).load(path).apply(options).into(userIvIcon);
    }

    /**
     * Shown after the camera permission is denied. "去设置" opens the app's system settings page,
     * where the permission can be granted by hand.
     */
    void showCustomDialog() {
        final AffirmCancelDialog dialog = new AffirmCancelDialog(getActivity());
        dialog.setCancelOnClickListener("暂不", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOkOnClickListener("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = UIUtils.getAppDetailSettingIntent(getActivity());
                startActivity(intent);
            }
        });
        dialog.setMessage("请允许该应用访问您的相机，否则无法使用拍照功能上传头像");
        dialog.show();
    }

    /**
     * The permission is checked against the top activity but requested through the fragment, so
     * the answer arrives in this fragment's onRequestPermissionsResult.
     */
    private void checkPermissionAndCamera() {
        int hasCameraPermission = ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(),
                Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            startSystemCamera();
        } else {
            //没有权限，申请权限。
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
        }
    }

    /**
     * Returns null only when the image cache directory cannot be created. Names use a
     * yyyyMMdd_HHmmss timestamp, so they are unique only to the second.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(AppConstant.AppDirConstants.IMAGE_CACHE);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    private void startSystemCamera() {
        mCameraFile = getOutputMediaFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uriForFile = FileProvider.getUriForFile(ActivityUtils.getTopActivity(), AppConstant.FileProviderConfig.resourcePath, mCameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            Uri uriForFile = Uri.fromFile(mCameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        }
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * The picked images come back to onActivityResult under REQUEST_CODE_PICK_IMAGE.
     */
    private void updatePortrait() {
        ImagePicker.picker().pick(this, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Used both for an explicit logout and whenever a handler finds no token. The empty path
     * resets the avatar view before the shared logout helper runs.
     */
    void exit() {
        setImg("");//退出登陆清空相片
        userMobile.setText("请登录");
        UIUtils.studyLogout(getActivity());
    }

    /**
     * Each crop writes to a new cache file named by the current milliseconds and is capped at
     * 480x480. Because the fragment is passed to start, the result comes back to onActivityResult
     * under UCrop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        UCrop.of(source, Uri.fromFile(new File(ActivityUtils.getTopActivity().getCacheDir(), System.currentTimeMillis() + ".jpg")))
                .withMaxResultSize(480, 480)
                .start(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to come before init, which reads the bound views.
        View view = inflater.inflate(R.layout.main_fragment_user, container, false);
        ButterKnife.bind(this, view);
        init();
        // The camera may outlive this process, so the file it writes into is kept in the state.
        if (savedInstanceState != null) {
            mCameraFile = (File) savedInstanceState.getSerializable("camera_file");
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreateView.
        outState.putSerializable("camera_file", mCameraFile);
    }

    /////////点击事件
    @OnClick(R.id.me_my_word)
    void onMyWord() {
        // Opens the word list only when the in-memory token is present; otherwise the user is sent
        // through exit().
        if(StringUtils.isEmpty(NetCommonParams.wordtoken)){
            exit();
        }else {
            startActivity(new Intent(getActivity(), MyWordActivity.class));
        }
    }

    @OnClick(R.id.me_my_log_out)
    void onLogOut() {
        // Only the confirm button gets a listener; confirming clears the screen's user info
        // through exit().
        AffirmCancelDialog affirmCancelDialog = new AffirmCancelDialog(getContext());
        affirmCancelDialog.setMessage("您将退出登录");
        affirmCancelDialog.setOkOnClickListener("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        affirmCancelDialog.show();
    }

    @OnClick(R.id.unsubscribe)
    void onUnsubscribeClick(){
        cancellation();
    }

    /**
     * Needs the mobile number cached by init. On success the local session is also cleared through
     * exit(); on failure the server message is toasted and logged.
     */
    private void cancellation() {
        if(TextUtils.isEmpty(mobile)){
            UIUtils.showToast("请先登录");
            return;
        }
        StudyLoginService.Instance().Cancellation(mobile, new StudyLoginService.CancellationCallback() {
            @Override
            public void onUiFailure(int code, String msg, String msgId) {
                UIUtils.showToast(msg);
                VLog.e(TAG, "-->登录失败：" + "code=" + code + "，msg = " + msg);
            }

            @Override
            public void onUiSuccess() {
                UIUtils.showToast("注销成功");
                exit();
            }
        });
    }

    @OnClick(R.id.user_mobile)
    void onMobileClick() {
        // Acts only when logged out, so a tap on the number does nothing while a token is present.
        if(StringUtils.isEmpty(NetCommonParams.wordtoken)){
            exit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected image is used. Its thumbnail is shown and stored without
        // cropping.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

            String filePath = ImageUtils.genThumbImgFile(images.get(0).path).getAbsolutePath();

            setImg(filePath);
            SPConfig.setValue(AppConstant.SPKey.user_portraits, filePath);
            hidePictureDialog();
        } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
            Uri imageUri = null;
            // The URI is rebuilt the same way as in startSystemCamera, so on N and later the
            // cropper receives a content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(getActivity(), AppConstant.FileProviderConfig.resourcePath, mCameraFile);
            } else {
                imageUri = Uri.fromFile(mCameraFile);
            }
            if (imageUri != null && FileUtils.exists(mCameraFile.getAbsolutePath())) {
                String path = mCameraFile.getAbsolutePath();
                VLog.d(TAG, "-->拍照返回地址：" + path);
                beginCrop(imageUri);
            }
            hidePictureDialog();
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                final Uri resultUri = UCrop.getOutput(data);
                VLog.d(TAG, "-->裁剪返回地址：" + resultUri.getPath());
                setImg(resultUri.getPath());
                SPConfig.setValue(AppConstant.SPKey.user_portraits, resultUri.getPath());
            } else if (resultCode == UCrop.RESULT_ERROR) {
                VLog.d(TAG, "-->图片取消裁剪");
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A single denied entry is enough to show the settings dialog. An empty result array
        // leaves the flag false, so the camera starts.
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            boolean hasNotPermission = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasNotPermission = true;
                    break;
                }
            }
            if (hasNotPermission) {
                showCustomDialog();
            } else {
                startSystemCamera();
            }
        }
    }


    /**
     * The listeners are attached only when the dialog is first built. The save-image option has an
     * empty handler, so choosing it does nothing.
     */
    void showPictureDialog() {
        if (pictureDialog == null) {
            pictureDialog = new PictureDialog(getActivity());
            pictureDialog.initRegisterSuccessView();
            pictureDialog.setOnTakePictureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPermissionAndCamera();
                }
            });
            pictureDialog.setOnMobileAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatePortrait();
                }
            });
            pictureDialog.setOnSaveImgClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        pictureDialog.show();
    }

    /**
     * Safe to call when the dialog was never created or is already closed.
     */
    void hidePictureDialog() {
        if (pictureDialog != null && pictureDialog.isShowing()) {
            pictureDialog.dismiss();
        }
    }

}
