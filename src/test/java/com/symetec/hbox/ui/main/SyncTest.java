/*
 * Exercises data sync between the local pdatas table and a BackendServer that Accounts.start
 * launches. Helpers post requests with the app's persistent cookies, set the emulated network
 * type, save readings and render the table as id=BG pairs. As the tests use them, row ids encode
 * ownership: P+"temp" is a local row not yet uploaded, P belongs to the account and a bare "temp"
 * is a guest row. After a successful sync every row carries plain P. Sync runs when MainActivity
 * starts or when the more tab's sync button is pressed, and the tests wait on toasts to know it
 * has finished.
 */
package com.symetec.hbox.ui.main;

import static com.symetec.hbox.ui.account.Accounts.await;
import static com.symetec.hbox.ui.account.Accounts.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import backend.BackendServer;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.symetec.hbox.R;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.ui.account.Accounts;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.http.HboxRestClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private static final String P = "13800000002";
    private final Context app = RuntimeEnvironment.getApplication();
    private final DBManager db = new DBManager(app);
    private final BackendServer server;

    /**
     * JUnit makes a new instance for each test method, so starting the server here gives every
     * test its own server, stopped again in stopServer.
     */
    public SyncTest() throws Exception {
        server = Accounts.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // 经登录时的cookie库发请求，登录的会话也存在那里
    private void call(String url, RequestParams params) throws Exception {
        // One-element array so the anonymous handler can set a flag the method then waits on; only
        // onSuccess sets it.
        final boolean[] answered = {false};
        HboxRestClient.post(url, params, new PersistentCookieStore(app), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, JSONObject response) {
                answered[0] = true;
            }
        });
        await(() -> answered[0]);
    }

    private void network(int type) {
        // Makes ConnectivityManager report a connected network of the given type; the tests switch
        // between TYPE_MOBILE and TYPE_WIFI with it to steer the automatic sync.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void save(String id, int daysAgo, double bg) {
        // Stores one reading dated daysAgo days back at 07:30 with BG set to bg, e.g. save(P, 3,
        // 6.6) puts 6.6 three days back under the account id.
        db.saveOrUpdate(new ProjectTestData(id, DateUtils.getDateAfterDays(-daysAgo) + " 07:30", 1, null, bg, null, null, null), "pdatas");
    }

    private String rows() {
        String out = "";
        // The listing follows queryAll's order, so assertions on rows() also check the order the
        // rows come back in.
        for (ProjectTestData d : db.queryAll("pdatas")) {
            out += d.id + "=" + d.BG + " ";
        }
        return out;
    }

    @Test
    public void loginSyncUploadsUnsyncedRowsThenStoresTheCloudRows() throws Exception {
        loggedIn(P, "123456");
        // Puts a 4.4 reading from five days back straight into the cloud for P, so the sync has
        // something to download.
        RequestParams other = new RequestParams();
        other.put("uphone", P);
        other.put("data", "[{\"bg\":4.4,\"edatetime\":\"" + DateUtils.getDateAfterDays(-5) + " 07:00\",\"efoodstate\":1}]");
        call("element/insetElement", other);
        save(P + "temp", 1, 5.5);
        save(P, 3, 6.6);
        // On mobile data, starting MainActivity must not begin the automatic upload.
        network(ConnectivityManager.TYPE_MOBILE);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(ShadowToast.showedToast("后台数据同步上传中..."));

        network(ConnectivityManager.TYPE_WIFI);
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowToast.showedToast("数据同步完成！"));
        assertTrue(ShadowToast.showedToast("数据同步上传完成..."));
        // The downloaded 4.4, the already owned 6.6 and the uploaded 5.5 (its temp suffix now
        // gone) all sit under P, listed oldest first.
        assertEquals(P + "=4.4 " + P + "=6.6 " + P + "=5.5 ", rows());
    }

    @Test
    public void emptyCloudAndExpiredSession() throws Exception {
        loggedIn(P, "123456");
        // VerCode is set here only to prove below that an expired session clears the login keys
        // but leaves VerCode alone.
        SPUtils.put(app, "VerCode", 3);
        network(ConnectivityManager.TYPE_WIFI);
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowToast.showedToast("云端没有数据喔！"));

        // Logging out on the server alone leaves the local isLogin flag set, so the next start
        // meets a dead session.
        call("user/logout", new RequestParams());
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> SPUtils.get(app, "isLogin", false).equals(false));
        // Expects VerCode still 3 and pNum emptied, joined with a space into "3 ".
        assertEquals("3 ", SPUtils.get(app, "VerCode", -1) + " " + SPUtils.get(app, "pNum", ""));
        assertEquals("登录已失效，请重新登录", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void guestRowsAreMergedOnlyWhenTheUserAgrees() throws Exception {
        // A row saved before login has the bare temp id and belongs to no account.
        save("temp", 2, 7.7);
        loggedIn(P, "123456");
        network(ConnectivityManager.TYPE_WIFI);
        // The NEW_LOGIN extra makes MainActivity ask whether to merge guest rows into the account.
        Intent newLogin = new Intent().putExtra("NEW_LOGIN", true);
        Robolectric.buildActivity(MainActivity.class, newLogin).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_No).performClick();
        // Refusing leaves the guest row under its temp id.
        assertEquals("temp=7.7 ", rows());

        Robolectric.buildActivity(MainActivity.class, newLogin).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_Yes).performClick();
        assertTrue(ShadowToast.showedToast("本地数据合并完成"));
        await(() -> ShadowToast.showedToast("数据同步完成！"));
        // Agreeing relabels the guest row with P and then syncs it.
        assertEquals(P + "=7.7 ", rows());
    }

    @Test
    public void syncNowAsksFirstOffWifi() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // celect_mode is the more tab's sync-now button; without a login it only shows a toast.
        main.findViewById(R.id.celect_mode).performClick();
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());

        loggedIn(P, "123456");
        save(P + "temp", 0, 8.8);
        network(ConnectivityManager.TYPE_MOBILE);
        main.findViewById(R.id.celect_mode).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Off wifi, the manual sync asks for confirmation first, and the positive button goes
        // ahead.
        assertTrue(shadowOf(ask).getMessage().toString().contains("非wifi环境"));
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.showedToast("数据同步完成！"));
        assertEquals(P + "=8.8 ", rows());
    }

    @Test
    public void aRefusedUploadIsNotReportedDone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        loggedIn(P, "123456");
        save(P + "temp", 1, 5.5);
        network(ConnectivityManager.TYPE_WIFI);
        // The server session is ended before the sync, so the upload is refused.
        call("user/logout", new RequestParams());
        main.findViewById(R.id.celect_mode).performClick();
        await(() -> ShadowToast.showedToast("数据同步失败,请重试"));

        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> SPUtils.get(app, "isLogin", false).equals(false));
        // A refused upload must not report success, and the row keeps its temp id for a later
        // attempt.
        assertFalse(ShadowToast.showedToast("数据同步上传完成..."));
        assertEquals(P + "temp=5.5 ", rows());
    }

    @Test
    public void aBadDownloadedRecordSyncsNothing() throws Exception {
        save(P + "temp", 1, 5.5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second record holds only a uid, so it cannot be parsed.
        JSONArray cloud = new JSONArray("[{\"uid\":1,\"uphone\":\"" + P + "\",\"edatetime\":\"" + DateUtils.getDateAfterDays(-1)
                + " 07:00\",\"etemperature\":0,\"bg\":4.4,\"tg\":0,\"ch\":0,\"ua\":0,\"efoodstate\":1}, {\"uid\":2}]");
        // Both the activity's path and the MainMore fragment's path reject the whole batch. The
        // valid first record is not stored either, and the local temp row stays unsynced.
        assertFalse(main.insertParsedData(cloud, P));
        assertFalse(((MainMore) main.fragments.get(3)).saveDownloadedData(cloud, P));
        assertEquals(P + "temp=5.5 ", rows());
    }
}
