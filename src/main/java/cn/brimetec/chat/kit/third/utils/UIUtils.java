package cn.brimetec.chat.kit.third.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.study.ui.activity.login.StudyLoginActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.user.model.UserSettingModel;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;

import java.util.Calendar;
import java.util.List;

/**
 * UI helpers on the application context (colors, toasts, the main thread) and the app's shared
 * screen flows: leaving the word account, the secret time window, storing user settings, the pay
 * page.
 */
public class UIUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(SPConfig.getContext(), colorRes);
    }

    /** Shows a short toast; safe to call from any thread. */
    public static void showToast(final String msg) {
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SPConfig.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mainHandler.post(show);
        }
    }

    public static Handler getMainThreadHandler() {
        return mainHandler;
    }

    /** The system's detail settings page of this app (permissions and so on). */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Ends the word-study session: forgets the word token, mobile and id, then opens the study
     * login screen.
     */
    public static void studyLogout(Activity activity) {
        NetCommonParams.wordtoken = "";
        SPConfig.setValue(AppConstant.SPKey.wordtoken, "");
        SPConfig.setValue(AppConstant.SPKey.wordmobile, "");
        SPConfig.setValue(AppConstant.SPKey.userWordId, "");
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, StudyLoginActivity.class));
    }

    /**
     * True while now lies in the keep-secret window stored under scode_keep_secret_time as
     * "enable//start//end": enable "1" turns it on, start and end are "HH:mm" times of day
     * (an end before the start runs past midnight; equal times make an empty window).
     */
    public static boolean isKeepSecretTime() {
        String value = SPConfig.getString(AppConstant.SPKey.scode_keep_secret_time, "");
        String[] parts = value.split("//");
        if (parts.length < 3 || !"1".equals(parts[0].trim())) {
            return false;
        }
        int start = minuteOfDay(parts[1]);
        int end = minuteOfDay(parts[2]);
        if (start < 0 || end < 0 || start == end) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        if (start < end) {
            return current >= start && current < end;
        }
        return current >= start || current < end;
    }

    /** "HH:mm" (or "HH") as minutes since midnight, -1 when unreadable. */
    private static int minuteOfDay(String text) {
        try {
            String[] hm = text.trim().split(":");
            int hour = Integer.parseInt(hm[0].trim());
            int minute = hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0;
            if (hour < 0 || hour > 24 || minute < 0 || minute > 59) {
                return -1;
            }
            return Math.min(hour * 60 + minute, 24 * 60);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Stores each setting's value under the SPKey of its scope (AppConstant.SCode); settings of
     * other scopes are skipped.
     */
    public static void setUserSetting(List<UserSettingModel> userSettings) {
        if (userSettings == null) {
            return;
        }
        for (UserSettingModel setting : userSettings) {
            if (setting == null) {
                continue;
            }
            String spKey = spKeyOfScope(setting.getScope());
            if (spKey != null) {
                String value = setting.getValue();
                SPConfig.setValue(spKey, value == null ? "" : value);
            }
        }
    }

    private static String spKeyOfScope(int scope) {
        switch (scope) {
            case AppConstant.SCode.scode_silent_time:
                return AppConstant.SPKey.scode_silent_time;
            case AppConstant.SCode.scode_msg_list:
                return AppConstant.SPKey.scode_msg_list;
            case AppConstant.SCode.scode_sync_msg:
            case AppConstant.SCode.scode_sync_msg_new:
                return AppConstant.SPKey.scode_sync_msg;
            case AppConstant.SCode.scode_voip:
                return AppConstant.SPKey.scode_voip;
            case AppConstant.SCode.scode_sound:
                return AppConstant.SPKey.scode_sound;
            case AppConstant.SCode.scode_vibrate:
                return AppConstant.SPKey.scode_vibrate;
            case AppConstant.SCode.scode_show_float_window:
                return AppConstant.SPKey.scode_show_float_window;
            case AppConstant.SCode.scode_nonuse_back:
                return AppConstant.SPKey.scode_nonuse_back;
            case AppConstant.SCode.scode_auto_back:
                return AppConstant.SPKey.scode_auto_back;
            case AppConstant.SCode.scode_keep_secret_time:
                return AppConstant.SPKey.scode_keep_secret_time;
            case AppConstant.SCode.scode_overturn_back:
                return AppConstant.SPKey.scode_overturn_back;
            default:
                return null;
        }
    }

    /**
     * Opens the pay page stored from the init answer (qmlpage.toPay), with the user's uid and
     * token added, in the web view.
     */
    public static void toPay(Activity activity) {
        String url = SPConfig.getString(AppConstant.SPKey.vip_pay_url, "");
        if (StringUtils.isEmpty(url)) {
            showToast("支付页面暂不可用");
            return;
        }
        WfcWebViewActivity.loadUrl(activity, "开通VIP", UrlFormatUtils.formatLuckUrl(url), true);
    }
}
