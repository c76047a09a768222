/*
 * Library screen with two tabs, each backed by a fragment created on first use in the medContent
 * container. initViews binds views, takes back fragments the manager restored by tag, opens tab 0
 * and builds a title bar whose right image opens the search screen. selectTab hides both
 * fragments, then adds or shows the chosen one and colours its label blue and the other black;
 * checkr maps taps on the two tab layouts to selectTab.
 */
package com.symetec.hbox.activitys;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.R;
import com.symetec.hbox.fragment.MedLeftFg;
import com.symetec.hbox.fragment.MedRightFg;
import com.symetec.hbox.utils.Titlebulder;

public class MedLibraryActivity extends FragmentActivity {
	TextView medButton2;
	TextView medButton1;
	LinearLayout medLayout1;
	LinearLayout medLayout2;
	private FragmentManager fragmentManager;
	private MedLeftFg leftFragment;
	private MedRightFg rightFragment;
	
	/**
	 * An index other than 0 or 1 leaves both fragments hidden and none shown.
	 */
	private void selectTab(int index){
		resetTabColors();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding both first means only the chosen fragment is visible after commit.
		hideFragments(transaction);
		switch(index){
		default:
			break;
		case 0:
			medButton1.setTextColor(getResources().getColor(R.color.blue));
			medButton2.setTextColor(getResources().getColor(R.color.font_black));
			if(leftFragment == null){
				leftFragment = new MedLeftFg();
				// The tags left and right must match the lookups in initViews.
				transaction.add(R.id.medContent, leftFragment, "left");
			}else{
				transaction.show(leftFragment);
			}
			break;
		case 1:
			medButton2.setTextColor(getResources().getColor(R.color.blue));
			medButton1.setTextColor(getResources().getColor(R.color.font_black));
			if(rightFragment == null){
				rightFragment = new MedRightFg();
				transaction.add(R.id.medContent, rightFragment, "right");
			}else{
				transaction.show(rightFragment);
			}
			break;
		}
		transaction.commit();
	}
	
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction){
		if(rightFragment != null){
			transaction.hide(rightFragment);
		}
		if(leftFragment != null){
			transaction.hide(leftFragment);
		}
	}
	/**
	 * Both calls set medButton2, ending black; medButton1 keeps its colour until selectTab sets
	 * it.
	 */
	private void resetTabColors(){
		medButton2.setTextColor(getResources().getColor(R.color.blue));
		medButton2.setTextColor(getResources().getColor(R.color.font_black));
	}
	
	public void initViews(){
		ButterKnife.inject(this);
		fragmentManager = getFragmentManager();
		// After a recreation the manager has restored the fragments; take them back by tag.
		leftFragment = (MedLeftFg) fragmentManager.findFragmentByTag("left");
		rightFragment = (MedRightFg) fragmentManager.findFragmentByTag("right");
		// Runs after the tag lookup, so a restored left fragment is shown rather than added a
		// second time.
		selectTab(0);
		Titlebulder titleBar = new Titlebulder(this);
		titleBar.setTitle(getResources().getString(R.string.infoLib)).setLeftImage(R.drawable.back).
		setRightImage(R.drawable.search).setLeftClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		
		}).setRightClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MedLibraryActivity.this, KnowlibSerachActivity.class);
				startActivity(intent);
			}
			
		});
	}
	
	/**
	 * Taps are told apart by view id; any other view is ignored.
	 */
	public void checkr(View v){
		switch(v.getId()){
	   	case R.id.medLl1:                  //点击左面切换到左侧页面
	   		selectTab(0);                  //将tab页面视为第几个fragment的下标切换
	   		medButton1.setTextColor(getResources().getColor(R.color.blue));
			medButton2.setTextColor(getResources().getColor(R.color.font_black));
	   		break;
	   	case R.id.medLl2:                  //点击右面切换到右侧页面
	   		selectTab(1);
	   		medButton2.setTextColor(getResources().getColor(R.color.blue));
			medButton1.setTextColor(getResources().getColor(R.color.font_black));
	   		break;
		 }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because binding looks up views in it.
		setContentView(R.layout.act_medlibrary);
		initViews();
	}
	
}
