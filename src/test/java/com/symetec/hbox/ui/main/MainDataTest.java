/*
 * Checks the main screen's chart and reminder against ProjectTestData rows written straight into
 * the pdatas table before MainActivity is built. Each row is dated a given number of days back at
 * 07:30. The chart lines are read as x:y pairs, where x is the slot counted from the start of the
 * shown range. A ChangeMianEvent posted on EventBus after the login values are set makes the
 * screen reread the rows by account.
 */
package com.symetec.hbox.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.symetec.hbox.R;
import com.symetec.hbox.bean.ChangeMianEvent;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.SPUtils;

import de.greenrobot.event.EventBus;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainDataTest {
    private final DBManager db = new DBManager(RuntimeEnvironment.getApplication());
    private MainActivity main;

    /**
     * Rows are dated daysAgo days before today at 07:30. status, bg and ua fill their positions in
     * ProjectTestData, and the other values stay null.
     */
    private void save(String id, int daysAgo, int status, Double bg, Double ua) {
        db.saveOrUpdate(new ProjectTestData(id, DateUtils.getDateAfterDays(-daysAgo) + " 07:30", status, null, bg, null, null, ua), "pdatas");
    }

    // 图上的点（x:值），第0条为全部，第1条偏高，第2条偏低
    private String points(int line) {
        String out = "";
        for (PointValue p : ((LineChartView) main.findViewById(R.id.chart)).getLineChartData().getLines().get(line).getValues()) {
            out += (int) p.getX() + ":" + p.getY() + " ";
        }
        return out;
    }

    private void pick(int row) {
        main.findViewById(R.id.tv_project_name).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
    }

    private String reminder() {
        return ((TextView) main.findViewById(R.id.tv_kindly_reminder)).getText().toString();
    }

    @Test
    public void chartRangesPointToastAndReminderFollowTheRecords() {
        save("temp", 2, 1, 5.0, 500.0);
        save("temp", 1, 1, 3.0, null);
        save("temp", 40, 1, null, 300.0);
        save("temp", 1, 3, null, 50.0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LineChartView chart = (LineChartView) main.findViewById(R.id.chart);
        // 血糖7天：每天8个时段
        main.findViewById(R.id.rb_1).performClick();
        // Over 7 days of 8 slots each, the readings from 2 days and 1 day ago land at x 33 and 41,
        // a gap of 8. The status-3 row of the same day has no blood sugar and adds no point.
        assertEquals("33:5.0 41:3.0 ", points(0));
        assertEquals("41:3.0 ", points(2));

        // 尿酸14天：每天一个点，只取空腹
        pick(R.id.tv_pup_3);
        assertEquals("60天", ((TextView) main.findViewById(R.id.rb_3)).getText().toString());
        // In the 14-day range the only fasting reading is 500.0 from 2 days ago, at x 11 with
        // today at 13. The 50.0 row has status 3 and is left out.
        assertEquals("11:500.0 ", points(0));
        assertEquals("11:500.0 ", points(1));
        // The 30-day count finds two readings, 500.0 and 50.0; the 300.0 row is 40 days old.
        assertEquals("近30天内有2次尿酸检测结果不在正常范围内，请注意。", reminder());
        chart.selectValue(new SelectedValue(1, 0, SelectedValue.SelectedValueType.NONE));
        assertEquals("尿酸含量：500.0umol/L--状态:偏高", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.rb_3).performClick();
        // The 60-day range places the 40-day-old reading at x 19 and the 2-day-old one at x 57,
        // with today at 59.
        assertEquals("19:300.0 57:500.0 ", points(0));
        LineChartData shown = chart.getLineChartData();
        pick(R.id.tv_pup_3);
        // Choosing the item already shown keeps the same LineChartData object, so the chart is not
        // rebuilt.
        assertSame(shown, chart.getLineChartData());

        // 登录同步后发出的事件：按账号重读
        SPUtils.put(main, "isLogin", true);
        SPUtils.put(main, "pNum", "13800000001");
        save("13800000001", 10, 1, null, 200.0);
        EventBus.getDefault().post(new ChangeMianEvent(true));
        ShadowLooper.idleMainLooper();
        // Only the row saved under the account's phone remains. Ten days back in the 60-day range
        // gives x 49, and the reminder counts those 10 days.
        assertEquals("49:200.0 ", points(0));
        assertEquals("您已经10天没有检测尿酸了，以往的尿酸检测结果均正常，请记得按时检测。", reminder());
    }
}
