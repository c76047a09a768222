/*
 * Drives the account screens end to end under Robolectric against a BackendServer started fresh
 * for each test. The flows covered are registering, logging in, resetting and changing the
 * password, a session the server has voided, and editing the profile and avatar. Screens are built
 * one at a time with Robolectric.buildActivity. The Intent each screen starts is read from its
 * shadow and handed to the next screen, so every test follows the app's own navigation. Server
 * answers arrive asynchronously, so the tests wait through Accounts.await and awaitToast and then
 * check the session values left in SPUtils.
 */
package com.symetec.hbox.ui.account;

import static com.symetec.hbox.ui.account.Accounts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import backend.BackendServer;

import com.symetec.hbox.R;
import com.symetec.hbox.ui.PhotoActivity;
import com.symetec.hbox.ui.main.MainActivity;
import com.symetec.hbox.ui.set.SetActivity;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.img.FileUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    BackendServer server;
    /**
     * Application context used to read the session values that the screens write through SPUtils.
     */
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
     * The login button stays disabled until the phone field has 11 digits and the password at
     * least 6 characters. 1380000000 has 10 digits and secre has 5, so each half fails until the
     * full value is typed.
     */
    @Test
    public void loginWaitsForElevenDigitsAndSixCharsThenStoresTheSession() {
        regist("13800000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.btn_login);
        type(login, R.id.userId, "1380000000");
        type(login, R.id.userPwd, "secret1");
        assertFalse(button.isEnabled());
        type(login, R.id.userId, "13800000001");
        type(login, R.id.userPwd, "secre");
        assertFalse(button.isEnabled());
        type(login, R.id.userPwd, "secret1");
        assertTrue(button.isEnabled());

        // Login is answered by the server, so the screen finishes only after the response is
        // handled; waiting on isFinishing covers that delay.
        button.performClick();
        await(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("NEW_LOGIN", false));
        // Each default differs from the expected value, so every check proves the key was written.
        // A new account stores a 36-character uuuid and empty strings for pet name and header
        // icon, which the default "none" tells apart from a missing key.
        assertEquals(true, SPUtils.get(app, "isLogin", false));
        assertEquals("13800000001", SPUtils.get(app, "pNum", ""));
        assertEquals(36, SPUtils.get(app, "uuuid", "").toString().length());
        assertEquals("", SPUtils.get(app, "pPetName", "none"));
        assertEquals("", SPUtils.get(app, "pHeaderIcon", "none"));
    }

    @Test
    public void loginScreenTellsWrongPasswordFromUnknownPhone() {
        regist("13800000002", "secret2");
        // A registered phone with a wrong password gets one toast and keeps the screen open. An
        // unregistered phone gets a different toast, and neither attempt sets isLogin.
        LoginActivity login = login("13800000002", "secret9");
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        login("13900000002", "secret2");
        awaitToast("用户不存在");
        assertEquals(false, SPUtils.get(app, "isLogin", false));
    }

    @Test
    public void visitorAndBackEnterTheMainScreenAsGuest() {
        // Both the visitor link and the back button finish the screen at once on the click, so no
        // await is needed. The absent NEW_LOGIN extra is what separates this entry from a real
        // login.
        for (int id : new int[] {R.id.tv_visitor, R.id.btn_back}) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(id).performClick();
            assertTrue(login.isFinishing());
            Intent main = shadowOf(login).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertFalse(main.hasExtra("NEW_LOGIN"));
        }
    }

    @Test
    public void registerFromLoginChecksTheFormAndRefusesATakenPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_affirm_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class, next).setup().get();
        // The form is checked before any answer can arrive, because the toast is read right after
        // the tap without waiting. The first rejection is for a 10-digit phone, the second for a
        // 5-character password.
        submit(reg, R.id.et_phone, "1380000003", "secret3");
        assertEquals("请输入11位手机号和至少6位密码", ShadowToast.getTextOfLatestToast());
        submit(reg, R.id.et_phone, "13800000003", "secre");
        assertEquals("请输入11位手机号和至少6位密码", ShadowToast.getTextOfLatestToast());
        submit(reg, R.id.et_phone, "13800000003", "secret3");
        awaitToast("注册成功，请登录");
        assertTrue(reg.isFinishing());

        // A fresh register screen with the same phone is refused and stays open. The first
        // password still logs in, so the refused attempt changed nothing.
        RegistActivity again = submit(Robolectric.buildActivity(RegistActivity.class).setup().get(),
                R.id.et_phone, "13800000003", "other33");
        awaitToast("该手机号已注册");
        assertFalse(again.isFinishing());
        await(login("13800000003", "secret3")::isFinishing);
    }

    @Test
    public void forgotPasswordReplacesTheOldOne() {
        regist("13800000004", "secret4");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // The forgot-password link opens the reset screen with LOSEPWD set to true.
        assertTrue(next.getBooleanExtra("LOSEPWD", false));
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, next).setup().get();
        // An unknown phone is refused first, then the known phone is reset.
        submit(reset, R.id.et_phone, "13900000004", "newpwd4");
        awaitToast("用户不存在");
        submit(reset, R.id.et_phone, "13800000004", "newpwd4");
        awaitToast("密码已重置，请登录");
        assertTrue(reset.isFinishing());

        // After the reset the old password fails and the new one logs in.
        login("13800000004", "secret4");
        awaitToast("用户名或密码错误");
        await(login("13800000004", "newpwd4")::isFinishing);
    }

    /**
     * Opens the change-password screen the way a user does, from the settings link, using the
     * Intent that SetActivity started.
     */
    private UpdatePwdActivity changePasswordFromSettings() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.tv_change_password).performClick();
        return Robolectric.buildActivity(UpdatePwdActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
    }

    @Test
    public void changePasswordChecksTheOldOneFirst() {
        loggedIn("13800000005", "secret5");
        UpdatePwdActivity update = changePasswordFromSettings();
        // A 5-character new password is refused with no wait. A wrong old password is then refused
        // by the server, and only the third try succeeds.
        submit(update, R.id.et_old_pwd, "secret5", "new5");
        assertEquals("密码不少于6位", ShadowToast.getTextOfLatestToast());
        submit(update, R.id.et_old_pwd, "secret9", "newpwd5");
        awaitToast("原密码错误");
        submit(update, R.id.et_old_pwd, "secret5", "newpwd5");
        awaitToast("密码修改成功");
        assertTrue(update.isFinishing());

        login("13800000005", "secret5");
        awaitToast("用户名或密码错误");
        await(login("13800000005", "newpwd5")::isFinishing);
    }

    @Test
    public void aSessionEndedByTheServerAsksToLogInAgain() {
        loggedIn("13800000006", "secret6");
        // VerCode is set beforehand to show that ending the session clears isLogin but keeps this
        // value.
        SPUtils.put(app, "VerCode", 3);
        // 另一台手机找回了密码：服务器作废旧的登录
        await(submit(Robolectric.buildActivity(ResetPwdActivity.class).setup().get(),
                R.id.et_phone, "13800000006", "newpwd6")::isFinishing);
        // The change request carries the session the reset voided, so the screen shows the
        // expired-login dialog instead of changing anything. The later failing login with newpwd7
        // proves the password stayed newpwd6.
        submit(changePasswordFromSettings(), R.id.et_old_pwd, "newpwd6", "newpwd7");
        await(() -> "登录已失效，请重新登录".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(false, SPUtils.get(app, "isLogin", false));
        assertEquals(3, SPUtils.get(app, "VerCode", -1));
        login("13800000006", "newpwd7");
        awaitToast("用户名或密码错误");
    }

    /**
     * Reaches the profile screen through the fourth tab of the main screen. The looper is idled so
     * the tab's fragment is added before its info row is looked up.
     */
    private PDocument profileFromMoreTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.adapter_more_left_ll_info).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PDocument.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PDocument.class, next).setup().get();
    }

    /**
     * The month is zero-based, as in DatePicker, so month 2 means March. The positive button
     * applies the date, and idling lets the result reach the screen.
     */
    private void pickBirthday(PDocument doc, int year, int month, int day) {
        doc.findViewById(R.id.btn_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void profileEditsAreSavedAndComeBackOnReopening() {
        loggedIn("13800000008", "secret8");
        PDocument doc = profileFromMoreTab();
        // Waits until the profile load has logged its data== line, so the server's answer is in
        // before any field is changed.
        await(() -> ShadowLog.getLogsForTag("hbox").stream().anyMatch(l -> l.msg.startsWith("data==")));
        // A year far in the future is refused with a toast and leaves the birthday empty.
        pickBirthday(doc, 2999, 0, 1);
        assertEquals("出生日期不能大于当前日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(doc, R.id.tvBirthday));
        pickBirthday(doc, 1990, 2, 7);
        type(doc, R.id.et_realname, "张三");
        type(doc, R.id.et_petname, "小张");
        doc.findViewById(R.id.rbFemale).performClick();
        type(doc, R.id.etHeight, "172");
        type(doc, R.id.etWeight, "65.5");
        // Saving goes to the server. The screen finishes after the answer, and the new pet name is
        // also kept in SPUtils.
        doc.findViewById(R.id.btnUpdate).performClick();
        await(doc::isFinishing);
        assertEquals("小张", SPUtils.get(app, "pPetName", ""));

        PDocument again = profileFromMoreTab();
        // A second profile screen loads from the server, so the test waits for the pet name before
        // checking the other fields.
        await(() -> text(again, R.id.et_petname).equals("小张"));
        assertEquals("张三", text(again, R.id.et_realname));
        assertTrue(((RadioButton) again.findViewById(R.id.rbFemale)).isChecked());
        // Year 1990, month index 2, day 7 reads 1990-3-7: the month is shown one-based and without
        // zero padding.
        assertEquals("1990-3-7", text(again, R.id.tvBirthday));
        assertEquals("172", text(again, R.id.etHeight));
        assertEquals("65.5", text(again, R.id.etWeight));
        again.findViewById(R.id.btnBack).performClick();
        assertTrue(again.isFinishing());
    }

    /**
     * Fails with ClassCastException unless the view shows a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** 头像 → 相册选一张，返回资料页要打开的裁剪 Intent */
    private Intent pickForCrop(PDocument doc) {
        ShadowActivity screen = shadowOf(doc);
        doc.findViewById(R.id.iv_header).performClick();
        // The header tap shows a popup window, not a dialog, so the latest popup on the
        // application is read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_select).performClick();
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeding a gallery content URI back as the pick result makes the screen start the crop
        // intent straight away.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }

    /** 裁剪程序把图写到 output 指定的文件 */
    private Uri cropped(Intent crop) throws Exception {
        // The crop intent names its output file. The test writes a 120x120 PNG to
        // FileUtils.imageDir under that URI's last segment, which is the file the screen reads
        // back, and the 120 reappears as the avatar width.
        Uri output = crop.getParcelableExtra("output");
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", new File(FileUtils.imageDir, output.getLastPathSegment()));
        return output;
    }

    @Test
    public void aPickedAndCroppedPictureBecomesTheAvatarAndOpensLarge() throws Exception {
        loggedIn("13800000009", "secret9");
        // The controller is kept so this screen can be destroyed before the server restart later
        // in the test.
        ActivityController<PDocument> opened = Robolectric.buildActivity(PDocument.class).setup();
        PDocument doc = opened.get();
        ShadowActivity screen = shadowOf(doc);
        Intent crop = pickForCrop(doc);
        // A cancelled crop leaves no progress dialog showing.
        screen.receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A successful crop starts the upload. The upload is done when PhotoActivity.bitmaps, a
        // static list shared with the photo screen, gets its first entry.
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped(crop)));
        await(() -> !PhotoActivity.bitmaps.isEmpty());
        // The stored header icon is a local path containing /files/. The header shows the very
        // Bitmap object held in the shared list, 120 pixels wide as written by cropped.
        assertTrue(SPUtils.get(app, "pHeaderIcon", "").toString().contains("/files/"));
        Bitmap avatar = shown((ImageView) doc.findViewById(R.id.iv_header));
        assertSame(PhotoActivity.bitmaps.get(0), avatar);
        assertEquals(120, avatar.getWidth());

        // Drops the pick and crop intents still queued, so the next started activity is the one
        // from the show-icon tap.
        screen.clearNextStartedActivities();
        doc.findViewById(R.id.iv_showIcon).performClick();
        Intent large = screen.getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), large.getComponent().getClassName());
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, large).setup().get();
        // The photo screen shows the same Bitmap from the shared list, and a tap on it finishes
        // the screen.
        assertSame(avatar, shown((ImageView) photo.findViewById(R.id.iv_photo)));
        photo.findViewById(R.id.iv_photo).performClick();
        assertTrue(photo.isFinishing());

        // 服务器重启，登录失效：资料页拿不到头像，查看大图不打开
        opened.pause().stop().destroy();
        server.stop();
        // A new server keeps none of the old sessions. The new screen's profile request therefore
        // gets a response logged with 2002, and the show-icon tap then opens nothing.
        server = start();
        PDocument expired = Robolectric.buildActivity(PDocument.class).setup().get();
        await(() -> ShadowLog.getLogsForTag("response").stream().anyMatch(l -> l.msg.contains("\"2002\"")));
        expired.findViewById(R.id.iv_showIcon).performClick();
        assertNull(shadowOf(expired).getNextStartedActivity());
    }

    @Test
    public void anAvatarUploadWithNoServerEndsAtTheMessage() throws Exception {
        loggedIn("13800000010", "secret10");
        PDocument doc = Robolectric.buildActivity(PDocument.class).setup().get();
        Intent crop = pickForCrop(doc);
        Uri output = cropped(crop);
        server.stop();
        shadowOf(doc).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(output));
        awaitToast("头像上传网络异常");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
