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
 * 注册：手机号 + 密码，规则与登录相同（手机号11位，密码至少6位）。成功后回到登录页
 */
public class RegistActivity extends FragmentActivity {

	EditText phoneEdit;
	EditText pwdEdit;

	public void onClickEvent(View v) {
		String phone = phoneEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();
		if (phone.length() == 11 && pwd.length() >= 6) {
			regist(phone, pwd);
		} else {
			L.toast(getApplicationContext(), "请输入11位手机号和至少6位密码");
		}
	}

	private void regist(String phone, String pwd) {
		Config.showProgressDialog(this, "注册中...");
		RequestParams params = new RequestParams();
		params.put("uphone", phone);
		params.put("upwd", pwd);
		HboxRestClient.request("user/userRegist", params, new JsonHttpResponseHandler() {

			@Override
			public void onFinish() {
				Config.dismissProgressDialog();
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				L.log("注册" + response.toString());
				try {
					// "0000" 注册成功，"0008" 手机号已注册
					if (response.getString("retcode").equals("0000")) {
						L.toast(getApplicationContext(), "注册成功，请登录");
						finish();
					} else if (response.getString("retcode").equals("0008")) {
						L.toast(getApplicationContext(), "该手机号已注册");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				L.showError(RegistActivity.this, "网络异常");
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_ui);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		new Titlebulder(this).setTitle("注册").setLeftImage(R.drawable.back_icon)
				.setLeftClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
}
