/*
 * Helpers shared by the account and main-screen tests. start points the app's HTTP client at an
 * in-process BackendServer. The other steps type into screens, tap their buttons and wait for
 * asynchronous answers by idling the main looper.
 */
package com.symetec.hbox.ui.account;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import com.symetec.hbox.R;
import com.symetec.hbox.utils.http.HboxRestClient;

import java.io.IOException;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Steps the account tests share: the backend in-process, typing, waiting for answers, register and log in on the screens. */
public class Accounts {

    public static BackendServer start() throws IOException {
        // Port 0 lets the system pick a free port. The base URL is built from the port actually
        // bound, so every later request goes to this server.
        BackendServer server = BackendServer.start(0);
        HboxRestClient.setBaseUrl("http://localhost:" + server.getPort() + "/");
        return server;
    }

    /** Idles the main looper until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) {
        // The deadline is 10000 ms after the call. Each round idles the main looper so posted
        // callbacks run, then sleeps 20 ms so background request threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Compares against the latest toast only, so an earlier toast with the same text satisfies it
     * at once.
     */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Fills the form of a register, reset or change screen and taps its OK button. */
    public static <T extends Activity> T submit(T screen, int firstId, String first, String pwd) {
        type(screen, firstId, first);
        // All three forms share et_pwd and btn_ok; only the first field's id differs, et_phone or
        // et_old_pwd.
        type(screen, R.id.et_pwd, pwd);
        screen.findViewById(R.id.btn_ok).performClick();
        return screen;
    }

    public static void regist(String phone, String pwd) {
        // Waits until the register screen finishes, which it does only once the phone is accepted.
        // A refused phone makes the wait fail after 10 s.
        RegistActivity reg = submit(Robolectric.buildActivity(RegistActivity.class).setup().get(), R.id.et_phone, phone, pwd);
        await(reg::isFinishing);
    }

    /** Types phone and password on the login screen and taps login. */
    public static LoginActivity login(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userId, phone);
        type(login, R.id.userPwd, pwd);
        // Returns without waiting, so callers can check a toast or await isFinishing themselves.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** A new account, logged in on the login screen. */
    public static void loggedIn(String phone, String pwd) {
        regist(phone, pwd);
        LoginActivity login = login(phone, pwd);
        await(login::isFinishing);
    }

    /** Runs the step that ends the app and checks it called System.exit, which is blocked here. */
    @SuppressWarnings("removal")
    public static void assertExits(Runnable step) {
        // Every permission is allowed except exit, which throws SecurityException from inside
        // step.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
            // fail throws AssertionError, which the catch below does not take, so a step that
            // returns normally fails the test.
            fail("no exit");
        } catch (SecurityException expected) {
        } finally {
            // The manager is always removed, so later tests run without it.
            System.setSecurityManager(null);
        }
    }
}
