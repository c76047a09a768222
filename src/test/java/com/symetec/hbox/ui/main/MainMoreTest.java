/*
 * Drives the more tab of MainActivity through Robolectric and checks what its account header and
 * its mall, share and settings buttons do. openMoreTab builds a fresh MainActivity, clicks the tab
 * button and idles the main looper before the caller looks up views. Login state lives in SPUtils
 * preferences. The test therefore writes the keys and then reopens the tab, rather than expecting
 * an already open screen to refresh.
 */
package com.symetec.hbox.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.symetec.hbox.R;
import com.symetec.hbox.ui.account.LoginActivity;
import com.symetec.hbox.ui.account.PDocument;
import com.symetec.hbox.ui.set.SetActivity;
import com.symetec.hbox.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMoreTest {

    private MainActivity openMoreTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_more).performClick();
        // Idles the main looper so the work posted by the tab click has run before the caller
        // looks up the tab's views.
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void headerShowsTheAccountAndOpensProfileOrLogin() {
        MainActivity main = openMoreTab();
        // With no isLogin flag stored, tapping the header sends the guest to LoginActivity and
        // finishes the main screen.
        main.findViewById(R.id.adapter_more_left_ll_info).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The header reads these four keys: the nickname and phone fill the two text views, and
        // the icon address goes to ImageLoader.
        SPUtils.put(main, "isLogin", true);
        SPUtils.put(main, "pNum", "13800138000");
        SPUtils.put(main, "pPetName", "小明");
        SPUtils.put(main, "pHeaderIcon", "http://localhost:1/files/a.png");
        main = openMoreTab();
        assertEquals("小明", ((TextView) main.findViewById(R.id.tvPetName)).getText().toString());
        assertEquals("13800138000", ((TextView) main.findViewById(R.id.tvUphone)).getText().toString());
        // The loading key ImageLoader keeps for a view can carry a size suffix after the address,
        // so only the prefix is compared.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) main.findViewById(R.id.imgHeader))
                .startsWith("http://localhost:1/files/a.png"));
        // Once logged in, the same header opens the profile screen, PDocument, instead of login.
        main.findViewById(R.id.adapter_more_left_ll_info).performClick();
        assertEquals(PDocument.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // An empty nickname falls back to the no_username string rather than showing a blank.
        SPUtils.put(main, "pPetName", "");
        main = openMoreTab();
        assertEquals(main.getString(R.string.no_username),
                ((TextView) main.findViewById(R.id.tvPetName)).getText().toString());
    }

    @Test
    public void mallShareAndSettings() {
        MainActivity main = openMoreTab();
        // The mall button only shows a toast that the mall is still to come.
        main.findViewById(R.id.more_btn_commodity_expect).performClick();
        assertEquals("商城期待中...", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.more_btn_share).performClick();
        // Share wraps an ACTION_SEND plain-text intent in a chooser, so the test unwraps
        // EXTRA_INTENT to check the type and the opening of the shared text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("遇健盒子——血糖"));

        main.findViewById(R.id.more_btn_setting).performClick();
        assertEquals(SetActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
