// Stand-in for the Zealfi statistics SDK's com.zealfi.statissdk.core.StatisInterface: that SDK is
// not served by any package registry, so this project carries the one member it calls.
package com.zealfi.statissdk.core;

/**
 * Statistics uploader settings. setUploadUrl keeps the report address (and its type) for the
 * process; nothing is reported by this stand-in.
 */
public class StatisInterface {
    private static volatile String uploadUrl;
    private static volatile int uploadType;

    private StatisInterface() {
    }

    public static void setUploadUrl(String url, int type) {
        uploadUrl = url;
        uploadType = type;
    }
}
