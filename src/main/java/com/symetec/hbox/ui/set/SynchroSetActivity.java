/*
 * Shows two sync switches whose on/off state is kept in shared preferences under "synchro_wifi"
 * and "synchro_login". onCreate binds the views through ButterKnife and restores each switch from
 * its key, treating an unset key as off. Only then does it attach one listener per switch, and
 * each listener writes every toggle straight back to the same key. Clicks on the back button and
 * the right text view both arrive through onClickEvent.
 */
package com.symetec.hbox.ui.set;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.views.SlideSwitchView;
import com.symetec.hbox.views.SlideSwitchView.OnSwitchChangedListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 同步设置
 */
public class SynchroSetActivity extends FragmentActivity {

    /**
     * Left package-private rather than private so the generated injector can assign them; both
     * stay null until ButterKnife.inject runs in onCreate.
     */
    SlideSwitchView wifiSwitch;
    SlideSwitchView sysoutSwitch;

    /**
     * Shared click handler wired by the injector; it dispatches on the view id, and any other id
     * falls through with no effect.
     */
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.right_tv:
                Toast.makeText(this, "帮助", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchro_set);
        // Must follow setContentView, since the switches and clickable views are looked up in that
        // layout.
        ButterKnife.inject(this);
        BaseApp.getInstance().addActivity(this);// 添加当前activity到list

        // The stored value is compared with equals(true), so a missing key (default false) or any
        // non-true value leaves the switch off.
        if ((SPUtils.get(SynchroSetActivity.this, "synchro_wifi", false)).equals(true)) {
            wifiSwitch.setChecked(true);
        } else {
            wifiSwitch.setChecked(false);
        }
        if ((SPUtils.get(SynchroSetActivity.this, "synchro_login", false)).equals(true)) {
            sysoutSwitch.setChecked(true);
        }else {
            sysoutSwitch.setChecked(false);
        }

        // Listeners are attached only after both switches are restored, so the setChecked calls
        // above cannot trigger a write back to preferences.
        wifiSwitch.setOnChangeListener(new WifiSyncSwitchListener(this));

        sysoutSwitch.setOnChangeListener(new LoginSyncSwitchListener(this));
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

    /**
     * 同步设置
     */
    private static class WifiSyncSwitchListener implements OnSwitchChangedListener {
        final SynchroSetActivity activity;

        WifiSyncSwitchListener(SynchroSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSwitchChanged(SlideSwitchView slideSwitchView, boolean checked) {
            if (checked) {
                SPUtils.put(activity, "synchro_wifi", true);
            } else {
                SPUtils.put(activity, "synchro_wifi", false);
            }
        }
    }

    /**
     * 同步设置
     */
    private static class LoginSyncSwitchListener implements OnSwitchChangedListener {
        final SynchroSetActivity activity;

        LoginSyncSwitchListener(SynchroSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSwitchChanged(SlideSwitchView slideSwitchView, boolean checked) {
            if (checked) {
                SPUtils.put(activity, "synchro_login", true);
            } else {
                SPUtils.put(activity, "synchro_login", false);
            }
        }
    }
}
