package cn.brimetec.chat.app.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brimetec.chat.app.study.ui.activity.study.StudyActivity;

/**
 * Starting and closing screens by class. Open activities are tracked by blankj's ActivityUtils
 * (Utils.init in the Application).
 */
public class AppActivityManager {

    /**
     * Starts cls with the given extras (may be null); finishes the calling activity when finish
     * is true.
     */
    public static void forwardActivity(Context context, Class<?> cls, Bundle args, boolean finish) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (args != null) {
            intent.putExtras(args);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Opens the study (learn words) screen of the word book catalogid. */
    public static void toStudyActivity(Context context, String catalogid) {
        Bundle args = new Bundle();
        args.putString("catalogid", catalogid);
        forwardActivity(context, StudyActivity.class, args, false);
    }

    /** Finishes every open activity of the class. */
    public static void removeActivity(Class<? extends Activity> cls) {
        com.blankj.utilcode.util.ActivityUtils.finishActivity(cls);
    }
}
