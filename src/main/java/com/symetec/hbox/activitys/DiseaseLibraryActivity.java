/*
 * Shows a two-tab library with a left list of category titles and icons and a right list of entry
 * names. init parses an XML asset into records and splits them at splitIndex into a group for each
 * tab. Tapping a left title copies that group's record into rightNames and swaps the icon set.
 * Tapping a right name opens the brief screen. The activity edits leftNames, leftIcons and
 * rightNames in place after handing them to the adapters, then posts a handler message whose case
 * calls notifyDataSetChanged.
 */
package com.symetec.hbox.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.R;
import com.symetec.hbox.adpter.DiseaseLeftlistAdapter;
import com.symetec.hbox.adpter.DiseaseRightlistAdapter;
import com.symetec.hbox.data.LocalImgArray;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.ObtainUtils;
import com.symetec.hbox.utils.Titlebulder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DiseaseLibraryActivity extends Activity{
	
	LinearLayout leftLayout;
	TextView rightButton;
	ListView leftListView;
	LinearLayout rightLayout;
	TextView leftButton;	
	ListView rightListView;	
	Intent intent;
	DiseaseLeftlistAdapter leftAdapter;
	DiseaseRightlistAdapter rightAdapter;	
	ArrayList<String> leftNames;
	ArrayList<String> rightNames;
	//左边list对应的图标
	private ArrayList<Integer> leftIcons;
	//当前使用的图标资源
	private int[] iconIds;
	private String fileName="libdisease.xml";
	private final int modeLeft=1;
	private final int modeRight=2;
	private int mode=modeLeft;
	private List<ArrayList> allData;
	private List<ArrayList> leftData;
	private List<ArrayList> rightData;	
	//划分两组数据的下标
	private int splitIndex=4;
	String[] leftTitles;
	
	/**
	 * Must run after setContentView, because ButterKnife.inject looks the views up in the inflated
	 * layout. loadData must fill allData before allData.get(0) below.
	 */
	public void init(){
		ButterKnife.inject(this);
		intent=new Intent();
		leftNames=new ArrayList<String>();
		leftIcons=new ArrayList<Integer>();
		leftData=new ArrayList<ArrayList>();
		rightData=new ArrayList<ArrayList>();
		rightNames=new ArrayList<String>();
		// The starting icons and titles are those of the first tab, which matches mode starting as
		// modeLeft and the right list starting from record 0.
		iconIds=LocalImgArray.iconSet1;
		leftTitles=getResources().getStringArray(R.array.list_1);
		loadData();		
		for (int i = 0; i <leftTitles.length; i++) {
			leftNames.add(leftTitles[i]);
		}
		//rightNames获得初始数据
		rightNames.addAll(allData.get(0));
		for(int i=0;i<iconIds.length;i++){
			leftIcons.add(iconIds[i]);
		}
		leftAdapter=new DiseaseLeftlistAdapter(DiseaseLibraryActivity.this,leftNames,leftIcons);
		rightAdapter=new DiseaseRightlistAdapter(DiseaseLibraryActivity.this, rightNames,leftListView);
		leftListView.setAdapter(leftAdapter);
		rightListView.setAdapter(rightAdapter);	
		
		new Titlebulder(this).setTitle(getResources().getString(R.string.ES_know_box))
		.setLeftImage(R.drawable.icon_back_bg).setRightImage(R.drawable.icondetail)
		.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();			
			}
		}).setRightClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DiseaseLibraryActivity.this, KnowlibSerachActivity.class);
				startActivity(intent);
			}
		});		
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The loop calls loadCategory only once, when i equals position, so a position at
				// or past leftTitles.length does nothing.
				for (int i = 0; i <leftTitles.length; i++) {
					if(i==position){
						loadCategory(position);
						// Message 1 refreshes only the right adapter; the left side was already
						// refreshed by the message 2 that updateIcons posted.
						handler.sendEmptyMessage(1);
					}
				}	
			}
			
		});;
		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i <rightNames.size(); i++) {
					if(i==position){
						// The one intent field is reused for every tap, and each tap overwrites
						// the same two extras.
						intent.putExtra("title", rightNames.get(position));
						intent.putExtra("judge", "illness");
						intent.setClass(DiseaseLibraryActivity.this, DmBriefActivity.class);
						startActivity(intent);
					}
				}
			}
			});	
	}	
