/*
 * Binds a list of SortModel entries to list rows that show a name and, on the first row of each
 * group, the group letter as a header. getView uses getSectionForPosition and
 * getPositionForSection together. A row shows the header only when the first row whose upper-cased
 * first letter matches its own letter is that same row. Sections are character codes, not indexes,
 * and getSections returns no section array. updateData swaps in a new list and asks attached views
 * to redraw.
 */
package com.symetec.hbox.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.symetec.hbox.R;
import com.symetec.hbox.bean.SortModel;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * The list is kept as the same reference it was given, and every count and lookup reads it
	 * directly.
	 */
	private List<SortModel> models = null;
	private Context context;

	public SortAdapter(Context context, List<SortModel> models) {
		this.context = context;
		this.models = models;
	}

	/**
	 * Replaces the backing list and calls notifyDataSetChanged, so attached list views query the
	 * count and rows again.
	 */
	public void updateData(List<SortModel> models) {
		this.models = models;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.models.size();
	}

	@Override
	public Object getItem(int position) {
		return this.models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// The scan runs from the top, so it returns the first matching row. For section 'B' (66)
		// over letters A, A, B, B it returns 2, and it returns -1 when no row matches. An empty
		// sort letter makes charAt(0) throw.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = this.models.get(i).getSortLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;	
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the raw char code of the first letter; for example 'B' gives 66, which
		// getPositionForSection then looks for.
		return this.models.get(position).getSortLetter().charAt(0);
	}

	@Override
	public Object[] getSections() {
		 return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SortModel model = this.models.get(position);

		ViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.monitor_frg_item_countrylist, null);
			holder.tvName = ((TextView) convertView.findViewById(R.id.name));
			holder.tvLetter = ((TextView) convertView.findViewById(R.id.catalog));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// the letter header is shown only on the first item of its section
		int section = getSectionForPosition(position);
		// For letters A, A, B the scan for 'A' returns 0, so row 0 shows the header and row 1
		// hides it. Each call rescans the list from row 0.
		if (position == getPositionForSection(section)) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(model.getSortLetter());
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tvName.setText(this.models.get(position).getName());
		return convertView;
	}
}
