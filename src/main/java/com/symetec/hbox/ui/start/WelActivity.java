/*
 * Shows a splash screen with a fading-in background and, after a delay, routes to the guide, main
 * or login screen. onCreate starts a 3-second fade and posts a NextScreenLauncher on the handler
 * with a 4-second delay. onStop clears every pending callback and onRestart posts a fresh
 * launcher. The launcher picks its target from stored preferences and finishes the splash.
 */
package com.symetec.hbox.ui.start;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.ui.account.LoginActivity;
import com.symetec.hbox.ui.main.MainActivity;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 普通版终端闪屏和引导页
 */
public class WelActivity extends FragmentActivity {
    /**
     * Longer than the 3000 ms fade, so the background reaches full opacity about a second before
     * navigation.
     */
    private final int delayMillis = 4000;
    private final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel);
        BaseApp.getInstance().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        /* Background Animation */
        Animation fadeIn = new AlphaAnimation(0.1f, 1.0f);
        fadeIn.setDuration(3000);
        findViewById(R.id.wel_background).startAnimation(fadeIn);

        BaseApp.getInstance().addActivity(this);
        // The handler is created on the main thread, so the delayed navigation runs on the UI
        // thread. Leaving the splash cancels it, and coming back to it posts it again.
        handler.postDelayed(new NextScreenLauncher(this), delayMillis);

        // umeng在线参数
        MobclickAgent.updateOnlineConfig(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // umen统计应用启动数据
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // umen统计应用启动数据
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(new NextScreenLauncher(this), delayMillis);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null token removes every callback and message on this handler, including the pending
        // launcher.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 普通版终端闪屏和引导页
     */
    private static class NextScreenLauncher implements Runnable {
        final WelActivity activity;
        Intent intent;

        NextScreenLauncher(WelActivity activity) {
            this.activity = activity;
            intent = new Intent();
        }

        @Override
        public void run() {
            // A missing version code (default -1) or one that differs from the current code sends
            // the user to the guide. On a first install nothing is stored, so the stored -1
            // differs from a real version code and NewStartActivity opens. Otherwise the isLogin
            // flag chooses main or login.
            if (!SPUtils.get(activity, "VerCode", -1).equals(Config.getVersionCode(activity))) {
                intent.setClass(activity,NewStartActivity.class);
            }else {
                if (SPUtils.get(activity.getApplicationContext(), "isLogin", false).equals(true)) {
                    intent.setClass(activity, MainActivity.class);
                }else {
                    intent.setClass(activity, LoginActivity.class);
                }
            }
            // Finishing after starting the next screen removes the splash from the back stack.
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
