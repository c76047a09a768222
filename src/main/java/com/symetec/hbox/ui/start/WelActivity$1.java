package com.symetec.hbox.ui.start;

import android.content.Intent;

import com.symetec.hbox.ui.account.LoginActivity;
import com.symetec.hbox.ui.main.MainActivity;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.SPUtils;

/**
 * 普通版终端闪屏和引导页
 */
class WelActivity$1 implements Runnable {
    final WelActivity activity;
    Intent intent;

    WelActivity$1(WelActivity activity) {
        this.activity = activity;
        intent = new Intent();
    }

    @Override
    public void run() {
        // A missing "VerCode" reads as -1, so a fresh install or any version change shows the
        // guide. Otherwise the route depends on "isLogin", as in the guide's enter button.
        if (!SPUtils.get(activity, "VerCode", -1).equals(Config.getVersionCode(activity))) {
            intent.setClass(activity,NewStartActivity.class);
        }else {
            if (SPUtils.get(activity.getApplicationContext(), "isLogin", false).equals(true)) {
                intent.setClass(activity, MainActivity.class);
            }else {
                intent.setClass(activity, LoginActivity.class);
            }
        }
        // Finishing removes the splash from the back stack.
        activity.startActivity(intent);
        activity.finish();
    }
}
