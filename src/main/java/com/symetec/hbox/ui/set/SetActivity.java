/*
 * Runs the settings screen. OnClickEvent sends the change-password, sync-settings and invite-code
 * rows to their screens only when the stored isLogin flag is true; the about and feedback rows
 * open with no such check. Logout is confirmed in a dialog. logout() then sends the server
 * request, while the dialog handler clears the cookie store and session preferences and asks
 * BaseApp to exit. onCreate enables the logout button from the same isLogin flag, and Umeng
 * analytics is told of each pause and resume.
 */
package com.symetec.hbox.ui.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.activitys.UserfeedbackActivity;
import com.symetec.hbox.ui.account.UpdatePwdActivity;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import org.apache.http.Header;
import org.json.JSONObject;

public class SetActivity extends FragmentActivity {

    Button logoutButton;

    public void OnClickEvent(View v) {
        // This one Intent serves the branches that set a target class on it first; the feedback
        // branch builds its own.
        Intent intent = new Intent();
        switch (v.getId()) {
            // The button is enabled only when logged in (see onCreate), so this branch runs only
            // for a logged-in user.
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_about_us:
                intent.setClass(SetActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_change_password:
                // SPUtils.get returns an Object, so equals(true) compares it against a boxed
                // Boolean. An absent key yields the false default and the toast below.
                if (SPUtils.get(SetActivity.this, "isLogin", false)
                        .equals(true)) {
                    intent.setClass(SetActivity.this,
                            UpdatePwdActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(SetActivity.this, "用户未登录！",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_synchro_setting:
                if (SPUtils.get(SetActivity.this, "isLogin", false)
                        .equals(true)) {
                    intent.setClass(SetActivity.this,
                            SynchroSetActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(SetActivity.this, "用户未登录",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_feed_back:
                // Feedback opens with no login check.
                startActivity(new Intent(SetActivity.this, UserfeedbackActivity.class));
                break;
            case R.id.tv_invite_code:
                if (SPUtils.get(SetActivity.this, "isLogin", false)
                        .equals(true)) {
                    intent.setClass(this, RequestCodeActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(SetActivity.this, "用户未登录",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    FeedbackAgent feedbackAgent;

    /**
     * Asks for confirmation before logging out. On confirm, the server logout is sent, the local
     * session is wiped, and the app exits.
     */
    private void showLogoutDialog() {
        // Cancel has no listener, so it only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("提示")
                .setMessage("退出登录？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ensure,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The logout request goes first: its store has loaded the session
                                // cookie before the clear below.
                                logout();
                                // 清除cookie
                                PersistentCookieStore cookieStore = new PersistentCookieStore(SetActivity.this);
                                // PersistentCookieStore keeps cookies in shared preferences, so
                                // this fresh instance wipes the stored cookies that logout()
                                // loaded into its own instance.
                                cookieStore.clear();
                                // Drops the login flag and the stored profile and sync keys, so a
                                // later isLogin check reads the false default.
                                SPUtils.remove(SetActivity.this,
                                        "isLogin");
                                SPUtils.remove(SetActivity.this, "pNum");
                                SPUtils.remove(SetActivity.this,
                                        "pPetName");
                                SPUtils.remove(SetActivity.this,
                                        "pHeaderIcon");
                                SPUtils.remove(SetActivity.this,
                                        "synchro_wifi");
                                SPUtils.remove(SetActivity.this,
                                        "synchro_login");
                                BaseApp.getInstance().exitApp();
                                finish();
                            }
                        }).create();
        // A tap outside the dialog does not dismiss it; Cancel or the back key still do.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Runs independently of the dialog; its result never holds up the local cleanup, which the
     * dialog handler does right after calling it.
     */
    public void logout() {
        // A separate store instance is handed to the request, so the onSuccess callback can clear
        // it.
        final PersistentCookieStore cookieStore = new PersistentCookieStore(this);
        // Sent with empty parameters, so the session is identified only by the stored cookies.
        HboxRestClient.requestWithCookieStore("user/logout", new RequestParams(), cookieStore,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                                JSONObject errorResponse) {
                        // Only a failure with a JSON object body shows an alert; other failure
                        // forms fall to the library defaults.
                        L.alert(SetActivity.this, "网络异常");
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                                JSONObject response) {
                        L.log(response.toString());
                        // Any reply with a retcode, whatever its value, clears the cookies again;
                        // a reply without one is only logged.
                        if (statusCode == 200) {
                            try {
                                if (response.has("retcode")) {
                                    L.log("返回碼："
                                            + response.getString("retcode"));
                                    cookieStore.clear();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        super.onSuccess(statusCode, headers, response);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_titlelayout);
        ButterKnife.inject(this);
        BaseApp.getInstance().addActivity(this);
        feedbackAgent = new FeedbackAgent(this);

        // Checked only at creation, so the button's state is not refreshed on resume.
        if (SPUtils.get(this, "isLogin", false).equals(
                true)) {
            logoutButton.setEnabled(true);
        } else {
            logoutButton.setEnabled(false);
        }
    }

    @Override
    public void onPause() {
        // Paired with the call in onResume so Umeng can time each visit to this screen.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
