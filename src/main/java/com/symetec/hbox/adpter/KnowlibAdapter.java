/*
 * Shows one line of text per list element, using each element's toString(). Rows are recycled
 * through a ViewHolder stored in the row's tag.
 */
package com.symetec.hbox.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetec.hbox.R;

import java.util.ArrayList;

public class KnowlibAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;
	/**
	 * Kept as a field but reassigned on every getView call, so it only ever refers to the row
	 * being bound.
	 */
	private ViewHolder holder;

	public KnowlibAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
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

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_lib_listview, null);
			holder = new ViewHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.patient_file_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list may hold any object type, and a null element fails at toString().
		holder.textView.setText(items.get(position).toString());
		return convertView;
	}

	private static class ViewHolder {
		TextView textView;
		final KnowlibAdapter adapter;

		ViewHolder(KnowlibAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