//	查找具体文件夹对应的名称
	public void loadCategory(int position){
		// position indexes leftData on the first tab and rightData on the second. With splitIndex
		// 4, left position 2 loads record 2 and right position 0 loads record 4.
		if(mode==modeLeft){
			rightNames.clear();//取到之前必须清空
			rightNames.addAll(leftData.get(position));//应该是addall，而不是add	
			switch (position) {
			case 0:
				updateIcons(LocalImgArray.iconSet1);
				break;
			case 1:
				updateIcons(LocalImgArray.iconSet2);
				break;
			case 2:
				updateIcons(LocalImgArray.iconSet3);
				break;
			case 3:
			    updateIcons(LocalImgArray.iconSet4);
				break;
			// Positions without a case keep the current icons.
			default:
				break;
			}
		}
		else if(mode==modeRight){
			rightNames.clear();
			rightNames.addAll(rightData.get(position));
			switch (position) {
			case 0:
				updateIcons(LocalImgArray.iconSet5);
				break;
			case 1:
				updateIcons(LocalImgArray.iconSet6);
				break;
			case 2:
				updateIcons(LocalImgArray.iconSet7);
				break;			
			case 3:
				updateIcons(LocalImgArray.iconSet8);
				break;
			case 4:
				updateIcons(LocalImgArray.iconSet9);
				break;

			default:
				break;
			}
		}
	}

////更新左侧图标
	public void updateIcons(int[]ids){
		// Replaces iconIds and refills leftIcons in place. Message 2 then rebuilds leftNames from
		// the current leftTitles and refreshes the left adapter.
		leftIcons.clear();
		iconIds=ids;
		for(int i=0;i<iconIds.length;i++){
			leftIcons.add(iconIds[i]);
		}
	    handler.sendEmptyMessage(2);
	}
public void loadData() {
    try{
    	InputStream inputStream = getAssets().open(fileName);
    	allData=ObtainUtils.parseXmlRecords(inputStream);
    } 
    catch(Exception e){
    	L.log(e.getMessage());
    }
		// Records are split by order: indices below splitIndex go to leftData and the rest go to
		// rightData. For example, 9 parsed records give 4 left and 5 right.
		for (int i = 0; i <allData.size(); i++) {
			if(i<splitIndex){			
				leftData.add(allData.get(i));
			}else{
				rightData.add(allData.get(i));
			}
	    }
}
//实现两个tab的切换，每次切换，两端图标与名称均需切换
	public void checkr(View v) {
		// updateIcons posts message 2 before leftTitles is reassigned. The handler runs only after
		// checkr returns on the main thread, so both posted messages rebuild the left list from
		// the new titles.
		switch (v.getId()) {
		case R.id.linlay1:
			mode=modeLeft;
			rightNames.clear();
			rightNames.addAll(allData.get(0));
			updateIcons(LocalImgArray.iconSet1);
			leftTitles=getResources().getStringArray(R.array.list_1);
			leftButton.setTextColor(getResources().getColor(R.color.white));
			rightButton.setTextColor(getResources().getColor(R.color.sky_blue));
			handler.sendEmptyMessage(2);	
			// A new right adapter is built on every tab switch over the same rightNames list.
			rightAdapter=new DiseaseRightlistAdapter(this, rightNames,leftListView);
			rightListView.setAdapter(rightAdapter);	
			break;
		case R.id.linlay2:
			mode=modeRight;
			rightNames.clear();
			rightNames.addAll(rightData.get(0));
			updateIcons(LocalImgArray.iconSet5);
			leftTitles=getResources().getStringArray(R.array.list_2);	
			rightButton.setTextColor(getResources().getColor(R.color.white));
			leftButton.setTextColor(getResources().getColor(R.color.sky_blue));
			handler.sendEmptyMessage(2);		
			rightAdapter=new DiseaseRightlistAdapter(this, rightNames,leftListView);
			rightListView.setAdapter(rightAdapter);	
			break;
		default:
			break;
		}
	}
	Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1:
				rightAdapter.notifyDataSetChanged();
				break;
			case 2:
			    leftNames.clear();
				for(int i=0;i<leftTitles.length;i++){
					leftNames.add(leftTitles[i]);					
				}
				leftAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diseaselibrary);
		init();
	}


}
