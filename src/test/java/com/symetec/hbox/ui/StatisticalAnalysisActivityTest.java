/*
 * Checks the counts, average and two column charts of StatisticalAnalysisActivity for glucose and
 * uric acid over several day ranges. save() writes a record a given number of days back at 09:00.
 * figures() joins the project name, counts, average and unit labels with the first value of each
 * column of the state chart and of the period-average chart.
 */
package com.symetec.hbox.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.symetec.hbox.R;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticalAnalysisActivityTest {

    /**
     * status is the period index; bg or ua is null when the record does not include that item.
     */
    private static void save(DBManager db, int daysAgo, int status, Double bg, Double ua) {
        db.saveOrUpdate(new ProjectTestData("temp", DateUtils.getDateAfterDays(-daysAgo) + " 09:00", status, null, bg, null, null, ua), "pdatas");
    }

    private static String figures(StatisticalAnalysisActivity screen) {
        String out = "";
        for (int id : new int[]{R.id.tv_project_name, R.id.tv_total_test_num, R.id.tv_normal_num, R.id.tv_high_num,
                R.id.tv_low_num, R.id.tv_avg, R.id.tv_product_flat}) {
            out += ((TextView) screen.findViewById(id)).getText() + " ";
        }
        return out + columns((ColumnChartView) screen.findViewById(R.id.chart_state)) + " "
                + columns((ColumnChartView) screen.findViewById(R.id.chart_avg));
    }

    private static String columns(ColumnChartView chart) {
        List<String> out = new ArrayList<>();
        for (Column c : chart.getColumnChartData().getColumns()) {
            // '-' marks a column with no value.
            out.add(c.getValues().isEmpty() ? "-" : String.valueOf(c.getValues().get(0).getValue()));
        }
        return out.toString();
    }

    @Test
    public void countsAverageExtremesAndSlotAveragesPerRange() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        save(db, 1, 1, 5.0, null);
        save(db, 2, 2, 9.0, null);
        save(db, 3, 3, 3.0, 300.0);
        save(db, 4, 7, 7.8, null);
        save(db, 5, 4, 7.0, null);
        save(db, 10, 1, 20.0, 500.0);
        save(db, 6, 1, null, 416.0);
        save(db, 2, 5, null, 50.0);
        // rb_check_num 2 opens on the 7-day range, which holds the glucose records 1 to 5 days
        // back; the one from 10 days back is out. Of these, 5.0, 7.8 and 7.0 are normal, 9.0 is
        // high and 3.0 is low, so the mean is 31.8/5 = 6.36. Period averages: 午餐前 3.0, 空腹 5.0, 早餐后
        // 9.0 with 午餐后 7.0 gives 8.0, and 睡前 7.8. The state chart puts the high 9.0 and the low
        // 3.0 in its middle columns.
        StatisticalAnalysisActivity screen = Robolectric.buildActivity(StatisticalAnalysisActivity.class,
                new Intent().putExtra("DataType", 1).putExtra("rb_check_num", 2)).setup().get();
        // 7天：3.9~7.8为正常（含两端）；餐前=午餐前/晚餐前，空腹，餐后，睡前
        assertEquals("血糖 5 3 1 1 6.36 mmol/L [-, 9.0, 3.0, -] [3.0, 5.0, 8.0, 7.8]", figures(screen));
        screen.findViewById(R.id.rb_0).performClick();
        // 今日没有记录：平均值和各时段平均都是0
        assertEquals("血糖 0 0 0 0 0 mmol/L [-, 0.0, 0.0, -] [0.0, 0.0, 0.0, 0.0]", figures(screen));

        // Switching the project through the popup relabels rb_0 as 7天, so rb_1 becomes the 14-day
        // range.
        screen.findViewById(R.id.tv_project_name).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_tv_niaosuan).performClick();
        assertEquals("7天", ((TextView) screen.findViewById(R.id.rb_0)).getText().toString());
        screen.findViewById(R.id.rb_1).performClick();
        // 尿酸只算空腹（14天）：416正常，500偏高；午餐前的300、晚餐前的50不计
        assertEquals("尿酸 2 1 1 0 458.00 umol/L [-, 500.0, 416.0, -] [-, 458.0, -, -]", figures(screen));
    }
}
