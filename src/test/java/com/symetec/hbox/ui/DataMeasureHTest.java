/*
 * Robolectric tests of the measurement entry screen on its rb_h tab. They cover picking the date,
 * time and status, the limits applied to values as they are typed, and the row a save writes to
 * "pdatas" through DBManager. status clicks a row in the latest popup window, save confirms
 * through the latest dialog, and rows prints the whole table for an exact comparison.
 */
package com.symetec.hbox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.symetec.hbox.R;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataMeasureHTest {
    private DataMeasureMain main;

    private void open() {
        main = Robolectric.buildActivity(DataMeasureMain.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_h)).performClick();
        ShadowLooper.idleMainLooper();
    }

    private TextView view(int id) {
        return (TextView) main.findViewById(id);
    }

    private void status(int row) {
        // The status choices appear in the application's latest popup window, and the wanted row
        // is clicked by its id.
        view(R.id.tv_tatus).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
    }

    private void save() {
        view(R.id.btn_save).performClick();
        // Nothing is stored until the confirm dialog's button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
    }

    private String rows() {
        return new DBManager(RuntimeEnvironment.getApplication()).queryAll("pdatas").toString();
    }

    @Test
    public void guestEntryIsSavedUnderTempAndReplacesTheSameDayAndStatus() {
        String day = DateUtils.getDateAfterDays(-3);
        open();
        view(R.id.tv_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, so the month taken from the string is decreased by one;
        // for example "03" becomes 2.
        date.updateDate(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(5, 7)) - 1, Integer.parseInt(day.substring(8)));
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        view(R.id.tv_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 30);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After 07:30 is picked, the status reads "空腹".
        assertEquals("空腹", view(R.id.tv_tatus).getText().toString());
        // Typing 40 is held to 35.5, the BG limit.
        view(R.id.et_bg).setText("40");
        assertEquals("35.5", view(R.id.et_bg).getText().toString());
        view(R.id.et_bg).setText("5.6");
        view(R.id.et_t).setText("36.5");
        view(R.id.et_tg).setText("1.2");
        view(R.id.et_ch).setText("4.5");
        view(R.id.et_ua).setText("300");
        save();
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        // A guest entry is stored under "temp", this status is stored as 1, and UA is stored as a
        // double.
        String row = "[id:temp datetime=" + day + " 07:30 status=1 temperature=36.5 BG=%s TG=1.2 CH=4.5 UA=300.0]";
        assertEquals(String.format(row, "5.6"), rows());

        open();
        // The date text is set directly instead of through the dialog. After the save the table
        // still has one row, identical except for BG 6.1.
        view(R.id.tv_date).setText(day);
        status(R.id.status_2);
        view(R.id.et_bg).setText("6.1");
        save();
        assertEquals(String.format(row, "6.1"), rows());
    }

    @Test
    public void clampsTypoStatusAndAccountId() {
        // When logged in, saves use the stored phone number with "temp" appended as their id.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isLogin", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "pNum", "13800000001");
        open();
        // et_t appears twice so that both its upper and its lower limit are hit.
        int[] fields = {R.id.et_t, R.id.et_t, R.id.et_tg, R.id.et_ch, R.id.et_ua};
        String[] input = {"45", "05", "36", "51", "1001"};
        String typed = "";
        for (int i = 0; i < fields.length; i++) {
            view(fields[i]).setText(input[i]);
            typed += view(fields[i]).getText() + " ";
        }
        // Each field is clamped as it is typed: temperature 45 becomes 40.0 and 05 becomes 10.0,
        // TG 36 becomes 35.5, CH 51 becomes 50.0, and UA 1001 becomes 999.
        assertEquals("40.0 10.0 35.5 50.0 999 ", typed);
        // 一个“.”算没填；午餐前不存甘油三酯等
        status(R.id.status_4);
        view(R.id.et_bg).setText(".");
        view(R.id.btn_save).performClick();
        assertEquals("请输入数据", ShadowToast.getTextOfLatestToast());
        view(R.id.et_bg).setText("7.2");
        save();
        // status_4 is stored as status 3. Only temperature and BG are kept, and TG, CH and UA are
        // saved as 0.0 even though values were typed.
        assertTrue(rows().matches("\\[id:13800000001temp datetime=\\S+ \\S+ status=3 temperature=10.0 BG=7.2 TG=0.0 CH=0.0 UA=0.0]"));

        // 日期不能选到当前年月之后
        open();
        view(R.id.tv_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = date.getDatePicker();
        int year = DateUtils.getCurrentYear();
        int month = DateUtils.getCurrentMonth();
        // onDateChanged is called directly, first with a later year and then with a later month.
        // Both times the picker stays on the year and month returned by DateUtils.
        date.onDateChanged(picker, year + 1, month, 1);
        assertEquals(year + "-" + month, picker.getYear() + "-" + picker.getMonth());
        date.onDateChanged(picker, year, month + 1, 1);
        assertEquals(year + "-" + month, picker.getYear() + "-" + picker.getMonth());
    }
}
