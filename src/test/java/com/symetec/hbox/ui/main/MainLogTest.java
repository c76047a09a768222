/*
 * Drives the diary tab of the main screen against a BackendServer started per test. A logged-in
 * user writes a diary for a day that has a stored test record, uploads a photo, reopens the diary
 * read-only and deletes the photo. A guest is sent to the login screen, and a signed-in list pages
 * through forty server entries. The helpers login, open and call chain screens through the Intents
 * each one starts and send requests straight to the server with the stored uuuid and cookie,
 * waiting through Accounts.await.
 */
package com.symetec.hbox.ui.main;

import static com.symetec.hbox.ui.account.Accounts.await;
import static com.symetec.hbox.ui.account.Accounts.regist;
import static com.symetec.hbox.ui.account.Accounts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.symetec.hbox.R;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.ui.NewMyLog;
import com.symetec.hbox.ui.PhotoActivity;
import com.symetec.hbox.ui.account.Accounts;
import com.symetec.hbox.ui.account.LoginActivity;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.http.HboxRestClient;

import java.time.Duration;
import java.time.LocalDate;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainLogTest {
    static final String PHONE = "13800001111";
    BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = Accounts.start();
        // External storage is reported as mounted, so code that checks the storage state treats it
        // as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** 注册后经登录页登录，返回登录页打开主页的 Intent */
    public static Intent login() {
        // Registers PHONE and logs it in through the screens. The returned Intent is the one the
        // login screen started, so a main screen built from it is the freshly logged-in one.
        regist(PHONE, "abc123");
        LoginActivity login = Accounts.login(PHONE, "abc123");
        await(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Fails unless the screen really started the expected class, then builds and sets up the
        // target with that Intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** 直接向服务器发一个请求，等它的回答 */
    public static JSONObject call(String url, RequestParams p) throws Exception {
        // A one-slot array lets the handler store the answer. Only onSuccess with a JSON object
        // fills it, so any other outcome ends in the 10 s await failure.
        final JSONObject[] answer = {null};
        // The uuuid stored at login and PHONE are added, so the server treats the request as
        // coming from this account.
        p.put("uuuid", SPUtils.get(RuntimeEnvironment.getApplication(), "uuuid", "").toString());
        p.put("uphone", PHONE);
        HboxRestClient.request(url, p, Config.getCookie(RuntimeEnvironment.getApplication()),
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int status, Header[] headers, JSONObject response) {
                        answer[0] = response;
                    }
                });
        await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void diaryIsWrittenListedReopenedAndItsPhotoDeleted() throws Exception {
        Intent loggedIn = login();
        // A local record under PHONE plus temp, dated 2024-03-05 08:10, carries blood sugar 5.6
        // and triglyceride 1.3. The editor later fills these in for that day.
        new DBManager(RuntimeEnvironment.getApplication()).saveOrUpdate(
                new ProjectTestData(PHONE + "temp", "2024-03-05 08:10", 1, 0.0, 5.6, 1.3, 0.0, 0.0), "pdatas");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, loggedIn).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.rb_log).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainLog log = (MainLog) main.fragments.get(1);
        // A new account has no diary, so the list's empty layout becomes visible once the server
        // answers.
        await(() -> log.rlMylogNone.getVisibility() == View.VISIBLE);

        // 将来的日期被拉回今天；取消时什么也不打开
        log.btnDataSelect.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date in the next year is pulled back to the current year by the picker.
        picker.getDatePicker().updateDate(DateUtils.getYear() + 1, 0, 1);
        assertEquals(DateUtils.getYear(), picker.getDatePicker().getYear());
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After cancelling, no new dialog appeared and no activity was started.
        assertSame(picker, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());

        // 没有日记的一天：打开编辑，当天记录里的血糖、甘油三酯已填好
        log.btnDataSelect.performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 2 is March, so the editor opens on 2024/03 for the 5th.
        picker.getDatePicker().updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<NewMyLog> editor = open(main, NewMyLog.class);
        NewMyLog diary = editor.get();
        assertEquals("2024/03", text(diary, R.id.month_text));
        assertEquals("空腹：5.6", text(diary, R.id.textview_bg));
        assertEquals("空腹：1.3", text(diary, R.id.textview_tg));
        ((TextView) diary.findViewById(R.id.remark_input)).setText("饭后散步半小时");

        // 拍一张照片，发布
        GridView grid = (GridView) diary.findViewById(R.id.layout_photo_grid);
        // Position 0 opens the photo popup with its camera item. The camera result carries a
        // 640x480 Bitmap in the data extra.
        grid.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        shadowOf(diary).receiveResult(shadowOf(diary).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)));
        // The grid counts 2 after the single photo is added.
        assertEquals(2, grid.getAdapter().getCount());
        diary.findViewById(R.id.submitBtn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The upload is done when the first image path has become an http URL. By then the
        // progress dialog is closed and the success toast is shown.
        await(() -> diary.imagePaths.get(0).startsWith("http"));
        assertFalse(progress.isShowing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("饭后散步半小时", text(diary, R.id.textview_remark_label));

        // 回到列表，这一天在列表里；点开是只读的，内容和照片都在
        editor.pause().stop().destroy();
        // Destroying the editor and resuming the main screen is what brings the list back from the
        // server with the new day.
        home.pause().resume();
        await(() -> log.logItems.size() == 1);
        // The row is built through the adapter; the date 2024-03-05 is split into 2024/03 and 05.
        View row = log.adapter.getView(0, null, log.listLog);
        assertEquals("2024/03", ((TextView) row.findViewById(R.id.tv_date_ym)).getText().toString());
        assertEquals("05", ((TextView) row.findViewById(R.id.tv_date_d)).getText().toString());
        row.findViewById(R.id.rl_log).performClick();
        NewMyLog again = open(main, NewMyLog.class).get();
        GridView photos = (GridView) again.findViewById(R.id.layout_photo_grid);
        // The reopened diary is read-only: the grid holds just the one photo and the remark input
        // is hidden.
        await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
        assertEquals("饭后散步半小时", text(again, R.id.textview_remark_label));
        assertEquals("空腹：5.6", text(again, R.id.textview_bg));
        assertEquals("空腹：1.3", text(again, R.id.textview_tg));
        assertEquals(View.GONE, again.findViewById(R.id.remark_input).getVisibility());
        photos.performItemClick(null, 0, 0);
        // The tapped grid position is passed to PhotoActivity as the ID extra.
        assertEquals(0, open(again, PhotoActivity.class).get().getIntent().getIntExtra("ID", -1));

        // 编辑时长按照片删除，服务器上也没有了
        again.findViewById(R.id.submitBtn).performClick();
        photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
        await(() -> again.imagePaths.isEmpty());
        // With the path list empty the grid counts 1 again, and the shared PhotoActivity.bitmaps
        // is cleared.
        assertEquals(1, photos.getAdapter().getCount());
        assertTrue(PhotoActivity.bitmaps.isEmpty());
        RequestParams p = new RequestParams();
        p.put("dtime", "2024-03-05");
        // Asking the server directly for that day shows its photo array is empty as well.
        assertEquals(0, call("diary/queryDateDiary", p).getJSONObject("data").getJSONArray("photo").length());
    }

    @Test
    public void guestIsSentToLoginAndTheListPagesNewestFirstUntilNoMore() throws Exception {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        guest.findViewById(R.id.rb_log).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainLog log = (MainLog) guest.fragments.get(1);
        // Without a login the diary tab shows the go-login layout. Its button opens the login
        // screen and finishes the main screen.
        assertEquals(View.VISIBLE, log.rlGoLogin.getVisibility());
        guest.findViewById(R.id.btn_go_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        Intent loggedIn = login();
        // Forty diaries are inserted straight through the server, dated i days after 2024-01-01,
        // so they run from 2024-01-02 to 2024-02-10.
        for (int i = 1; i <= 40; i++) {
            RequestParams p = new RequestParams();
            p.put("dtime", LocalDate.of(2024, 1, 1).plusDays(i).toString());
            call("diary/insertDiary", p);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loggedIn).setup().get();
        main.findViewById(R.id.rb_log).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainLog list = (MainLog) main.fragments.get(1);
        await(() -> list.logItems.size() == 20);
        // The first page holds 20 entries, newest first: i = 40 gives 2024-02-10.
        assertEquals("2024-02-10", list.logItems.get(0));
        // The last adapter position is the footer view that loads the next page when tapped.
        View footer = list.listLog.getAdapter().getView(list.listLog.getAdapter().getCount() - 1, null, list.listLog);
        // 满20条可以上拉，下一页接在后面；再上拉得到0013，上拉关掉，列表不变
        pullUp(footer);
        await(() -> list.logItems.size() == 40);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // The footer stays visible after a full second page and hides only after the pull that
        // brings nothing.
        pullUp(footer);
        await(() -> footer.getVisibility() == View.GONE);
        assertEquals(40, list.logItems.size());
        // Index 20 starts the second page with i = 20, which is 2024-01-21. Index 39 is the oldest
        // entry, i = 1, which is 2024-01-02.
        assertEquals("2024-01-21", list.logItems.get(20));
        assertEquals("2024-01-02", list.logItems.get(39));
    }

    static void pullUp(View footer) {
        // After the tap the main looper is run through 2 s of clock time, so any delayed work the
        // pull scheduled gets its turn.
        footer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
