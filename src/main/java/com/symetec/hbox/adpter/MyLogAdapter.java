/*
 * Lists log entries, one per date string, showing the year and month, the day and the weekday
 * beside a colored block. Tapping a row opens NewMyLog for that date. Rows are recycled through a
 * ViewHolder whose views ButterKnife injects by id.
 */
package com.symetec.hbox.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetec.hbox.R;
import com.symetec.hbox.ui.NewMyLog;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.L;

import java.util.List;

import butterknife.ButterKnife;

/**
 * 我的日志适配器
 * 
 */
public class MyLogAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	List<String> dates;
	final Context context;

	public MyLogAdapter(Context context, List<String> dates) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.dates = dates;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list.
		return dates == null ? 0 : dates.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String date = dates.get(position);
		ViewHolder holder = null;
		if (convertView != null) {
			L.log("时间~list~XXXXXXXXXXX旧");
			holder = (ViewHolder) convertView.getTag();
		} else {
			L.log("时间~list~XXXXXXXXXXX新");
			convertView = inflater.inflate(R.layout.listitem_mylog_view, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		// 色块颜色设定
		switch (position % 4) {
		case 0:
			holder.colorView.setBackgroundResource(R.drawable.corner_style_listitem_color_green);
			break;
		case 1:
			holder.colorView.setBackgroundResource(R.drawable.corner_style_listitem_color_blue);
			break;
		case 2:
			holder.colorView.setBackgroundResource(R.drawable.corner_style_listitem_color_orange);
			break;
		case 3:
			holder.colorView.setBackgroundResource(R.drawable.corner_style_listitem_color_purple);
			break;
		}

		L.log("时间~list~" + date);
		// tv_date_ym tv_date_d tv_date_weekday tv_time
		holder.dateYearMonth.setText(date.substring(0, 7).replace("-", "/"));
		holder.dateDay.setText(date.substring(8, 10));
		holder.timeText.setVisibility(View.INVISIBLE);
		holder.dateWeekday.setText(DateUtils.getWeekdayName(context, Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)), Integer.parseInt(date.substring(8, 10))));

		// A new listener is set on each bind, so it captures this call's date. A recycled row
		// therefore opens the date it now shows, with edit set to false.
		holder.logLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent1 = new Intent();
				intent1.setClass(context, NewMyLog.class);
				intent1.putExtra("edit", false);
				intent1.putExtra("datetime", date);
				context.startActivity(intent1);
			}
		});
		return convertView;
	}

	static class ViewHolder {

		public TextView dateYearMonth;
		public TextView dateDay;
		public RelativeLayout logLayout;
		public View colorView;
		public TextView timeText;
		public TextView dateWeekday;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
