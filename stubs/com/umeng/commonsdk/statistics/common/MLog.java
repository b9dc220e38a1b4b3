// Stand-in for the Umeng common SDK's com.umeng.commonsdk.statistics.common.MLog: that SDK is not
// served by any package registry, so this project carries the one member it calls.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

/**
 * Log helper; e writes to the Android log at error level.
 */
public class MLog {

    private MLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
