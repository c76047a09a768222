/*
 * Hosts a two-tab measurement screen. On creation it binds views, registers itself in the app's
 * activity list and builds two fragments. It hands them with the radio group to
 * FragmentTabAdapter, which shows the chosen fragment in the tab content area and reports its
 * index back, so the active tab label turns white and the other gray. UsbConnService is started on
 * creation and on every new intent. A full wake lock is held between onResume and onPause.
 */
package com.symetec.hbox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.adpter.FragmentTabAdapter;
import com.symetec.hbox.ui.main.MainActivity;
import com.symetec.hbox.usb.server.UsbConnService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DataMeasureMain extends FragmentActivity {

	ImageButton backButton;
	RadioButton tRadioButton;
	RadioButton hRadioButton;

	private RadioGroup tabGroup;

	public List<Fragment> fragments = new ArrayList<Fragment>();
	Intent serviceIntent = null;

	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dev_data_main);
		ButterKnife.inject(this);

		BaseApp.getInstance().addActivity(this);
		
		// Order matters: index 0 is the T tab and index 1 the H tab, matching the cases in the
		// listener below.
		fragments.add(new DataMeasureT());
		fragments.add(new DataMeasureH());
		
		startService(new Intent(this,UsbConnService.class));
		tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);

		FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, tabGroup);
		tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
			@Override
			public void onExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
				int textGrayColor = getResources().getColor(R.color.text_gray);
				switch (index) {
					case 0:
						tRadioButton.setTextColor(Color.WHITE);
						hRadioButton.setTextColor(textGrayColor);
						break;
					case 1:
						hRadioButton.setTextColor(Color.WHITE);
						tRadioButton.setTextColor(textGrayColor);
						break;
				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When other activities are still registered, finishing returns to them; otherwise
				// MainActivity is started instead, and this screen stays open under it.
				if (BaseApp.getActivityCount() > 1) {
					finish();
				}else {
					Intent intent = new Intent(DataMeasureMain.this, MainActivity.class);
					startActivity(intent);
				}
			}
		});
		
		// Keeps the screen on while this activity is in the foreground
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);  
        // The lock is only created here; onResume acquires it and onPause releases it, so the
        // lifecycle keeps each acquire paired with one release.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Covers intents delivered to an existing instance; startService on a running service only
		// delivers another start command.
		startService(new Intent(DataMeasureMain.this, UsbConnService.class));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		wakeLock.release();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		wakeLock.acquire();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null
		    	&& getCurrentFocus().getWindowToken() != null) {
		    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}
}
