/*
 * Tests the diary editor NewMyLog: adding photos from the gallery or the camera, publishing photos
 * to the test backend when uploads answer out of order, and the no-data and leave dialogs. Each
 * test starts the backend from Accounts and stops it afterwards, and the tests that publish log in
 * first through MainLogTest. edit() opens the editor on a date in edit mode. choose() walks the
 * add-photo path: it taps the last grid cell, presses a popup button and feeds a result back as
 * the chosen activity's answer.
 */
package com.symetec.hbox.ui;

import static com.symetec.hbox.ui.account.Accounts.await;
import static com.symetec.hbox.ui.account.Accounts.text;
import static com.symetec.hbox.ui.main.MainLogTest.call;
import static com.symetec.hbox.ui.main.MainLogTest.login;
import static com.symetec.hbox.ui.main.MainLogTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;
import com.symetec.hbox.R;
import com.symetec.hbox.ui.account.Accounts;
import com.symetec.hbox.utils.http.HboxRestClient;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewMyLogTest {
    /**
     * Static because Robolectric creates the provider itself; it names the file that Gallery
     * reports in _data.
     */
    static File picked;
    BackendServer server;

    /** 相册：按 _data 列给出图片文件的路径 */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_display_name", "_data"});
            c.addRow(new Object[] {7, "walk.jpg", picked.getPath()});
            return c;
        }
        public String getType(Uri u) { return "image/jpeg"; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void startServer() throws Exception {
        server = Accounts.start();
        // The code under test sees external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
        // 这里打开的编辑界面没有关闭，它的缩略图留在静态的列表里
        PhotoActivity.bitmaps.clear();
    }

    static NewMyLog edit(String day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMyLog.class)
                .putExtra("datetime", day).putExtra("edit", true);
        return Robolectric.buildActivity(NewMyLog.class, intent).setup().get();
    }

    static void choose(NewMyLog diary, int button, Intent result) {
        GridView grid = (GridView) diary.findViewById(R.id.layout_photo_grid);
        // The last cell is the add cell while fewer than six photos are held.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(button).performClick();
        // Answers the activity that the popup button started for a result, with RESULT_OK and the
        // given data.
        shadowOf(diary).receiveResult(shadowOf(diary).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, result);
    }

    @Test
    public void photosComeFromGalleryOrCameraUpToSix() throws Exception {
        picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.jpg");
        // A real 800x600 JPEG, so the photo can be read both from the file uri and from the
        // gallery's _data path.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        NewMyLog diary = edit("2024-04-01");
        GridView grid = (GridView) diary.findViewById(R.id.layout_photo_grid);
        // 打不开的图片不加入
        choose(diary, R.id.item_popupwindows_select, new Intent().setData(Uri.fromFile(new File(picked.getParent(), "gone.jpg"))));
        assertEquals(0, diary.imagePaths.size());
        // The gallery uri is resolved through the provider's _data column, and the same file then
        // comes again by a file uri; both are added.
        choose(diary, R.id.item_popupwindows_select,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        choose(diary, R.id.item_popupwindows_select, new Intent().setData(Uri.fromFile(picked)));
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        // Four camera shots bring the total to six.
        for (int i = 0; i < 4; i++)
            choose(diary, R.id.item_popupwindows_camera, shot);
        assertEquals(6, diary.imagePaths.size());
        assertEquals(6, PhotoActivity.bitmaps.size());
        // 满6张没有“+”格，点最后一格看第6张
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 5, 0);
        // Tapping index 5 opens PhotoActivity with ID 5.
        assertEquals(5, open(diary, PhotoActivity.class).get().getIntent().getIntExtra("ID", -1));
    }

    /** 把请求转给服务器；名为 first 的照片等另一张照片答完（最多 2 秒）再转 */
    static HttpServer answerPhotoLast(BackendServer server, String first) throws Exception {
        // Port 0 takes any free port. A cached pool lets the held request wait on its own thread
        // while the other one is forwarded; a single thread would keep both stuck until the
        // two-second timeout.
        HttpServer proxy = HttpServer.create(new InetSocketAddress(0), 0);
        proxy.setExecutor(Executors.newCachedThreadPool());
        CountDownLatch otherAnswered = new CountDownLatch(1);
        proxy.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            boolean photo = ex.getRequestURI().getPath().endsWith("photoDiary");
            // ISO-8859-1 maps every byte to one char, so the file name can be found inside a
            // multipart body full of binary data.
            boolean held = photo && new String(body, "ISO-8859-1").contains(first);
            try {
                // A timed-out wait does not fail the test; the request is forwarded anyway.
                if (held)
                    otherAnswered.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Forwards to the same path and query on the backend, with the client's content type
            // and session cookie.
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + ex.getRequestURI()).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
            c.setRequestProperty("Cookie", ex.getRequestHeaders().getFirst("Cookie"));
            c.getOutputStream().write(body);
            byte[] answer = c.getInputStream().readAllBytes();
            ex.sendResponseHeaders(c.getResponseCode(), answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
            // Released only after the other photo's answer has been written and closed, so the
            // held photo is always answered second.
            if (photo && !held)
                otherAnswered.countDown();
        });
        proxy.start();
        return proxy;
    }

    @Test
    public void eachPublishedPhotoKeepsItsOwnAddressWhenUploadsAnswerOutOfOrder() throws Exception {
        login();
        NewMyLog diary = edit("2024-04-05");
        choose(diary, R.id.item_popupwindows_camera, new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)));
        // The two sizes keep the files' bytes different, so a swapped address would be caught by
        // the byte comparison.
        choose(diary, R.id.item_popupwindows_camera, new Intent().putExtra("data", Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        // A copy, because publishing replaces the entries with URLs.
        List<String> local = new ArrayList<>(diary.imagePaths);
        // 第一张的上传最后才答复
        HttpServer proxy = answerPhotoLast(server, new File(local.get(0)).getName());
        // From here on the client goes through the proxy.
        HboxRestClient.setBaseUrl("http://localhost:" + proxy.getAddress().getPort() + "/");
        diary.findViewById(R.id.submitBtn).performClick();
        // Waits until every entry has become a URL; then the URL at index i must serve the bytes
        // of local file i.
        await(() -> diary.imagePaths.stream().allMatch(p -> p.startsWith("http")));
        proxy.stop(0);
        for (int i = 0; i < 2; i++)
            assertArrayEquals(Files.readAllBytes(Paths.get(local.get(i))),
                    new URL(diary.imagePaths.get(i)).openStream().readAllBytes());
    }

    @Test
    public void leaveAndNoDataDialogsDoWhatTheySay() throws Exception {
        login();
        // 当天没有检测数据：“确定”去测量，“取消”留在编辑
        NewMyLog diary = edit("2024-04-02");
        // 2024-04-02 has no measurement, so opening the editor shows the no-data dialog at once.
        Dialog noData = ShadowDialog.getLatestDialog();
        noData.findViewById(R.id.btn_ok).performClick();
        assertFalse(noData.isShowing());
        assertEquals(DataMeasureMain.class.getName(),
                shadowOf(diary).getNextStartedActivity().getComponent().getClassName());
        NewMyLog other = edit("2024-04-03");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertNull(shadowOf(other).getNextStartedActivity());
        assertFalse(other.isFinishing());

        // 返回时问是否保存：“不保存”直接离开，“确定”发布
        ((TextView) other.findViewById(R.id.remark_input)).setText("头有点晕");
        // Going back with an unsaved remark asks whether to save. Confirming publishes it, and the
        // label shows the remark once the answer arrives.
        other.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        await(() -> "头有点晕".equals(text(other, R.id.textview_remark_label)));
        ((TextView) diary.findViewById(R.id.remark_input)).setText("不要了");
        diary.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Cancel leaves without publishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(diary.isFinishing());
        RequestParams p = new RequestParams();
        p.put("dtime", "2024-04-03");
        // The backend holds the remark for 04-03, while 04-02 is answered with retcode 0010
        // instead of data.
        assertEquals("头有点晕", call("diary/queryDateDiary", p).getJSONObject("data").getString("remark"));
        p.put("dtime", "2024-04-02");
        assertEquals("0010", call("diary/queryDateDiary", p).getString("retcode"));
    }
}
