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
 * 重置密码：手机号 + 新密码，规则与登录相同。LOSEPWD 为 true 时是从登录页“忘记密码”进来的
 */
public class ResetPwdActivity extends FragmentActivity {

	EditText phoneEdit;
	EditText pwdEdit;

	public void onClickEvent(View v) {
		String phone = phoneEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();
		if (phone.length() == 11 && pwd.length() >= 6) {
			resetPwd(phone, pwd);
		} else {
			L.toast(getApplicationContext(), "请输入11位手机号和至少6位密码");
		}
	}

	private void resetPwd(String phone, String pwd) {
		Config.showProgressDialog(this, "提交中...");
		RequestParams params = new RequestParams();
		params.put("uphone", phone);
		params.put("upwd", pwd);
		HboxRestClient.request("user/resetPwd", params, new JsonHttpResponseHandler() {

			@Override
			public void onFinish() {
				Config.dismissProgressDialog();
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				L.log("重置密码" + response.toString());
				try {
					// "0000" 重置成功，"5000" 用户不存在
					if (response.getString("retcode").equals("0000")) {
						L.toast(getApplicationContext(), "密码已重置，请登录");
						finish();
					} else if (response.getString("retcode").equals("5000")) {
						L.toast(getApplicationContext(), "用户不存在");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				L.showError(ResetPwdActivity.this, "网络异常");
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpwd_ui);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		boolean losePwd = getIntent().getBooleanExtra("LOSEPWD", false);
		new Titlebulder(this).setTitle(losePwd ? "忘记密码" : "重置密码").setLeftImage(R.drawable.back_icon)
				.setLeftClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
}
