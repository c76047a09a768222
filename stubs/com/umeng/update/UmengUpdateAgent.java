// Stand-in for Umeng's update service (an outside service, not available here): there is no
// update server to ask, so an update check finds nothing and shows nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
