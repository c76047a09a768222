package com.symetec.hbox.ui.main;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.symetec.hbox.utils.DateUtils;

import java.util.Calendar;

/**
 * Stores the picked date in selectedDate as "yyyy-MM-dd" and queries that date; cancel never
 * gets here.
 */
class MainLog$1
  implements DatePickerDialog.OnDateSetListener
{
  final MainLog mainLog;
  private final Calendar calendar;

  MainLog$1(MainLog mainLog, Calendar calendar)
  {
    this.mainLog = mainLog;
    this.calendar = calendar;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The month is zero-based, so
    // March arrives as 2.
    this.calendar.set(1, year);
    this.calendar.set(2, monthOfYear);
    this.calendar.set(5, dayOfMonth);
    this.mainLog.selectedDate = DateUtils.formatDate("yyyy-MM-dd", this.calendar.getTime());
    this.mainLog.loadDateDiary(this.mainLog.selectedDate);
  }
}
