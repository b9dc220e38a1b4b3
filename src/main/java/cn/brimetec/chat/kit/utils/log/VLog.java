/*
 * Sends messages to android.util.Log at error or debug level, and String.valueOf turns a null
 * message into the text "null" before it is logged.
 */
package cn.brimetec.chat.kit.utils.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log with a default tag.
 */
public class VLog {

    private static final String DEFAULT_TAG = "VLog";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
