/*
 * Reuses RegistActivity's whole flow and changes only its six settings.
 */
package com.symetec.hbox.ui.account;

import android.os.Bundle;

import com.symetec.hbox.R;

/**
 * 重置密码：手机号 + 新密码，规则与登录相同。LOSEPWD 为 true 时是从登录页“忘记密码”进来的
 */
public class ResetPwdActivity extends RegistActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These assignments come before super.onCreate because that call reads title and layout.
		// LOSEPWD only chooses the title.
		title = getIntent().getBooleanExtra("LOSEPWD", false) ? "忘记密码" : "重置密码";
		layout = R.layout.resetpwd_ui;
		url = "user/resetPwd";
		okText = "密码已重置，请登录";
		// "5000" 用户不存在
		failCode = "5000";
		failText = "用户不存在";
		super.onCreate(savedInstanceState);
	}
}
