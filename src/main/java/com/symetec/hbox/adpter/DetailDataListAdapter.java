/*
 * Fills a monthly detail list with one row per DateDataList. getView reuses a recycled row's
 * TextView array, which is kept in the row's tag. It writes the day as given and passes the eight
 * period values through showValue, so missing readings show as blank cells.
 */
package com.symetec.hbox.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetec.hbox.R;
import com.symetec.hbox.bean.DateDataList;

import java.util.ArrayList;

/**
 * 月明细表：每行一天，value2为日，value3~value10为8个时段的值
 */
public class DetailDataListAdapter extends BaseAdapter {
	/**
	 * The order matches the values array built in getView: index 0 is the day cell and indexes 1
	 * to 8 are the period cells.
	 */
	private static final int[] CELL_IDS = { R.id.tv_value2, R.id.tv_value3, R.id.tv_value4, R.id.tv_value5,
			R.id.tv_value6, R.id.tv_value7, R.id.tv_value8, R.id.tv_value9, R.id.tv_value10 };
	private Context context;
	private int dataType;
	private ArrayList<DateDataList> rows;

	public DetailDataListAdapter(Context context, int dataType, ArrayList<DateDataList> rows) {
		this.context = context;
		this.dataType = dataType;
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.detail_data_item, parent, false);
			TextView[] cells = new TextView[CELL_IDS.length];
			for (int i = 0; i < cells.length; i++) {
				cells[i] = (TextView) convertView.findViewById(CELL_IDS[i]);
			}
			// Caching the looked-up cells in the tag avoids calling findViewById every time a
			// recycled row is rebound.
			convertView.setTag(cells);
		}
		TextView[] cells = (TextView[]) convertView.getTag();
		DateDataList row = rows.get(position);
		String[] values = { row.getValue2(), row.getValue3(), row.getValue4(), row.getValue5(), row.getValue6(),
				row.getValue7(), row.getValue8(), row.getValue9(), row.getValue10() };
		// The day value is shown raw; only the period values go through the filter.
		cells[0].setText(values[0]);
		for (int i = 1; i < values.length; i++) {
			cells[i].setText(showValue(values[i]));
		}
		return convertView;
	}

	// 没有记录的时段为空（数据库中的null或0）
	private String showValue(String value) {
		// Null, empty, non-numeric, zero and negative text all give "". For example, "0" and ""
		// give a blank cell, and "12.5" is shown as it is.
		try {
			return value != null && Double.parseDouble(value) > 0 ? value : "";
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
