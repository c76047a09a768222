package com.symetec.hbox.ui;

import static com.symetec.hbox.ui.account.Accounts.await;
import static com.symetec.hbox.ui.account.Accounts.text;
import static com.symetec.hbox.ui.main.MainLogTest.call;
import static com.symetec.hbox.ui.main.MainLogTest.login;
import static com.symetec.hbox.ui.main.MainLogTest.open;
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
import com.symetec.hbox.R;
import com.symetec.hbox.ui.account.Accounts;

import java.io.File;
import java.io.FileOutputStream;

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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static NewMyLog edit(String day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMyLog.class)
                .putExtra("datetime", day).putExtra("edit", true);
        return Robolectric.buildActivity(NewMyLog.class, intent).setup().get();
    }

    static void choose(NewMyLog diary, int button, Intent result) {
        GridView grid = (GridView) diary.findViewById(R.id.layout_photo_grid);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(button).performClick();
        shadowOf(diary).receiveResult(shadowOf(diary).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, result);
    }

    @Test
    public void photosComeFromGalleryOrCameraUpToSix() throws Exception {
        picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        NewMyLog diary = edit("2024-04-01");
        GridView grid = (GridView) diary.findViewById(R.id.layout_photo_grid);
        choose(diary, R.id.item_popupwindows_select,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        choose(diary, R.id.item_popupwindows_select, new Intent().setData(Uri.fromFile(picked)));
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 4; i++)
            choose(diary, R.id.item_popupwindows_camera, shot);
        assertEquals(6, diary.imagePaths.size());
        assertEquals(6, PhotoActivity.bitmaps.size());
        // 满6张没有“+”格，点最后一格看第6张
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 5, 0);
        assertEquals(5, open(diary, PhotoActivity.class).get().getIntent().getIntExtra("ID", -1));
    }

    @Test
    public void leaveAndNoDataDialogsDoWhatTheySay() throws Exception {
        login();
        // 当天没有检测数据：“确定”去测量，“取消”留在编辑
        NewMyLog diary = edit("2024-04-02");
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
        other.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        await(() -> "头有点晕".equals(text(other, R.id.textview_remark_label)));
        ((TextView) diary.findViewById(R.id.remark_input)).setText("不要了");
        diary.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(diary.isFinishing());
        RequestParams p = new RequestParams();
        p.put("dtime", "2024-04-03");
        assertEquals("头有点晕", call("diary/queryDateDiary", p).getJSONObject("data").getString("remark"));
        p.put("dtime", "2024-04-02");
        assertEquals("0010", call("diary/queryDateDiary", p).getString("retcode"));
    }
}
