package com.symetec.hbox.ui.set;

import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.views.SlideSwitchView;
import com.symetec.hbox.views.SlideSwitchView.OnSwitchChangedListener;

/**
 * 同步设置
 */
class SynchroSetActivity$2 implements OnSwitchChangedListener {
    final SynchroSetActivity activity;

    SynchroSetActivity$2(SynchroSetActivity activity) {
        this.activity = activity;
    }

    /**
     * Persists the second switch under "synchro_login". The key differs from the field name
     * sysoutSwitch, so match on the key.
     */
    @Override
    public void onSwitchChanged(SlideSwitchView slideSwitchView, boolean checked) {
        if (checked) {
            SPUtils.put(activity, "synchro_login", true);
        } else {
            SPUtils.put(activity, "synchro_login", false);
        }
    }
}
