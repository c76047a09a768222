package com.symetec.hbox.ui.start;

import android.content.Intent;
import android.view.View;

import com.symetec.hbox.ui.account.LoginActivity;
import com.symetec.hbox.ui.main.MainActivity;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.SPUtils;

/**
 * 普通版终端闪屏和引导页
 */
class NewStartActivity$1 implements View.OnClickListener {
    final NewStartActivity activity;

    NewStartActivity$1(NewStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Storing the current version code makes WelActivity skip the guide on later launches
        // until the version changes.
        SPUtils.put(activity, "VerCode", Config.getVersionCode(activity));
        Intent i = new Intent();
        // Logged-in users go to the main screen, others to login. Finishing keeps the guide off
        // the back stack.
        if (SPUtils.get(activity.getApplicationContext(), "isLogin", false).equals(true)) {
            i.setClass(activity, MainActivity.class);
        }else {
            i.setClass(activity, LoginActivity.class);
        }
        activity.startActivity(i);
        activity.finish();
    }
}
