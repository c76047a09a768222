package com.symetec.hbox.ui.main;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.L;

/**
 * Date picker that keeps the selection at or before today; MainLog$1 runs the date query when a
 * date is set.
 */
public class MainLog$MonPickerDialog extends DatePickerDialog
{
	final MainLog mainLog;

	@SuppressLint({ "NewApi" })
	public MainLog$MonPickerDialog(MainLog mainLog,Context context, DatePickerDialog.OnDateSetListener listener, int y,int m, int d)
	{
		super(context, listener, y, m, d);
		this.mainLog = mainLog;
		// The month is zero-based, hence m + 1 in the title.
		setTitle(new StringBuilder().append(y).append("年").append(m + 1).append("月").append(d).append("日"));
	}

	@Override
	public void dismiss() {
		L.log("时间框~~~dismiss");
		 super.dismiss();
		
	}

	// 不允许选择今天之后的日期
	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day)
	{
		super.onDateChanged(view, year, month, day);
		// Clamps a date after today back toward today: year first, then month within this year,
		// then day within this month. Each clamped value is kept, so the later checks and the
		// title below use it.
		if (year > DateUtils.getYear()) {
			year = DateUtils.getYear();
			view.init(year, month, day, this);
		}
		if ((year == DateUtils.getYear())
				&& (month > DateUtils.getMonth())) {
			month = DateUtils.getMonth();
			view.init(year, month, day, this);
		}
		if ((year == DateUtils.getYear())
				&& (month == DateUtils.getMonth())
				&& (day > DateUtils.getDayOfMonth())){
			
			day = DateUtils.getDayOfMonth();
			view.init(year, month, day,this);
		}
		setTitle(new StringBuilder().append(year).append("年")
				.append(month + 1).append("月").append(day).append("日"));
	}


}
