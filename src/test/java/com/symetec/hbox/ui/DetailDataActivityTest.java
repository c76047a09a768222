/*
 * Checks the monthly table of DetailDataActivity against glucose records saved straight into the
 * local pdatas table. day() turns an offset from the first of the current month into yyyy-MM-dd,
 * save() stores one record at 08:00 on that day, and row() renders one adapter row as its cells
 * joined by '|'. The single test pulls the list down and taps its footer to extend it by 20 days
 * each way, picks an earlier month in the date picker, and checks the back and home buttons.
 */
package com.symetec.hbox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.symetec.hbox.R;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.ui.main.MainActivity;
import com.symetec.hbox.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailDataActivityTest {
    /**
     * Starts as now, and the test moves it to day 1 of the current month; every offset counts from
     * there.
     */
    private final Calendar first = Calendar.getInstance();
    private DetailDataActivity screen;

    private String day(int add) {
        Calendar d = (Calendar) first.clone();
        d.add(Calendar.DAY_OF_MONTH, add);
        // substring(0, 7) of the result gives the yyyy-MM month label, and substring(8) gives the
        // two-digit day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d.getTime());
    }

    private void save(int add, int status, double bg) {
        // status is the period index, 0 for 凌晨 through 7 for 睡前, and picks the cell after the day
        // in row().
        new DBManager(RuntimeEnvironment.getApplication()).saveOrUpdate(
                new ProjectTestData("temp", day(add) + " 08:00", status, null, bg, null, null, null), "pdatas");
    }

    // 表上的一行：日|凌晨|空腹|早餐后|午餐前|午餐后|晚餐前|晚餐后|睡前
    private String row(int position) {
        // The view is built fresh from the adapter, so rows that are off screen can be read as
        // well; each child is one TextView cell.
        ViewGroup view = (ViewGroup) screen.adapter.getView(position, null, screen.listView);
        String out = ((TextView) view.getChildAt(0)).getText().toString();
        for (int i = 1; i < view.getChildCount(); i++) {
            out += "|" + ((TextView) view.getChildAt(i)).getText();
        }
        return out;
    }

    private void afterTwoSeconds() {
        // Results of the pull-down and of load-more arrive later; idling two seconds of looper
        // time runs them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void monthTablePullsNeighbouringDaysAndPicksAMonth() {
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The table starts with the days from the 1st up to today, but never fewer than 20.
        // Example: on the 7th it lists days 1 to 20, so shown is 20 and a record at offset shown
        // (the 21st) lies outside it.
        int shown = Math.max(20, DateUtils.getDayOfMonth());
        // Offsets -1 and -21 fall in the previous month, and offset shown lies just past the first
        // page.
        save(0, 1, 5.5);
        save(1, 7, 6.5);
        save(-1, 0, 4.4);
        save(-21, 0, 9.9);
        save(shown, 2, 8.8);
        screen = Robolectric.buildActivity(DetailDataActivity.class, new Intent().putExtra("DataType", 1)).setup().get();
        TextView month = (TextView) screen.findViewById(R.id.tv_time);
        assertEquals(day(0).substring(0, 7), month.getText().toString());
        assertEquals(shown, screen.adapter.getCount());
        // Status 1 fills the 空腹 cell and status 7 fills the last cell, 睡前.
        assertEquals("01||5.5||||||", row(0));
        assertEquals("02||||||||6.5", row(1));

        // 下拉：加上前20天
        screen.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // A down at y=10 followed by moves in 60-pixel steps to y=600 drags the list far enough to
        // start the refresh.
        for (int y = 60; y <= 600; y += 60) {
            screen.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        screen.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 600, 0));
        afterTwoSeconds();
        // 20 earlier days are put in front: row 0 is offset -20 and row 19 is offset -1, the last
        // day of the previous month. The month label follows the top rows.
        assertEquals(shown + 20, screen.adapter.getCount());
        assertEquals(day(-20).substring(8) + "||||||||", row(0));
        assertEquals(day(-1).substring(8) + "|4.4|||||||", row(19));
        assertEquals(day(-1).substring(0, 7), month.getText().toString());

        // 上拉（点表尾“查看更多”）：加上后20天
        screen.listView.setSelection(screen.listView.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.listView.getChildAt(screen.listView.getChildCount() - 1).performClick();
        afterTwoSeconds();
        assertEquals(shown + 40, screen.adapter.getCount());
        // Rows now start at offset -20, so offset shown sits at index shown + 20; status 2 is 早餐后.
        assertEquals(day(shown).substring(8) + "|||8.8|||||", row(shown + 20));

        // 选月份：不能选到以后；选上月列出1~20日
        month.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker view = picker.getDatePicker();
        // 只留年、月两列（en_US 的列序是月、日、年）
        assertEquals(View.GONE, view.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).getVisibility());
        // Asking for next year must put the picker back to the current month.
        picker.onDateChanged(view, first.get(Calendar.YEAR) + 1, first.get(Calendar.MONTH), 1);
        assertEquals(day(0).substring(0, 7), String.format("%d-%02d", view.getYear(), view.getMonth() + 1));
        // updateDate takes a 0-based month, hence the minus one.
        picker.updateDate(Integer.parseInt(day(-1).substring(0, 4)), Integer.parseInt(day(-1).substring(5, 7)) - 1, 1);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day(-1).substring(0, 7), month.getText().toString());
        assertEquals(20, screen.adapter.getCount());
        String d = day(-21).substring(8);
        // day(-21) is between the 8th and the 11th of the previous month, depending on that
        // month's length. After a 31-day month it is the 11th, at row 10.
        assertEquals(d + "|9.9|||||||", row(Integer.parseInt(d) - 1));

        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
        // The back button has already finished the screen, yet the home button still starts
        // MainActivity with Go=1.
        screen.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("Go", 0));
    }
}
