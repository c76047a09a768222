/*
 * Binds two parallel lists to the rows of a ListView. For each position it draws the icon from a
 * resource id and the label from a string, and it recycles inflated rows through a ViewHolder kept
 * in the row's tag.
 */
package com.symetec.hbox.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetec.hbox.R;

import java.util.ArrayList;

/**
 * 疾病知识图鉴左边listview适配器
 *
 */
public class DiseaseLeftlistAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> texts;
	private ArrayList<Integer> backgroundResIds;

	/**
	 * texts and backgroundResIds are read at the same position, so backgroundResIds must hold at
	 * least as many entries as texts. getCount looks only at texts.size().
	 */
	public DiseaseLeftlistAdapter(Context context, ArrayList<String> texts, ArrayList backgroundResIds) {
		super();
		this.context = context;
		this.texts = texts;
		this.backgroundResIds = backgroundResIds;
	}

	@Override
	public int getCount() {
		return texts.size();
	}

	@Override
	public Object getItem(int arg0) {
		// getItem and getItemId return fixed values, so any data must be read from the lists
		// passed to the constructor.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_disease_left_listview, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.icon_img);
			holder.textView = (TextView) convertView.findViewById(R.id.name_text);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.disease_all);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Both values are set on every call, fresh or recycled, so a reused row never keeps the
		// icon or label of its earlier position.
		holder.imageView.setBackgroundResource(backgroundResIds.get(position));
		holder.textView.setText(texts.get(position));
		return convertView;
	}

	private static final class ViewHolder {
		TextView textView;
		ImageView imageView;
		LinearLayout layout;
		final DiseaseLeftlistAdapter adapter;

		public ViewHolder(DiseaseLeftlistAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
