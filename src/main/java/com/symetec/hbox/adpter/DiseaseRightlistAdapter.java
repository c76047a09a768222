/*
 * Fills a ListView with text buttons, one per string. Each newly inflated row is sized so that two
 * rows fill the height of the ListView passed in.
 */
package com.symetec.hbox.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.symetec.hbox.R;
import com.symetec.hbox.utils.ObtainUtils;

import java.util.ArrayList;

/**
 * 疾病知识图鉴
 *
 */
public class DiseaseRightlistAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> items;
	/**
	 * Held only to measure its height when a row is first inflated.
	 */
	private ListView listView;

	@Override
	public int getCount() {
		return items.size();
	}

	public DiseaseRightlistAdapter(Context context, ArrayList<String> items,ListView listView) {
		super();
		this.context = context;
		this.items = items;
		this.listView = listView;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_disease_right_listview, null);
			holder.textView = (TextView) convertView.findViewById(R.id.button);
			
			// 每项高度为列表高度的一半
			LinearLayout linearLayout=(LinearLayout)convertView.findViewById(R.id.linearlayout);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
			// The row height is half the height reported by ObtainUtils.getListViewHeight, less
			// one: a list measured at 800 gives rows of 399. This runs only on inflation, so a
			// recycled row keeps the height worked out when it was created, even if the list has
			// since changed size.
			int itemheight = ObtainUtils.getListViewHeight(listView)/2-1;
			params.height = itemheight;
			linearLayout.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The label is set again on each call, so a reused row shows the text for its new
		// position.
		holder.textView.setText(items.get(position));

		return convertView;

	}
	

	private static class ViewHolder {
		TextView textView;
		final DiseaseRightlistAdapter adapter;

		public ViewHolder(DiseaseRightlistAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
