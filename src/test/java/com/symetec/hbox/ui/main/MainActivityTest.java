/*
 * Checks the main screen's tab bar and its back-key handling. Each of the four RadioGroup tabs
 * must show exactly its own fragment from MainActivity.fragments. A second back press must finish
 * the screen and call System.exit, which Accounts.assertExits blocks.
 */
package com.symetec.hbox.ui.main;

import static com.symetec.hbox.ui.account.Accounts.assertExits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.symetec.hbox.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsFragmentAndIsHighlighted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tabs_rg);
        assertTrue(main.fragments.get(0).isVisible());
        for (int i = 0; i < 4; i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            tab.performClick();
            // Fragment changes are applied only when the main looper is idled, so visibility is
            // checked after it.
            ShadowLooper.idleMainLooper();
            for (int j = 0; j < 4; j++) {
                Fragment fragment = main.fragments.get(j);
                // Exactly fragment i is added and visible; every other fragment is hidden or
                // absent.
                assertEquals(i == j, fragment.isAdded() && fragment.isVisible());
            }
            assertEquals(Color.parseColor("#00a8ff"), tab.getCurrentTextColor());
        }
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The second press comes right after the first, inside the window the first press opened.
        assertExits(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
    }
}
