/*
 * Shows the about screen: the app version and two links that open ProtocolActivity with a type
 * extra of 1 or 2, plus a back button that closes the screen. ButterKnife.inject in onCreate wires
 * the views and clicks, and Umeng analytics is told of each pause and resume.
 */
package com.symetec.hbox.ui.set;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.ui.ProtocolActivity;
import com.symetec.hbox.utils.Config;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends FragmentActivity {

	TextView versionView;

	TextView agreementView;

	TextView policyView;

	/**
	 * Reached through the injector's listeners; any id outside the three handled ones is ignored.
	 */
	public void OnClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv1:
			Intent intent1 = new Intent(AboutUsActivity.this, ProtocolActivity.class);
			intent1.putExtra("type", 1);
			startActivity(intent1);
			break;
		case R.id.tv2:
			Intent intent2 = new Intent(AboutUsActivity.this, ProtocolActivity.class);
			intent2.putExtra("type", 2);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_titlelayout);
		// Must follow setContentView, since the bound views come from that layout, and must
		// precede the lines below that use them.
		ButterKnife.inject(this);
		BaseApp.getInstance().addActivity(this);

		agreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		policyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		versionView.setText("版本V" + Config.getVersionName(this));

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
