/*
 * Walks the secondary screens reached from SetActivity: feedback, about with its terms and FAQ
 * pages, and sync settings, plus their back buttons. The open helper clicks a view, takes the
 * intent that click started and builds that activity from it, so each hop uses the real intent
 * with its extras. Because the generic cast is unchecked, a wrong target shows up as a
 * ClassCastException where the result is assigned.
 */
package com.symetec.hbox.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.symetec.hbox.R;
import com.symetec.hbox.activitys.UserfeedbackActivity;
import com.symetec.hbox.ui.DataMeasureMain;
import com.symetec.hbox.ui.ProtocolActivity;
import com.symetec.hbox.utils.SPUtils;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /** Clicks the view and starts the activity it asked for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is looked up by name from the started component, so the helper works for any
        // target without a class argument.
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A component that names no loadable class fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void feedbackIsSentThroughTheFeedbackAgentAndEmptyIsRefused() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        UserfeedbackActivity feedback = open(set, R.id.tv_feed_back);
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.title_text)).getText().toString());
        // sentReplies is static and outlives single tests, so it is cleared before checking what
        // this test sends.
        FeedbackAgent.sentReplies.clear();
        // An empty box is refused: a toast appears, nothing is sent and the screen stays open.
        feedback.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(FeedbackAgent.sentReplies.isEmpty());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("试纸能否再便宜些");
        feedback.findViewById(R.id.btn_ok).performClick();
        // The typed text reaches the feedback agent unchanged, then the screen thanks the user and
        // closes.
        assertEquals("试纸能否再便宜些", FeedbackAgent.sentReplies.get(0));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndOpensTermsAndFaq() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        AboutUsActivity about = open(set, R.id.tv_about_us);
        assertEquals("版本V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // Each about row pairs a page title with an asset file, and the loop checks both rows the
        // same way.
        String[][] pages = {{"服务条款", "hbox_protocol.html"}, {"常见问题", "faq.htm"}};
        int[] rows = {R.id.tv1, R.id.tv2};
        for (int i = 0; i < 2; i++) {
            ProtocolActivity page = open(about, rows[i]);
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.tv_protocol_title)).getText().toString());
            WebView web = (WebView) page.findViewById(R.id.web_protocol_content);
            assertEquals("file:///android_asset/" + pages[i][1], shadowOf(web).getLastLoadedUrl());
            // Opening the asset proves the file exists, since a missing one throws and fails the
            // test.
            page.getAssets().open(pages[i][1]).close();
            // Robolectric's WebView does not call back its client, so onPageFinished is invoked by
            // hand. The page must then hide its loading dialog.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }

        // 手动录入页的“常见问题”链接
        DataMeasureMain measure = Robolectric.buildActivity(DataMeasureMain.class).setup().get();
        // rb_h selects the manual-entry tab, and idling lets it show before the FAQ link is looked
        // up.
        measure.findViewById(R.id.rb_h).performClick();
        ShadowLooper.idleMainLooper();
        ProtocolActivity faq = open(measure, R.id.tv_point);
        assertEquals("常见问题", ((TextView) faq.findViewById(R.id.tv_protocol_title)).getText().toString());
    }

    @Test
    public void backButtonsCloseTheirScreens() {
        // Sync settings open only for a logged-in user, so isLogin is set first.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isLogin", true);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        SynchroSetActivity synchro = open(set, R.id.tv_synchro_setting);
        // The right-hand title item only shows a help toast and leaves the screen open.
        synchro.findViewById(R.id.right_tv).performClick();
        assertEquals("帮助", ShadowToast.getTextOfLatestToast());
        assertFalse(synchro.isFinishing());
        synchro.findViewById(R.id.btn_left).performClick();
        assertTrue(synchro.isFinishing());

        UserfeedbackActivity feedback = open(set, R.id.tv_feed_back);
        feedback.findViewById(R.id.title_left).performClick();
        assertTrue(feedback.isFinishing());

        AboutUsActivity about = open(set, R.id.tv_about_us);
        ProtocolActivity page = open(about, R.id.tv1);
        // Back is pressed innermost first, so each screen closes while the one beneath it is still
        // open.
        for (Activity screen : new Activity[] {page, about, set}) {
            screen.findViewById(R.id.btn_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
