/*
 * Registers a phone number and password. onClickEvent checks the lengths, send posts uphone and
 * upwd to url, and the reply's retcode decides what happens. The title, layout, endpoint and reply
 * texts are plain fields, so ResetPwdActivity can replace them before onCreate reads title and
 * layout.
 */
package com.symetec.hbox.ui.account;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.symetec.hbox.R;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.Titlebulder;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册：手机号 + 密码，规则与登录相同（手机号11位，密码至少6位）。成功后回到登录页。
 * 重置密码（ResetPwdActivity）同样是手机号 + 密码，只换接口、界面和提示
 */
public class RegistActivity extends FragmentActivity {

	EditText phoneEdit;
	EditText pwdEdit;
	/**
	 * These six fields default to registration. A subclass must assign them before it calls
	 * super.onCreate.
	 */
	String title = "注册";
	int layout = R.layout.reg_ui;
	String url = "user/userRegist";
	String okText = "注册成功，请登录";
	// 注册时"0008"为手机号已注册
	String failCode = "0008";
	String failText = "该手机号已注册";

	public void onClickEvent(View v) {
		String phone = phoneEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();
		// Only lengths are checked. For example, 11 characters with "abc123" pass, while 10
		// characters or a 5-character password only show the toast.
		if (phone.length() == 11 && pwd.length() >= 6) {
			send(phone, pwd);
		} else {
			L.toast(getApplicationContext(), "请输入11位手机号和至少6位密码");
		}
	}

	private void send(String phone, String pwd) {
		// The dialog is closed in onFinish, which runs after both success and failure.
		Config.showProgressDialog(this, "提交中...");
		RequestParams params = new RequestParams();
		params.put("uphone", phone);
		params.put("upwd", pwd);
		HboxRestClient.request(url, params, new JsonHttpResponseHandler() {

			@Override
			public void onFinish() {
				Config.dismissProgressDialog();
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				L.log(title + response.toString());
				try {
					// Codes other than "0000" and failCode show nothing. A reply without a retcode
					// raises JSONException, which is printed.
					if (response.getString("retcode").equals("0000")) {
						L.toast(getApplicationContext(), okText);
						// finish runs only on "0000", so after failCode the fields stay filled for
						// another try.
						finish();
					} else if (response.getString("retcode").equals(failCode)) {
						L.toast(getApplicationContext(), failText);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				L.showError(getApplicationContext(), "网络异常");
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		new Titlebulder(this).setTitle(title).setLeftImage(R.drawable.back_icon)
				.setLeftClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
}
