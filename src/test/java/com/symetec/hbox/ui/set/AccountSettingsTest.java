/*
 * Checks the account items of SetActivity, the invite code screen and logging out, against a
 * BackendServer started before each test and stopped after it. Accounts supplies loggedIn, await,
 * awaitToast, type, text and assertExits through the static import. Server replies arrive
 * asynchronously, so each step that depends on one first waits for its visible effect before
 * asserting: a button label, a toast or a log line.
 */
package com.symetec.hbox.ui.set;

import static com.symetec.hbox.ui.account.Accounts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import backend.BackendServer;

import com.symetec.hbox.R;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    BackendServer server;
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds RequestCodeActivity from the intent SetActivity actually started, so the screen gets
     * the same extras the app passes.
     */
    private RequestCodeActivity inviteCodeFrom(SetActivity set) {
        set.findViewById(R.id.tv_invite_code).performClick();
        return Robolectric.buildActivity(RequestCodeActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
    }

    @Test
    public void inviteCodeIsAskedForUntilOneIsSetThenShown() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.tv_invite_code).performClick();
        // Without a login the row refuses with a not-logged-in toast.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        loggedIn("13800000011", "secret11");
        RequestCodeActivity code = inviteCodeFrom(set);
        TextView ok = (TextView) code.findViewById(R.id.btn_ok);
        // The label turning to 确认 marks that the lookup has come back with no code set, so the
        // field is editable.
        await(() -> ok.getText().toString().equals("确认"));
        assertTrue(code.findViewById(R.id.et_request_code).isEnabled());
        // Spaces do not count toward the length: " 12345 " is seven characters but five without
        // them, below the minimum of six, so it is refused.
        type(code, R.id.et_request_code, " 12345 ");
        ok.performClick();
        assertEquals("邀请码不少于6位", ShadowToast.getTextOfLatestToast());
        type(code, R.id.et_request_code, "ABC123");
        ok.performClick();
        awaitToast("邀请码设置成功");
        // After a successful set the field locks, and the next click on the same button just
        // closes the screen.
        assertFalse(code.findViewById(R.id.et_request_code).isEnabled());
        ok.performClick();
        assertTrue(code.isFinishing());

        // A second visit loads the stored code from the server, shows it locked and labels the
        // button 确定 instead of 确认.
        RequestCodeActivity again = inviteCodeFrom(set);
        await(() -> text(again, R.id.et_request_code).equals("ABC123"));
        assertFalse(again.findViewById(R.id.et_request_code).isEnabled());
        assertEquals("确定", text(again, R.id.btn_ok));
    }

    @Test
    public void logoutClearsTheSessionTellsTheServerAndExits() {
        loggedIn("13800000012", "secret12");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.btn_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出登录？", shadowOf(confirm).getMessage().toString());
        // Logout ends with the app exiting. assertExits wraps the confirm click and the looper
        // idle that runs the posted logout work.
        assertExits(() -> {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        });
        assertTrue(set.isFinishing());
        // Reading each key with the default "none" proves it was removed, not merely set to a
        // blank or false value.
        for (String key : new String[] {"isLogin", "pNum", "pPetName", "pHeaderIcon", "synchro_wifi", "synchro_login"}) {
            assertEquals(key, "none", SPUtils.get(app, key, "none"));
        }
        assertEquals("", Config.getCookie(app));
        // The server's logout reply shows up as an hbox log line carrying return code 0000.
        await(() -> ShadowLog.getLogsForTag("hbox").stream().anyMatch(l -> l.msg.equals("返回碼：0000")));
        // After logout, change password refuses with a not-logged-in toast.
        set.findViewById(R.id.tv_change_password).performClick();
        assertEquals("用户未登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() {
        loggedIn("13800000013", "secret13");
        // The cookie is kept before logout clears it locally, so it can be replayed afterwards.
        String cookie = Config.getCookie(app);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.btn_logout).performClick();
        assertExits(() -> {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        });
        await(() -> ShadowLog.getLogsForTag("hbox").stream().anyMatch(l -> l.msg.equals("返回碼：0000")));
        RequestParams params = new RequestParams("uphone", "13800000013");
        final String[] retcode = {null};
        // Replays the old cookie. Retcode 2002 in the reply shows the server ended the session
        // itself, rather than the app only forgetting it.
        HboxRestClient.request("user/queryUserInfo", params, cookie, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, JSONObject response) {
                retcode[0] = response.optString("retcode");
            }
        });
        await(() -> retcode[0] != null);
        assertEquals("2002", retcode[0]);
    }
}
