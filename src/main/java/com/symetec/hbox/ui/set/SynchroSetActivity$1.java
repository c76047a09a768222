package com.symetec.hbox.ui.set;

import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.views.SlideSwitchView;
import com.symetec.hbox.views.SlideSwitchView.OnSwitchChangedListener;

/**
 * 同步设置
 */
class SynchroSetActivity$1 implements OnSwitchChangedListener {
    final SynchroSetActivity activity;

    SynchroSetActivity$1(SynchroSetActivity activity) {
        this.activity = activity;
    }

    /**
     * Persists the first switch under "synchro_wifi", the same key onCreate reads to restore it.
     */
    @Override
    public void onSwitchChanged(SlideSwitchView slideSwitchView, boolean checked) {
        if (checked) {
            SPUtils.put(activity, "synchro_wifi", true);
        } else {
            SPUtils.put(activity, "synchro_wifi", false);
        }
    }
}
