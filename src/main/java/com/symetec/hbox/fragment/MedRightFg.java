/*
 * Shows a two-pane browser. The left list pairs category titles with icons, and the right list
 * shows the entries of the selected category, which are parsed from an XML asset. A left click
 * re-parses the asset, swaps the icon set and refills the right list in place. A right click opens
 * DmBriefActivity with the entry as its title. The adapters are built over leftItems, leftImages
 * and rightItems, so these lists are changed in place rather than replaced, and refreshes go
 * through the handler.
 */
package com.symetec.hbox.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.symetec.hbox.R;
import com.symetec.hbox.activitys.DmBriefActivity;
import com.symetec.hbox.adpter.DiseaseLeftlistAdapter;
import com.symetec.hbox.adpter.DiseaseRightlistAdapter;
import com.symetec.hbox.data.LocalImgArray;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.ObtainUtils;

import java.util.ArrayList;
import java.util.List;

public class MedRightFg extends Fragment {

	ArrayList<String> leftItems, rightItems;
	DiseaseLeftlistAdapter leftAdapter;
	DiseaseRightlistAdapter rightAdapter;
	Intent intent;
	String[] leftTitles;
	
	private ListView leftListView, rightListView;
	private ArrayList<Integer> leftImages;

	/**
	 * loadData parses this asset into categories, one list of entry names for each left-list
	 * position.
	 */
	private String dataFileName = "libmedical.xml";  //xml文件资源
	List<ArrayList> categories; // 父层Item列表
	//xml文件中所有的数据存储在集合categories
	
	private final int rightMsg = 1;
	private final int leftMsg = 2;
	private int[] images;

	public MedRightFg() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_diseaselibrary, container, false);
		setupViews(rootView);
		return rootView;
	}
	
    // 装载XML文件中的数据
	public void loadData() {
		// 读取xml文件中的列表项集合
		try {
			categories = ObtainUtils.parseXmlRecords(getActivity().getAssets().open(dataFileName));
		} catch (Exception e) {
			// On any exception the message is logged and categories keeps its previous value.
			L.error(e.getMessage());
		}
	}
	
	//根据不同的categories选择不同的图标集
    public void selectCategory(int position){
	 	// Positions 0 to 3 map to iconSet10 through iconSet13; any other position leaves the
	 	// current icons unchanged.
	 	switch(position){
    	case 0:
    		setImages(LocalImgArray.iconSet10);
    		break;
    	case 1:			
    		setImages(LocalImgArray.iconSet11);
    		break;
    	case 2:			
    		setImages(LocalImgArray.iconSet12);
    		break;
    	case 3:			
    		setImages(LocalImgArray.iconSet13);
    		break;
	 	}
    }

	public void setupViews(View rootView) {

		leftListView = (ListView) rootView.findViewById(R.id.left_listview);
		rightListView = (ListView) rootView.findViewById(R.id.right_listview);

		intent = new Intent();
		
		loadData();

		// rightItems is the same list object stored at categories index 0, not a copy.
		rightItems = categories.get(0);
		leftItems = new ArrayList<String>();
		leftImages = new ArrayList<Integer>();

		leftTitles = getResources().getStringArray(R.array.disease_category_array);
		images = LocalImgArray.iconSet10;
		
		for (int i = 0; i < leftTitles.length; i++)
			leftItems.add(leftTitles[i]);
		for (int i = 0; i < images.length; i++)
			leftImages.add(images[i]);
		
		leftAdapter = new DiseaseLeftlistAdapter(getActivity(), leftItems, leftImages);
	
		rightAdapter = new DiseaseRightlistAdapter(getActivity(), rightItems,
				leftListView);
		leftListView.setAdapter(leftAdapter);
		rightListView.setAdapter(rightAdapter);

		leftListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// The body runs only when position falls within the title range, so at most one
				// pass acts.
				for (int i = 0; i < leftTitles.length; i++) {

					if (i == position) {
						// Re-parsing first gives categories fresh lists. Without it, clearing
						// rightItems while it is still the parsed list for index 0 would empty
						// that list before it is copied back.
						loadData();
						selectCategory(position);//根据categoryposition选择对应的图标
						rightItems.clear();
						rightItems.addAll(categories.get(position));//在右边添加对应的数据
						handler.sendEmptyMessage(rightMsg);
					}
				}
			}
		});
		
		rightListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				for (int i = 0; i < rightItems.size(); i++) {

					if (i == position) {
						intent.putExtra("title", rightItems.get(position));
						intent.putExtra("judge", "drug");
						intent.setClass(getActivity(), DmBriefActivity.class);
						startActivity(intent);
					}
				}
			}
		});
	}

	public void setImages(int[] images) {
		
		// leftImages is cleared and refilled rather than replaced because the left adapter was
		// constructed with this list.
		leftImages.clear();
		this.images = images;
		for (int i = 0; i < this.images.length; i++)
			leftImages.add(this.images[i]);
		handler.sendEmptyMessage(leftMsg);
	}
	
	/**
	 * Built without a looper argument, it delivers on the looper of the thread that constructs the
	 * fragment, so the notifyDataSetChanged calls run there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case rightMsg:
				rightAdapter.notifyDataSetChanged();
				break;
			
	            case leftMsg:
	                    leftItems.clear();
	                    for (int i = 0; i < leftTitles.length; i++)
	                            leftItems.add(leftTitles[i]);
	                    leftAdapter.notifyDataSetChanged();
	                    break;
			}
		}
	};	
}
