/*
 * Changes the signed-in user's password. onClickEvent checks both lengths, and updatePwd posts the
 * saved uuuid and pNum with the old and new passwords using the stored cookie. The reply's retcode
 * then leads to closing the screen, a toast, or a forced re-login.
 */
package com.symetec.hbox.ui.account;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.symetec.hbox.R;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.Titlebulder;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码（已登录）：原密码 + 新密码，带登录时保存的 uuuid、pNum 和 cookie
 */
public class UpdatePwdActivity extends FragmentActivity {

	EditText oldPwdEdit;
	EditText pwdEdit;

	public void onClickEvent(View v) {
		String oldPwd = oldPwdEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();
		// Both passwords must have at least 6 characters; "12345" in either field stops the
		// request and shows the toast.
		if (oldPwd.length() >= 6 && pwd.length() >= 6) {
			updatePwd(oldPwd, pwd);
		} else {
			L.toast(getApplicationContext(), "密码不少于6位");
		}
	}

	private void updatePwd(String oldPwd, String pwd) {
		Config.showProgressDialog(this, "提交中...");
		// The cookie is read once, each time updatePwd runs.
		String cookie = Config.getCookie(this);
		RequestParams params = new RequestParams();
		// If nothing was saved under uuuid or pNum, an empty string is sent in its place.
		params.put("uuuid", SPUtils.get(this, "uuuid", "").toString());
		params.put("uphone", SPUtils.get(this, "pNum", "").toString());
		params.put("oldpwd", oldPwd);
		params.put("upwd", pwd);
		HboxRestClient.requestWithCookie("user/updatePwd", params, cookie, new JsonHttpResponseHandler() {

			@Override
			public void onFinish() {
				// onFinish closes the progress dialog on every outcome, including a network
				// failure.
				Config.dismissProgressDialog();
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				L.log("修改密码" + response.toString());
				// Any other retcode leaves only the log line. A missing retcode raises
				// JSONException, which is printed below.
				try {
					// "0000" 修改成功，"0003" 原密码错误，"2002" 登录已失效
					if (response.getString("retcode").equals("0000")) {
						L.toast(getApplicationContext(), "密码修改成功");
						// finish runs only on success, so after a wrong old password the fields
						// stay for another try.
						finish();
					} else if (response.getString("retcode").equals("0003")) {
						L.toast(getApplicationContext(), "原密码错误");
					} else if (response.getString("retcode").equals("2002")) {
						// 与 MainActivity 相同：保留 VerCode，清空其余保存的数据，提示重新登录
						int version = (int) SPUtils.get(getApplicationContext(), "VerCode", -1);
						SPUtils.clear(getApplicationContext());
						SPUtils.put(getApplicationContext(), "VerCode", version);
						Config.showLoginDialog(UpdatePwdActivity.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				L.showError(UpdatePwdActivity.this, "网络异常");
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatepwd_ui);
		oldPwdEdit = (EditText) findViewById(R.id.et_old_pwd);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		new Titlebulder(this).setTitle("修改密码").setLeftImage(R.drawable.back_icon)
				.setLeftClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
}
