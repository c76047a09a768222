/*
 * Signs a user in by phone number and password. Typing in either field re-runs a check that
 * enables the login button only for an 11-character phone and a password of at least 6 characters.
 * Pressing it calls login, which posts the credentials with a fresh random id to user/userLogin
 * and shows a progress dialog. On retcode "0000" the login flag, phone and any nickname and avatar
 * url are saved to shared preferences and MainActivity opens; codes "0003" and "5000" show a
 * message. The other click targets lead to password reset, registration or MainActivity as a
 * visitor.
 */
package com.symetec.hbox.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.ButterKnife;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.ui.main.MainActivity;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.symetec.hbox.views.EditTextWithDel;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class LoginActivity extends FragmentActivity {

    EditTextWithDel userIdInput;
    EditTextWithDel userPwdInput;
    Button loginButton;

    /**
     * The cookie store goes to the client so cookies set by the login response are kept for later
     * requests.
     */
    public void login(final String phone, String pwd){
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(this);
        RequestParams params = new RequestParams();
        // A new id is generated on each attempt and saved under the same key it is sent with, so
        // each call overwrites the stored value with the one just sent.
        UUID uid = UUID.randomUUID();
        params.add("uuuid", uid.toString());
        SPUtils.put(getApplicationContext(), "uuuid", uid.toString());
        params.put("uphone", phone);
        params.put("upwd", pwd);
        HboxRestClient.post("user/userLogin", params, persistentCookieStore, new JsonHttpResponseHandler() {
            @Override
            public void onFinish() {
                // onFinish runs after either success or failure, so every completed request
                // dismisses the dialog.
                Config.dismissProgressDialog();
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                L.log("登录中~~" + jsonObject.toString());
                // A non-200 status reaching onSuccess is shown as a failed login; a 200 without
                // retcode, or with an unlisted code, shows nothing and only the dismissal in
                // onFinish follows.
                if (statusCode == 200) {
                    if (jsonObject.has("retcode")) {
                        try {
                            if (jsonObject.getString("retcode").equals("0000")) {
                                SPUtils.put(getApplicationContext(), "isLogin", true);
                                SPUtils.put(getApplicationContext(), "pNum", phone);

                                // Nickname and avatar are optional; each is stored only when its
                                // key exists inside data.
                                if (jsonObject.getJSONObject("data").has("upetname")) {
                                    String name = jsonObject.getJSONObject("data").getString("upetname");
                                    L.log("昵称" + name);
                                    SPUtils.put(getApplicationContext(), "pPetName", name);
                                }
                                if (jsonObject.getJSONObject("data").has("uheading")) {
                                    String headerUrl = jsonObject.getJSONObject("data").getString("uheading");
                                    L.log("头像地址" + headerUrl);
                                    SPUtils.put(getApplicationContext(), "pHeaderIcon", headerUrl);
                                }

                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                intent.putExtra("NEW_LOGIN", true);
                                SPUtils.put(LoginActivity.this, "synchro_wifi", true);
                                SPUtils.put(LoginActivity.this, "synchro_login", true);
                                startActivity(intent);
                                // Finishing after starting MainActivity takes the login screen off
                                // the back stack.
                                finish();
                            } else if (jsonObject.getString("retcode").equals("0003")) {//密码或用户不存在
                                L.show(getApplicationContext(), "用户名或密码错误");
                            } else if (jsonObject.getString("retcode").equals("5000")) {
                                L.show(getApplicationContext(), "用户不存在");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    L.show(getApplicationContext(), "登录失败");
                    Config.dismissProgressDialog();
                }
                super.onSuccess(statusCode, headers, jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Network and HTTP errors end here with one generic message, whatever the status.
                L.showError(LoginActivity.this, "网络异常");
                Config.dismissProgressDialog();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);

        userIdInput.addTextChangedListener(textWatcher);
        userPwdInput.addTextChangedListener(textWatcher);
    }

    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(this, ResetPwdActivity.class);
                intent.putExtra("LOSEPWD", true);
                startActivity(intent);
                break;
            case R.id.tv_affirm_register:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.btn_back:
                // Back and visitor both open MainActivity and close this screen; back only logs
                // first whether activities are registered.
                L.log("有Activity?:" + BaseApp.hasActivities());
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.tv_visitor:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.btn_login:
                // login only queues the request, so the dialog shown next is already up before
                // onFinish dismisses it.
                login(userIdInput.getText().toString(), userPwdInput.getText().toString());
                Config.showProgressDialog(this, "登录中...");
                break;
        }
    }

    /**
     * Example: an 11-digit phone with a 5-character password keeps the button disabled; typing a
     * sixth character enables it, and deleting one phone digit disables it again. Only lengths are
     * checked, not the characters.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String userid = userIdInput.getText().toString();
            String userPassword = userPwdInput.getText().toString();
            if (userid.length() == 11 && userPassword.length() >= 6) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Touches that no view consumes reach here; with a focused field, the keyboard is hidden
        // unless it was forced open.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
