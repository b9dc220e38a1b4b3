/*
 * Robolectric tests of the avatar flow on the study home's user tab. Before each test, a new
 * mobile logs in through the study login screen. The captcha answer and the SMS code are read back
 * from the StandInServer and typed in, and then the user tab is opened. Each test then taps the
 * avatar to get the picture dialog. The picker and cropper activities really run from the intents
 * home started, and their results are fed back into home. The avatar counts as shown once its
 * centre pixel reads red.
 */
package cn.brimetec.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.*;

import java.io.*;
import java.util.function.Consumer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.study.ui.StudyMainActivity;
import cn.brimetec.chat.app.study.ui.activity.login.StudyLoginActivity;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.widget.dialog.AffirmCancelDialog;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.wjsm.chat.study.R;
import com.yalantis.ucrop.UCropActivity;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {
    /**
     * Counts logins so each test gets a different mobile. With n at 0 the mobile is 13900000600,
     * and past 9 it grows to twelve digits, for example 139000006010.
     */
    static int n;
    StudyMainActivity home;
    /**
     * Kept so the camera test can recreate this same home activity while the camera is in front.
     */
    ActivityController<StudyMainActivity> tab;

    @Before
    public void logIn() {
        StandInServer srv = TestSupport.server();
        SPConfig.setValue("h5_privacy_agree", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String m = "1390000060" + n++;
        Activity l = Robolectric.buildActivity(StudyLoginActivity.class).setup().get();
        ((TextView) l.findViewById(R.id.calc_et_mobile)).setText(m);
        l.findViewById(R.id.get_verification_code).performClick();
        // Tapping get-code opens the image captcha dialog. Confirming the server's captcha answer
        // makes the server issue the SMS code that is polled for below.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.image_code_et)).setText(srv.captchaCode());
        d.findViewById(R.id.image_code_affirm_tv).performClick();
        TestSupport.waitUntil(() -> srv.smsCode(m) != null);
        ((TextView) l.findViewById(R.id.login_et_code)).setText(srv.smsCode(m));
        // Ticks the agreement box, and the looper is idled so that click takes effect before login
        // is tapped.
        l.findViewById(R.id.bind_iv_checkbox).performClick();
        idle();
        l.findViewById(R.id.login_btn).performClick();
        // The login activity finishes once login succeeds; only then is a fresh home built on the
        // user tab.
        TestSupport.waitUntil(l::isFinishing);
        home = userTab();
    }

    /**
     * Builds a new home and switches it to the user tab, idling so the tab switch completes before
     * callers look up its views.
     */
    StudyMainActivity userTab() {
        tab = Robolectric.buildActivity(StudyMainActivity.class).setup();
        StudyMainActivity a = tab.get();
        a.findViewById(R.id.ll_user).performClick();
        idle();
        return a;
    }

    void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Opens the picture dialog from the avatar and taps one of its rows by view id.
     */
    void choose(int id) {
        home.findViewById(R.id.user_iv_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * Writes a solid red 1000x600 JPEG at quality 90, creating parent directories, so a picker or
     * camera has a real image file to hand back.
     */
    static void jpeg(File f) throws IOException {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Runs the started picker/cropper and hands its answer back to home. */
    void answer(Class<? extends Activity> c, Consumer<Activity> use) {
        // Takes the intent home started for a result and runs that activity with it. After use has
        // acted inside that activity, its result code and intent are delivered back to home under
        // the same request code.
        ShadowActivity.IntentForResult r = shadowOf(home).getNextStartedActivityForResult();
        Activity a = Robolectric.buildActivity(c, r.intent).setup().get();
        use.accept(a);
        shadowOf(home).callOnActivityResult(r.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    static void shown(StudyMainActivity a) {
        TestSupport.waitUntil(() -> {
            ImageView v = a.findViewById(R.id.user_iv_icon);
            if (!(v.getDrawable() instanceof BitmapDrawable)) return false;
            Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
            // Masks each colour channel to its top two bits and wants red high with green and blue
            // low, which tolerates JPEG noise. Pure red 0xFF0000 gives 0xC00000 and passes, while
            // white gives 0xC0C0C0 and fails.
            return (b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xC0C0C0) == 0xC00000;
        });
    }

    @Test
    public void albumPickBecomesAvatarAndStays() throws Exception {
        // The red image is placed in the public Pictures directory before the album picker opens,
        // so the picker has a file to list.
        jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.jpg"));
        choose(R.id.picture_album_tv);
        answer(ImageGridActivity.class, a -> {
            // The picker grid is reached as the first child of the second child of the content
            // root, and its first cell is tapped.
            ViewGroup g = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
            ((GridView) ((ViewGroup) g.getChildAt(1)).getChildAt(0)).performItemClick(null, 0, 0);
        });
        // By the time the pick comes back, the picture dialog has been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shown(home);
        // The avatar is checked again on a newly built home, whose view did not receive the pick
        // result directly.
        shown(userTab());
    }

    @Test
    public void cameraShotIsCroppedToAvatar() throws Exception {
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choose(R.id.picture_take_tv);
        ShadowActivity.IntentForResult shot = shadowOf(home).getNextStartedActivityForResult();
        // The camera intent names its output file in EXTRA_OUTPUT; the test writes the shot itself
        // to the file of that name in the image cache directory.
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(AppConstant.AppDirConstants.IMAGE_CACHE, out.getLastPathSegment()));
        // The home screen is rebuilt while the camera is in front.
        home = tab.recreate().get();
        // The result is delivered to the recreated activity with RESULT_OK and no data intent.
        shadowOf(home).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, null);
        // UCropActivity runs on the shot with no user action, and its result is passed back to
        // home.
        answer(UCropActivity.class, a -> { });
        // The path of the saved portrait is read from SPConfig; that file must decode to a 480x480
        // bitmap.
        Bitmap b = BitmapFactory.decodeFile(SPConfig.getString("xxl_user_portraits", ""));
        assertEquals(480, b.getWidth());
        assertEquals(480, b.getHeight());
        shown(home);
    }

    @Test
    public void deniedCameraOffersSettingsAndNoTokenLogsOut() {
        choose(R.id.picture_take_tv);
        ShadowActivity.PermissionsRequest r = shadowOf(home).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, given for the single requested permission.
        home.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{-1});
        Dialog d = ShadowDialog.getLatestDialog();
        // The denial brings up an AffirmCancelDialog, whose OK button must open the app's system
        // details settings page.
        assertTrue(d instanceof AffirmCancelDialog);
        d.findViewById(R.id.dialog_ok).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        // A one-button dialog with a null listener must still close when OK is tapped.
        AffirmCancelDialog tip = new AffirmCancelDialog(home);
        tip.setOnlyOneBtn("我知道了", null);
        tip.show();
        tip.findViewById(R.id.dialog_ok).performClick();
        assertFalse(tip.isShowing());

        // With an empty word token, tapping the avatar starts the study login.
        NetCommonParams.wordtoken = "";
        home.findViewById(R.id.user_iv_icon).performClick();
        assertEquals(StudyLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
