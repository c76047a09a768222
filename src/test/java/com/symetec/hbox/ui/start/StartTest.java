/*
 * Covers app start: the WelActivity splash, which routes onward after a delay, the four-page
 * NewStartActivity guide, and BaseApp's count of live activities. splashTarget runs a splash past
 * its delay and reports where it went. Routing depends on preferences. With no VerCode stored, the
 * splash opens the guide. Once VerCode equals Config.getVersionCode it opens login, and with
 * isLogin as well it opens the main screen.
 */
package com.symetec.hbox.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.ui.account.LoginActivity;
import com.symetec.hbox.ui.main.MainActivity;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Class<?> splashTarget() {
        WelActivity splash = Robolectric.buildActivity(WelActivity.class).setup().get();
        // Four seconds of looper time passes the splash's delay, by which point the splash has
        // finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Maps the started component to a class: null when nothing started, and any target other
        // than the guide or login is reported as MainActivity.
        return next == null ? null : next.getComponent().getClassName().equals(NewStartActivity.class.getName())
                ? NewStartActivity.class : next.getComponent().getClassName().equals(LoginActivity.class.getName())
                ? LoginActivity.class : MainActivity.class;
    }

    @Test
    public void splashRoutesFirstRunToGuideThenByLogin() {
        assertEquals(NewStartActivity.class, splashTarget());
        SPUtils.put(RuntimeEnvironment.getApplication(), "VerCode", Config.getVersionCode(RuntimeEnvironment.getApplication()));
        assertEquals(LoginActivity.class, splashTarget());
        SPUtils.put(RuntimeEnvironment.getApplication(), "isLogin", true);
        assertEquals(MainActivity.class, splashTarget());
    }

    @Test
    public void splashLeftWithinItsDelayOpensNothingUntilItIsShownAgain() {
        ActivityController<WelActivity> splash = Robolectric.buildActivity(WelActivity.class).setup();
        // Stopped within the delay, the splash starts nothing even after five seconds.
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Coming back restarts the delay, and four seconds later the guide opens.
        splash.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(NewStartActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());

        // A destroyed splash never routes onward.
        WelActivity backed = Robolectric.buildActivity(WelActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(backed).getNextStartedActivity());
    }

    @Test
    public void theAppIsTheRunningOneAndCountsOnlyScreensNotDestroyed() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApp.getInstance());
        // The count is compared with its value before, not with zero, so other live activities do
        // not affect the result.
        int before = BaseApp.getActivityCount();
        ActivityController<WelActivity> splash = Robolectric.buildActivity(WelActivity.class).setup();
        assertTrue(BaseApp.getActivityCount() > before);
        // Destroying the splash must bring the count back exactly, so only screens not yet
        // destroyed are counted.
        splash.pause().stop().destroy();
        assertEquals(before, BaseApp.getActivityCount());
    }

    @Test
    public void guideShowsFourPagesAndItsLastPageEntersAndRemembersTheVersion() {
        NewStartActivity guide = Robolectric.buildActivity(NewStartActivity.class).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.indicators);
        View enter = guide.findViewById(R.id.kickoff_ver);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());

        // Tapping the fourth indicator jumps straight to the last page, which shows the enter
        // button and hides the indicators.
        dots.getChildAt(3).performClick();
        assertEquals(3, pages.getCurrentItem());
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(View.GONE, dots.getVisibility());

        enter.performClick();
        // Entering stores the current version code as VerCode, which routes later splashes to
        // login instead of the guide.
        assertEquals(Config.getVersionCode(guide), SPUtils.get(guide, "VerCode", -1));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
