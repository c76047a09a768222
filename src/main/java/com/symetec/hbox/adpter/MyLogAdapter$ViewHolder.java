package com.symetec.hbox.adpter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

class MyLogAdapter$ViewHolder {

	public TextView dateYearMonth;
	public TextView dateDay;
	public RelativeLayout logLayout;
	public View colorView;
	public TextView timeText;
	public TextView dateWeekday;

	/**
	 * The fields are filled from view by ButterKnife, once for each inflated row.
	 */
	public MyLogAdapter$ViewHolder(View view) {
		ButterKnife.inject(this, view);
	}
}
