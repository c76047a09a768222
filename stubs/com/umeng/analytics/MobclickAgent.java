// Stand-in for Umeng's analytics SDK (an outside service, not available here): it accepts the
// page and session calls the app makes and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    /**
     * This fetches nothing here, unlike Umeng's SDK, which loads the app's online parameters from
     * its server.
     */
    public static void updateOnlineConfig(Context context) {
    }
}
