/*
 * Robolectric tests of DBManager on table "pdatas". They cover how saveOrUpdate stores guest
 * ("temp") and account rows, the bounds of the date-window queries, how syncList stores downloaded
 * rows, and the month query. rows renders records as id@datetime/status=BG,TG, so each expectation
 * is a single string.
 */
package com.symetec.hbox.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    /**
     * The account id. That account's pending rows carry this id with "temp" appended.
     */
    private static final String P = "13800000001";
    private final DBManager db = new DBManager(RuntimeEnvironment.getApplication());

    /**
     * Only id, time, status, BG and TG are set, and the other values are null.
     */
    private void save(String id, String datetime, int status, Double bg, Double tg) {
        db.saveOrUpdate(new ProjectTestData(id, datetime, status, null, bg, tg, null, null), "pdatas");
    }

    private static String rows(List<ProjectTestData> list) {
        List<String> out = new ArrayList<>();
        for (ProjectTestData d : list) {
            // A null TG reads back as 0.0 in the expectations, so missing values come out of the
            // database as zero.
            out.add(d.id + "@" + d.datetime + "/" + d.status + "=" + d.BG + "," + d.TG);
        }
        return out.toString();
    }

    @Test
    public void idsAndSaveOrUpdate() {
        save("temp", "2026-01-01 07:00", 1, 5.0, null);
        save(P, "2026-01-02 07:00", 1, 6.0, 1.1);
        save(P + "temp", "2026-01-03 07:00", 1, 7.0, null);
        // queryById for "temp" returns only the guest row, and for the phone id it returns two
        // rows: its own and the one with "temp" appended. queryRecordsById for the phone returns
        // only the rows with "temp" appended.
        assertEquals("[temp@2026-01-01 07:00/1=5.0,0.0]", rows(db.queryById("pdatas", "temp")));
        assertEquals(2, db.queryById("pdatas", P).size());
        assertEquals("[" + P + "temp@2026-01-03 07:00/1=7.0,0.0]", rows(db.queryRecordsById("pdatas", P)));
        // 同一天同状态：改值（空值不覆盖），已同步的行变回待上传；别的状态新增
        save(P + "temp", "2026-01-02 09:30", 1, 6.5, null);
        // Status 3 differs from the day's existing status, so this save adds a row.
        save(P + "temp", "2026-01-02 12:00", 3, 8.0, null);
        // Traced: that day's row (phone id, 07:00, 6.0, 1.1) now has the "temp" id, keeps 07:00
        // and TG 1.1, and takes BG 6.5.
        assertEquals("[" + P + "temp@2026-01-02 07:00/1=6.5,1.1, " + P + "temp@2026-01-02 12:00/3=8.0,0.0, "
                + P + "temp@2026-01-03 07:00/1=7.0,0.0]", rows(db.queryRecordsById("pdatas", P)));
        // saveOrUpdate returns false for the id "138"; only that result is checked.
        assertFalse(db.saveOrUpdate(new ProjectTestData("138", "2026-01-04 07:00", 1, null, 1.0, null, null, null), "pdatas"));
    }

    @Test
    public void rangeBounds() {
        // Ten status-1 rows at 23:59, one per day from eight days ago to tomorrow, plus one
        // status-3 row two days ago.
        for (int d = -8; d <= 1; d++) {
            save("temp", DateUtils.getDateAfterDays(d) + " 23:59", 1, 1.0, null);
        }
        save("temp", DateUtils.getDateAfterDays(-2) + " 12:00", 3, 3.0, null);
        // n天：n天前那天到今天，明天不算
        assertEquals(8, db.queryRecentDays(6, "pdatas", "temp").size());
        assertEquals(1, db.queryRecentDays(0, "pdatas", "temp").size());
        // queryActiveRecentDays returns 7 for the same window, one fewer than queryRecentDays.
        assertEquals(7, db.queryActiveRecentDays(6, "pdatas", "temp").size());
        // Config.twentyDaysBefore/fortyDaysAfter/twentyDaysAfter：前20天 / 后40天 / 后20天；按字符串比较，结束那天的记录不在内
        assertEquals(Arrays.asList("2026-03-11", "2026-05-10", "2026-04-20"),
                Arrays.asList(Config.twentyDaysBefore(2026, 3, 31), Config.fortyDaysAfter(2026, 3, 31), Config.twentyDaysAfter(2026, 3, 31)));
        // Two rows placed exactly on the start string and the end string of the window computed
        // around the given day.
        save("temp", "2026-03-11 00:00", 1, 1.0, null);
        save("temp", "2026-04-20 00:00", 1, 2.0, null);
        // Only the start-day row comes back, because the end is compared as a string and is
        // excluded.
        assertEquals("[temp@2026-03-11 00:00/1=1.0,0.0]", rows(db.queryByDateRange("pdatas", 2026, 3, 31, "temp")));
        assertEquals(1, db.queryByDateRangeExclusive("pdatas", 2026, 3, 31, "temp").size());
    }

    @Test
    public void syncListStoresTheCloudRowsUnderThePhone() {
        // Before the sync there is one pending account row and one guest row.
        save(P + "temp", "2026-02-01 07:00", 1, 5.0, null);
        save("temp", "2026-02-02 07:00", 1, 9.0, null);
        // The cloud rows carry the bare phone id. The first one differs from the local row only in
        // its minutes.
        db.syncList(Arrays.asList(new ProjectTestData(P, "2026-02-01 07:10", 1, 0.0, 5.5, 0.0, 0.0, 0.0),
                new ProjectTestData(P, "2026-02-02 07:00", 1, 0.0, 6.5, 0.0, 0.0, 0.0)), "pdatas", P);
        // The pending row was replaced in place: it now has the phone id, keeps the local 07:00
        // time and takes BG 5.5. The second cloud row is added, and the guest row is untouched.
        assertEquals("[" + P + "@2026-02-01 07:00/1=5.5,0.0, " + P + "@2026-02-02 07:00/1=6.5,0.0]", rows(db.queryById("pdatas", P)));
        assertEquals("[temp@2026-02-02 07:00/1=9.0,0.0]", rows(db.queryById("pdatas", "temp")));
    }

    @Test
    public void currentMonthEndsAtTheGivenDay() {
        // The first eight characters of the current date-time are used as the year-month prefix,
        // so the two rows fall on days 2 and 20 of this month.
        String month = DateUtils.getCurrentDateTime().substring(0, 8);
        save("temp", month + "02 07:00", 1, 1.0, null);
        save("temp", month + "20 07:00", 1, 2.0, null);
        // With end day 3, only the day-2 row is in the result.
        assertEquals("[temp@" + month + "02 07:00/1=1.0,0.0]", rows(db.queryCurrentMonth(3, "pdatas", "temp")));
    }
}
