/*
 * Checks that the sync settings screen opens only after login, and that its two switches mirror
 * and write the synchro_wifi and synchro_login preferences. The switches take their state from the
 * stored values when the screen is built. Each click flips one switch and stores the new value at
 * once, with no separate save step.
 */
package com.symetec.hbox.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.symetec.hbox.R;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.views.SlideSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SynchroSetActivityTest {

    @Test
    public void switchesShowAndStoreTheSyncSettings() {
        Context app = RuntimeEnvironment.getApplication();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.tv_synchro_setting).performClick();
        // Without isLogin, the row shows a toast and starts no activity.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(set).getNextStartedActivity());

        SPUtils.put(app, "isLogin", true);
        // Opposite starting values make it visible that each switch is bound to its own key.
        SPUtils.put(app, "synchro_wifi", true);
        SPUtils.put(app, "synchro_login", false);
        set.findViewById(R.id.tv_synchro_setting).performClick();
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(SynchroSetActivity.class.getName(), next.getComponent().getClassName());
        SynchroSetActivity screen = Robolectric.buildActivity(SynchroSetActivity.class, next).setup().get();
        SlideSwitchView wifi = (SlideSwitchView) screen.findViewById(R.id.switch_synchro_wifi);
        SlideSwitchView login = (SlideSwitchView) screen.findViewById(R.id.switch_synchro_sysout);
        assertTrue(wifi.isChecked());
        assertFalse(login.isChecked());
        wifi.performClick();
        login.performClick();
        // The defaults passed to get are the opposites of the expected values, so a missing key
        // would also fail.
        assertEquals(false, SPUtils.get(app, "synchro_wifi", true));
        assertEquals(true, SPUtils.get(app, "synchro_login", false));
        screen.findViewById(R.id.btn_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
