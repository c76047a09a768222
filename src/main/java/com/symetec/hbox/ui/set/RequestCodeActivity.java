/*
 * Lets a logged-in user view or enter an invite code. On creation, loadInviteCode asks the server
 * whether a code exists and sets inviteSet and the OK button label to match. clickEvent then
 * either closes the screen, when a code is set, or checks the typed code and sends it through
 * requestInviteCode. Both requests send the uuuid and pNum values stored by SPUtils and show a
 * progress dialog until the request finishes.
 */
package com.symetec.hbox.ui.set;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.symetec.hbox.R;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.Titlebulder;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestCodeActivity extends FragmentActivity {

	Button okButton;

	EditText inviteCodeEdit;

	public void clickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			if (inviteSet) {
				finish();
			} else {
				String requestCode = inviteCodeEdit.getText().toString().trim();
				// Length is measured after trimming: " 12345 " gives 5 and is rejected with a
				// toast, while "123456" goes on to the request.
				if (requestCode.length() < 6) {
					L.toast(getApplicationContext(), "邀请码不少于6位");
					return;
				}
				requestInviteCode(requestCode);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The title bar's back icon closes the screen, the same result as OK when a code is already
	 * set.
	 */
	private void initTitleBar() {
		Titlebulder titlebulder = new Titlebulder(this);
		titlebulder.setLeftImage(R.drawable.back_icon);
		titlebulder.setTitle(getResources().getString(R.string.ivitation_code));
		titlebulder.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Starts true and turns false only when loadInviteCode gets retcode 0014. Until then, or after
	 * any other retcode, OK closes the screen instead of submitting.
	 */
	boolean inviteSet = true;

	private void requestInviteCode(final String requestCode) {
		// The dialog is dismissed in onFinish, which runs after both success and failure.
		Config.showProgressDialog(RequestCodeActivity.this, "邀请码设置中...");
		String cookie = Config.getCookie(this);
		RequestParams params = new RequestParams();
		// A missing preference defaults to an empty string, which is still sent.
		String uuid = SPUtils.get(this, "uuuid", "").toString();
		String phone = SPUtils.get(this, "pNum", "").toString();
		params.put("uuuid", uuid);
		params.put("uphone", phone);
		params.put("invite", requestCode);
		HboxRestClient.requestWithCookie("user/inviteInsert", params, cookie,
				new JsonHttpResponseHandler() {

					@Override
					public void onFinish() {
						super.onFinish();
						Config.dismissProgressDialog();
					}

					// Both failure overloads only call the library defaults, so the user sees
					// nothing beyond the dialog closing.
					@Override
					public void onFailure(int statusCode,
							Header[] headers, Throwable throwable,
							JSONArray errorResponse) {
						super.onFailure(statusCode, headers,
								throwable, errorResponse);
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers,
								throwable, errorResponse);
					}

					@Override
					public void onSuccess(int statusCode,
							Header[] headers, JSONObject response) {
						L.log("邀请码设置" + response.toString());
						if (statusCode == 200) {
							// A reply without retcode shows nothing and leaves the state
							// unchanged.
							if (response.has("retcode")) {
								try {
									if (response.getString("retcode")
											.equals("0000")) {
										// On 0000 the code becomes read-only and inviteSet turns
										// true, so the next OK press closes the screen.
										inviteSet = true;
										inviteCodeEdit.setEnabled(false);
										inviteCodeEdit.setText(requestCode);
										okButton.setText(getResources()
												.getString(R.string.ok));
										L.toast(
												getApplicationContext(),
												response.getString("retmsg"));
									} else {
										// Any other retcode shows the server's message and keeps
										// inviteSet false, so the user can edit the code and
										// resend it.
										L.toast(
												getApplicationContext(),
												response.getString("retmsg"));
									}
								} catch (JSONException e) {
									// A missing retmsg lands here after the 0000 branch has
									// already updated the views and the flag.
									e.printStackTrace();
								}
							}
						} else {
							L.toast(getApplicationContext(), "邀请码添加失败");
						}
						super.onSuccess(statusCode, headers,
								response);
					}
				});
	}

	private void loadInviteCode() {
		Config.showProgressDialog(RequestCodeActivity.this, "加载中...");
		String cookie = Config.getCookie(this);
		RequestParams params = new RequestParams();
		String uuid = SPUtils.get(this, "uuuid", "").toString();
		String phone = SPUtils.get(this, "pNum", "").toString();
		params.put("uuuid", uuid);
		params.put("uphone", phone);
		HboxRestClient.requestWithCookie("user/invitationCode", params, cookie, new JsonHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				Config.dismissProgressDialog();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONArray errorResponse) {
				super.onFailure(statusCode, headers,
						throwable, errorResponse);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers,
						throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				L.log("用户是否具备邀请码" + response.toString());
				if (statusCode == 200) {
					// A reply without retcode makes getString throw JSONException, which is only
					// logged here. The same happens for a 0000 reply without data.invite.
					try {
						// "0014": no invite code yet, "0000": code already set
						if (response.getString("retcode").equals("0014")) {
							okButton.setText(getResources().getString(
									R.string.ensure));
							inviteSet = false;
						} else if (response.getString("retcode").equals("0000")) {
							inviteCodeEdit.setEnabled(false);
							inviteCodeEdit.setText(response
									.getJSONObject("data").getString("invite"));
							okButton.setText(getResources().getString(
									R.string.ok));
							inviteSet = true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					L.toast(getApplicationContext(), "查询失败");
				}
				super.onSuccess(statusCode, headers,
						response);
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_invite_code);
		// Injection must come before loadInviteCode, whose callbacks write to okButton and
		// inviteCodeEdit.
		ButterKnife.inject(this);
		initTitleBar();
		loadInviteCode();
	}
}
