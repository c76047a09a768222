/*
 * Charts one of four measurements (glucose, triglyceride, cholesterol, uric acid) stored for the
 * logged-in user, or for "temp", over a chosen period, and writes a reminder sentence from recent
 * records. Injected views send clicks to onOptionClick, which opens other screens or a popup whose
 * rows, handled in onClick, switch dataType and topViewport. A project change, a login event or
 * onResume runs updateSummary and then reloadChart. reloadChart maps dataType and
 * checkedRangeIndex to a DateType; refreshChart picks labels, queries DBManager and builds five
 * lines plus axes; and resetViewport fits the view using rightViewport, which setupXAxis leaves
 * behind.
 */
package com.symetec.hbox.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.R;
import com.symetec.hbox.bean.ChangeMianEvent;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.bean.TempProjectData;
import com.symetec.hbox.data.TimeDataArray;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.ui.DataMeasureMain;
import com.symetec.hbox.ui.DetailDataActivity;
import com.symetec.hbox.ui.StatisticalAnalysisActivity;
import com.symetec.hbox.usb.DataParser;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.EventHelper;
import com.symetec.hbox.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * The OnClickListener interface serves only the popup: showPopup registers this fragment on the
 * four option rows and the surrounding frame, while the injected views report to onOptionClick
 * instead.
 */
public class MainData extends Fragment implements View.OnClickListener {
    /**
     * The view fields below are package-private so MainData$$ViewInjector can assign them. They
     * stay null until onCreateView injects the layout, and the injector's reset sets them back to
     * null.
     */
    TextView tvTest;

    TextView tvKindlyReminder;

    LineChartView chart;

    // 统计分析 按钮
    Button btnStatisticalAnalysis;

    RadioButton rb1;
    // 测量详情
    Button btnDetail;

    RadioGroup rgRadioGroup;
    RadioButton rb0;
    RadioButton rb3;
    RadioButton rb2;

    TextView tvProjectName;

    /**
     * Scratch list shared by the three data line builders. Each one clears it and then replaces it
     * with its own DBManager query result, so its contents only reflect the last builder that ran.
     * onCreateView creates it before the first chart build because the builders call clear() on
     * it.
     */
    List<ProjectTestData> testDataList;


    /**
     * Display size in pixels, filled by measureScreen right before the popup is created and used
     * as the popup's width and height.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Null until the first tap on the project name; togglePopup creates it once and every later
     * tap reuses the same window.
     */
    private PopupWindow popupWindow;

    /**
     * Created in onCreateView. Every query in this class passes the table name "pdatas" and
     * userNumber, so results follow whichever user key userNumber holds at the moment of the call.
     */
    private DBManager dbManager;
    private View rootView;
    /**
     * The eight label arrays get initial values here, but refreshChart reloads all of them from
     * TimeDataArray before choosing one, so a chart never uses the values captured when the
     * fragment was constructed.
     */
    String[] dayLabels = TimeDataArray.getCycleLabels();//日期
    String[] weekLabels = TimeDataArray.getWeekSlotDates();
    String[] twoWeekLabels = TimeDataArray.getTwoWeekSlotDates();
    String[] monthLabels = TimeDataArray.getThirtyDaySlotDates();
    String[] weekTypeLabels = TimeDataArray.getWeekDates();
    String[] twoWeekTypeLabels = TimeDataArray.getTwoWeekDates();
    String[] monthTypeLabels = TimeDataArray.getThirtyDates();
    String[] twoMonthTypeLabels = TimeDataArray.getSixtyDates();
    /**
     * Replaced on each refreshChart. setupXAxis and the Y axis setter both write into it, so it
     * must be assigned before either of them runs.
     */
    private LineChartData chartData;//图表所有数据

    // 当前测量项目，默认血糖
    DataParser.DataType dataType = DataParser.DataType.TYPE_Glucose;
    // 选中的时间区间 1-4
    int checkedRangeIndex = 1;

    // 默认Y轴的坐标值
    private float topViewport = 35;
    // X轴右边界
    private float rightViewport = 0;
    /**
     * 是否画上数据点
     */
    private boolean showPoints = true;
    /**
     * 点的形状
     */
    private ValueShape pointShape = ValueShape.CIRCLE;
    /**
     * 点下面是否填充颜色
     */
    private boolean filled = true;
    private boolean unusedFlag = false;
    /**
     * 是否有弧度
     */
    private boolean cubic = false;
    private boolean unusedFlag2 = false;

    // 当前用户，未登录时为 temp
    String userNumber = "temp";

    /**
     * Builds the project chooser: a full-screen PopupWindow whose four rows and background frame
     * all report to this fragment's onClick. It only builds and configures the window;
     * onOptionClick is what shows it under the project name.
     */
    private void showPopup() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.v1_pup_window4, null);
        // Must run before the PopupWindow constructor, because the width and height passed there
        // come from it.
        measureScreen();
        popupWindow = new PopupWindow(view, screenWidth, screenHeight);
        TextView tvPup0 = (TextView) view.findViewById(R.id.tv_pup_0);
        TextView tvPup1 = (TextView) view.findViewById(R.id.tv_pup_1);
        TextView tvPup2 = (TextView) view.findViewById(R.id.tv_pup_2);
        TextView tvPup3 = (TextView) view.findViewById(R.id.tv_pup_3);
        FrameLayout flPop = (FrameLayout) view.findViewById(R.id.fl_pop);

        tvPup0.setOnClickListener(this);
        tvPup1.setOnClickListener(this);
        tvPup2.setOnClickListener(this);
        tvPup3.setOnClickListener(this);
        flPop.setOnClickListener(this);

        // Outside touches and focus let the user close the window without choosing a row, and
        // PopupTouchInterceptor sees touches before the window dispatches them.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new PopupTouchInterceptor(this));
        popupWindow.setFocusable(true);
        // A background drawable is what lets outside touches dismiss the popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Assumes popupWindow exists. It is only called from onClick, which is registered only on
     * views inside the popup, so the window has been built by then.
     */
    private void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * popupWindow is never set back to null, so only the first call builds the window. Later calls
     * dismiss the existing one, which does nothing if it is hidden, and onOptionClick then reopens
     * it with showAsDropDown. Either way the window ends up shown below the project name.
     */
    private void togglePopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            showPopup();
        }
    }

    /**
     * Copies the display's pixel width and height into the fields. getActivity() must be non-null,
     * so this only works while the fragment is attached.
     */
    private void measureScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = getActivity().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Receives every click from the views bound by MainData$$ViewInjector and dispatches on the
     * view id; an id with no case falls to default and does nothing. One Intent is created up
     * front, and only the branches that start an activity use it.
     */
    public void onOptionClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_test:
                intent.setClass(getActivity(), DataMeasureMain.class);
                startActivity(intent);
                break;
            // 统计分析
            case R.id.btn_statistical_analysis:
                // The "DataType" extra encodes the current project as 1 for glucose, 2 for
                // triglyceride, 3 for cholesterol and 4 for uric acid; for example
                // TYPE_Cholesterol sends 3. If dataType matched none of these, no extra would be
                // added.
                intent.setClass(getActivity(),
                        StatisticalAnalysisActivity.class);
                // 为了保持测量项目一致，将测量项目传递给统计分析界面
                if (dataType.equals(DataParser.DataType.TYPE_Glucose)) {
                    intent.putExtra("DataType", 1);
                } else if (dataType
                        .equals(DataParser.DataType.TYPE_Triglyceride)) {
                    intent.putExtra("DataType", 2);
                } else if (dataType
                        .equals(DataParser.DataType.TYPE_Cholesterol)) {
                    intent.putExtra("DataType", 3);
                } else if (dataType
                        .equals(DataParser.DataType.TYPE_UricAcid)) {
                    intent.putExtra("DataType", 4);
                }
                // 将选中的时间区间传给统计界面
                intent.putExtra("rb_check_num", checkedRangeIndex);
                // rb_check_num carries checkedRangeIndex, the period index 1 to 4 that reloadChart
                // uses. The detail screen below receives only the project code.
                startActivity(intent);
                break;
            // 测量详情
            case R.id.btn_detail:
                intent.setClass(getActivity(), DetailDataActivity.class);
                if (dataType.equals(DataParser.DataType.TYPE_Glucose)) {
                    intent.putExtra("DataType", 1);
                } else if (dataType
                        .equals(DataParser.DataType.TYPE_Triglyceride)) {
                    intent.putExtra("DataType", 2);
                } else if (dataType
                        .equals(DataParser.DataType.TYPE_Cholesterol)) {
                    intent.putExtra("DataType", 3);
                } else if (dataType
                        .equals(DataParser.DataType.TYPE_UricAcid)) {
                    intent.putExtra("DataType", 4);
                }
                startActivity(intent);
                break;
            // togglePopup must come first. On the first tap it creates popupWindow, which would
            // otherwise still be null when showAsDropDown anchors it under the tapped name view.
            case R.id.tv_project_name:
                togglePopup();
                popupWindow.showAsDropDown(view);
                break;

            default:
                break;
        }
    }

    /**
     * Handles the popup rows registered in showPopup. The window is dismissed before the switch,
     * so tapping the background frame (fl_pop) just closes it, and tapping a row closes it and may
     * change the project.
     */
    @Override
    public void onClick(View v) {
        dismissPopup();
        switch (v.getId()) {
            case R.id.fl_pop:
                break;
            case R.id.tv_pup_0:
                // The row is ignored when the displayed name already equals this literal exactly,
                // so choosing the current project again skips the database work. Otherwise order
                // matters: dataType is set before it is passed to updateSummary and
                // updateRadioLabels, and topViewport is reset before reloadChart, because
                // refreshChart and resetViewport both use it as the Y axis top.
                if (!tvProjectName.getText().toString().equals("血糖")) {
                    tvProjectName.setText(R.string.blood_glucose);
                    dataType = DataParser.DataType.TYPE_Glucose;
                    updateSummary(dataType);
                    updateRadioLabels(dataType);
                    // 更换测量数据项目时Y轴复位
                    topViewport = EventHelper.glucoseMaxY;
                    reloadChart();
                }
                break;
            case R.id.tv_pup_1:
                // Same sequence as the glucose row, taking the triglyceride Y maximum from
                // EventHelper; the cholesterol and uric acid rows follow the same pattern with
                // their own strings and maxima.
                if (!tvProjectName.getText().toString().equals("甘油三酯")) {
                    tvProjectName.setText(R.string.triglyceride);
                    dataType = DataParser.DataType.TYPE_Triglyceride;
                    updateSummary(dataType);
                    updateRadioLabels(dataType);
                    topViewport = EventHelper.triglycerideMaxY;
                    reloadChart();
                }

                break;
            case R.id.tv_pup_2:
                if (!tvProjectName.getText().toString().equals("胆固醇")) {
                    tvProjectName.setText(R.string.cholesterol);
                    dataType = DataParser.DataType.TYPE_Cholesterol;
                    updateSummary(dataType);
                    updateRadioLabels(dataType);
                    topViewport = EventHelper.cholesterolMaxY;
                    reloadChart();
                }
                break;
            case R.id.tv_pup_3:
                if (!tvProjectName.getText().toString().equals("尿酸")) {
                    tvProjectName.setText(R.string.uric_acid);
                    dataType = DataParser.DataType.TYPE_UricAcid;
                    updateSummary(dataType);
                    updateRadioLabels(dataType);
                    topViewport = EventHelper.uricAcidMaxY;
                    reloadChart();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Renames the four period buttons to match rangeToDateType. Glucose offers today, 7, 14 and 30
     * days, while the other projects shift one step up to 7, 14, 30 and 60 days. This matches how
     * the builders lay out glucose with eight slots per day and the other projects with one slot
     * per label.
     */
    private void updateRadioLabels(DataParser.DataType type) {
        if (type.equals(DataParser.DataType.TYPE_Glucose)) {
            rb0.setText(getResources().getString(R.string.today));
            rb1.setText(getResources().getString(R.string.str_7day));
            rb2.setText(getResources().getString(R.string.str_14day));
            rb3.setText(getResources().getString(R.string.str_30day));

        } else {
            rb0.setText(getResources().getString(R.string.str_7day));
            rb1.setText(getResources().getString(R.string.str_14day));
            rb2.setText(getResources().getString(R.string.str_30day));
            rb3.setText(getResources().getString(R.string.str_60day));
        }
    }

    /**
     * 根据项目和选中的区间,返回日期类型,以生成相应的展示label数组
     *
     * @param type
     * @param rangeInt
     * @return
     */
    private DateType rangeToDateType(DataParser.DataType type, int rangeInt) {
        // Maps a period index 1 to 4 to a DateType, using a range shifted one step for non-glucose
        // projects; for example cholesterol with index 3 gives TYPE_oneMonth, while glucose with 3
        // gives TYPE_twoWeek. checkedRangeIndex must stay within 1 to 4, because any other value
        // reaches the null return and refreshChart calls equals on the result.
        if (type.equals(DataParser.DataType.TYPE_Glucose)) {
            if (rangeInt == 1) {
                return DateType.TYPE_oneDay;
            } else if (rangeInt == 2) {
                return DateType.TYPE_oneWeek;
            } else if (rangeInt == 3) {
                return DateType.TYPE_twoWeek;
            } else if (rangeInt == 4) {
                return DateType.TYPE_oneMonth;
            }
        } else {
            if (rangeInt == 1) {
                return DateType.TYPE_oneWeek;
            } else if (rangeInt == 2) {
                return DateType.TYPE_twoWeek;
            } else if (rangeInt == 3) {
                return DateType.TYPE_oneMonth;
            } else if (rangeInt == 4) {
                return DateType.TYPE_twoMonth;
            }
        }
        return null;
    }

    /**
     * 动态表刷新数据
     */
    final void reloadChart() {
        // refreshChart switches viewport calculation off so its build-up animation keeps a fixed
        // viewport. resetViewport then sets the final bounds from topViewport and from
        // rightViewport, which refreshChart has just updated, and switches calculation back on, so
        // the two calls must stay in this order.
        refreshChart(dataType, rangeToDateType(dataType, checkedRangeIndex));
        //刷新Y值
        resetViewport();
    }

    /**
     * 生成图表数据并设置坐标轴
     *
     * @param type          测量项目
     * @param type_interval 天,周,月表现形式
     */
    private void refreshChart(DataParser.DataType type, DateType type_interval) {

        // The label arrays are fetched again on every build rather than reused from construction,
        // so each chart uses the arrays TimeDataArray returns at this moment.
        dayLabels = TimeDataArray.getCycleLabels();// 日期
        weekLabels = TimeDataArray.getWeekSlotDates();
        twoWeekLabels = TimeDataArray.getTwoWeekSlotDates();
        monthLabels = TimeDataArray.getThirtyDaySlotDates();
        weekTypeLabels = TimeDataArray.getWeekDates();
        twoWeekTypeLabels = TimeDataArray.getTwoWeekDates();
        monthTypeLabels = TimeDataArray.getThirtyDates();
        twoMonthTypeLabels = TimeDataArray.getSixtyDates();

        // 默认日期
        String[] mlabels = dayLabels;
        // Chooses the label array; its length fixes the number of X positions for every line.
        // dayLabels stays in place when the pair matches no branch, for example glucose with
        // TYPE_twoMonth or a non-glucose project with TYPE_oneDay.
        if (type.equals(DataParser.DataType.TYPE_Glucose)) {
            if (type_interval.equals(DateType.TYPE_oneDay)) {
                mlabels = dayLabels;
            } else if (type_interval.equals(DateType.TYPE_oneWeek)) {
                mlabels = weekLabels;
            } else if (type_interval.equals(DateType.TYPE_twoWeek)) {
                mlabels = twoWeekLabels;
            } else if (type_interval.equals(DateType.TYPE_oneMonth)) {
                mlabels = monthLabels;
            }
        } else {
            if (type_interval.equals(DateType.TYPE_oneWeek)) {
                mlabels = weekTypeLabels;
            } else if (type_interval.equals(DateType.TYPE_twoWeek)) {
                mlabels = twoWeekTypeLabels;
            } else if (type_interval.equals(DateType.TYPE_oneMonth)) {
                mlabels = monthTypeLabels;
            } else if (type_interval.equals(DateType.TYPE_twoMonth)) {
                mlabels = twoMonthTypeLabels;
            }
        }

        // The three data lines come first. The baseline and reference lines added after them are
        // configured with neither points nor lines.
        List<Line> lines = new ArrayList<Line>();

        lines.add(buildValueLine(type, mlabels));
        // 画正常、偏高、偏低的色点
        L.log("dataHighValue(x)==" + getHighThreshold(type));
        // Each builder runs its own database query and overwrites testDataList, so the value,
        // above-range and below-range lines come from three separate queries over the same period.
        lines.add(buildAboveLine(getHighThreshold(type), mlabels, type));
        L.log("dataLowValue(x)==" + getLowThreshold(type));
        lines.add(buildBelowLine(getLowThreshold(type), mlabels, type));
        // 基线
        lines.add(buildBaselineLine(mlabels));
        // 参考上限
        lines.add(buildReferenceLine(mlabels));

        // chartData must exist before setupXAxis and setAxisYLeft below, since both write into it.
        chartData = new LineChartData(lines);

        // 设置x轴的表现形式
        setupXAxis(type, mlabels);
        // 设置y轴表现形式
        String yAxisYLeft = "";
        // Only the Y axis name differs per project; the rest of the axis comes from createYAxis. A
        // type that matches no branch leaves the name empty.
        if (type.equals(DataParser.DataType.TYPE_Glucose)) {
            yAxisYLeft = getResources().getString(R.string.str_blood_glucose);
            L.log("yAxisYLeft = 血糖 [mmol/L]");
        } else if (type.equals(DataParser.DataType.TYPE_Triglyceride)) {
            yAxisYLeft = getResources().getString(R.string.str_triglyceride);
            L.log("yAxisYLeft = 甘油三酯[mmol/L]");
        } else if (type.equals(DataParser.DataType.TYPE_Cholesterol)) {
            yAxisYLeft = getResources().getString(R.string.str_cholesterol);
            L.log("yAxisYLeft = 胆固醇[mmol/L]");
        } else if (type.equals(DataParser.DataType.TYPE_UricAcid)) {
            yAxisYLeft = getResources().getString(R.string.str_uric_acid);
            L.log("yAxisYLeft = 尿酸[umol/L]");
        }
        chartData.setAxisYLeft(createYAxis(yAxisYLeft));

        chart.setLineChartData(chartData);

        // For build-up animation you have to disable viewport recalculation.
        Viewport v = chart.getMaximumViewport();
        // The viewport read after setLineChartData keeps its left and right edges, while top and
        // bottom are forced to topViewport and 0.
        v.set(v.left, topViewport, v.right, 0);

        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        // Turning calculation off keeps this fixed viewport during the 500 ms build-up animation.
        // resetViewport, called after this method by both callers, turns it back on.
        chart.setViewportCalculationEnabled(false);
        // and run animation
        chart.startDataAnimation(500);
        // 只允许横向缩放
        chart.setZoomType(ZoomType.HORIZONTAL);
    }

    /**
     * 低于下限的数据点
     *
     * @param start  下限
     * @param labels 对应的日期标签
     * @param type   测量项目
     */
    private Line buildBelowLine(float start, String[] labels,
                                DataParser.DataType type) {
        // Collects the below-range points. Only stored values strictly less than start (the low
        // threshold) are added, each at the X index of its label slot, and they are drawn as green
        // points with no connecting line. How slots are laid out depends on the project and
        // period, as traced below.
        List<PointValue> values = new ArrayList<PointValue>();

        // testDataList is emptied here and then replaced by this method's own query result in
        // every branch.
        testDataList.clear();
        // 偏低数据集合
        List<ProjectTestData> belowlist = new ArrayList<ProjectTestData>();
        if (type.equals(DataParser.DataType.TYPE_Glucose)) {
            // For glucose, the time part of the current datetime (from index 11) is turned into a
            // meal slot n in 0 to 7, and its first ten characters give today's date for matching
            // records.
            int n = TimeDataArray.findMealIndex(DateUtils.getCurrentDateTime()
                    .substring(11)); // 当前餐口0-7
            String tempNowDay = DateUtils.getCurrentDateTime().substring(0, 10);
            // One-day glucose view: label i shows slot i + n, taken from yesterday while i + n is
            // at most 7 and wrapping into today after that. With 8 labels and n = 5, labels 0 to 2
            // take yesterday's slots 5, 6 and 7, and labels 3 to 7 take today's slots 0 to 4.
            if (checkedRangeIndex == 1) {// 一天
                testDataList = dbManager.queryRecentDays(1,
                        "pdatas", userNumber);
                for (ProjectTestData mData : testDataList) {
                    // Rows whose BG is zero or negative are skipped before matching.
                    if (mData.BG > 0) {
                        belowlist.add(mData);
                    }
                }
                for (int i = 0; i < labels.length; i++) {
                    for (ProjectTestData mData : belowlist) {
                        // A record is placed only when both its date and its status match the
                        // slot, so status serves as the slot number here. Two records for the same
                        // slot each add a point at the same X.
                        if (i + n <= 7 && mData.getDatetime().substring(0, 10).equals(DateUtils.getDateAfterDays(-1))
                                && mData.getStatus() == i + n) { // 昨日
                            // The comparison is strict, so a value equal to the low threshold gets
                            // no green point and appears only on the black value line.
                            if (start > Float.parseFloat("" + mData.getBG())) {
                                values.add(new PointValue(i, Float.parseFloat(""
                                        + mData.getBG())));
                            }
                        } else if (i + n > 7 && mData.getDatetime().substring(0, 10).equals(tempNowDay)
                                && mData.getStatus() == (i + n) % 8) { // 当天
                            if (start > Float.parseFloat("" + mData.getBG())) {
                                values.add(new PointValue(i, Float.parseFloat(""
                                        + mData.getBG())));
                            }
                        }
                    }
                }
            } else {// 多天,每天八个点
                // Multi-day glucose view with eight slots per day. For 56 labels, days = 6,
                // queryRecentDays receives 6 and tempDay starts at offset -6. Every eighth label
                // moves tempDay one day forward, so labels 0 to 7 use offset -6, labels 8 to 15
                // use offset -5, and labels 48 to 55 use offset 0, each matched on status i % 8.
                int days = labels.length / 8 - 1;
                testDataList = dbManager.queryRecentDays(days,
                        "pdatas", userNumber);
                for (ProjectTestData mData : testDataList) {
                    if (mData.BG > 0) {
                        belowlist.add(mData);
                    }
                }
                // 每八个数据改变一天
                String tempDay = DateUtils.getDateAfterDays(-days);
                L.log("tempDay===" + tempDay + "--------s.length="
                        + labels.length);
                for (int i = 0; i < labels.length; i++) {
                    if (i > 0 && i % 8 == 0) {
                        days--;
                        tempDay = DateUtils.getDateAfterDays(-days);
                    }
                    for (ProjectTestData mData : belowlist) {
                        if (mData.getDatetime().substring(0, 10).equals(tempDay)
                                && mData.getStatus() == i % 8) {
                            if ((start > Float.parseFloat("" + mData.getBG()))) {
                                values.add(new PointValue(i, Float.parseFloat(""
                                        + mData.getBG())));
                            }
                        }
                    }
                }
            }

        } else {
            // Other projects use one label per day. The query receives labels.length as the day
            // count, and a record lands on label i when characters 5 to 9 of its datetime equal
            // labels[i] and its status is 1. For example, a 7-label chart asks for 7 days and has
            // X positions 0 to 6.
            int days = labels.length;
            L.log("天数days" + days);
            testDataList = dbManager.queryRecentDays(days,
                    "pdatas", userNumber);
            // Only rows with a positive value for the current project are kept as candidates; a
            // type that matches no branch leaves the list empty and the line without points.
            if (type.equals(DataParser.DataType.TYPE_Cholesterol)) {
                for (ProjectTestData mData : testDataList) {
                    if (mData.CH > 0) {
                        belowlist.add(mData);
                    }
                }
            } else if (type.equals(DataParser.DataType.TYPE_UricAcid)) {
                for (ProjectTestData mData : testDataList) {
                    if (mData.UA > 0) {
                        belowlist.add(mData);
                    }
                }
            } else if (type.equals(DataParser.DataType.TYPE_Triglyceride)) {
                for (ProjectTestData mData : testDataList) {
                    if (mData.TG > 0) {
                        belowlist.add(mData);
                    }
                }
            }

            for (int i = 0; i < labels.length; i++) {
                for (ProjectTestData mData : belowlist) {
                    if (mData.getDatetime().substring(5, 10).equals(labels[i])
                            && mData.getStatus() == 1) {
                        // 胆固醇
                        if (type.equals(DataParser.DataType.TYPE_Cholesterol)) {
                            if (start > Float.parseFloat("" + mData.getCH())) {
                                values.add(new PointValue(i, Float.parseFloat(""
                                        + mData.getCH())));
                            }
                        } else if (type.equals(DataParser.DataType.TYPE_UricAcid)) {
                            // 尿酸
                            if (start > Float.parseFloat("" + mData.getUA())) {
                                values.add(new PointValue(i, Float.parseFloat(""
                                        + mData.getUA())));
                            }
                        } else if (type.equals(DataParser.DataType.TYPE_Triglyceride)) {
                            // 甘油三酯
                            if (start > Float.parseFloat("" + mData.getTG())) {
                                values.add(new PointValue(i, Float.parseFloat(""
                                        + mData.getTG())));
                            }
                        }
                    }
                }
            }
        }

        // init line data
        Line line = new Line(values);
        // Green, unconnected points: each marks a low reading at the same X and Y as the matching
        // point on the black value line.
        line.setColor(getResources().getColor(R.color.green));
        line.setHasPoints(showPoints);
        line.setHasLines(false);
        line.setPointRadius(3);
        line.setShape(pointShape);
        line.setFilled(filled);
        line.setStrokeWidth(1);
        return line;
    }

    /**
     * Mirror of buildBelowLine with the opposite test. It repeats the same queries and slot layout
     * but keeps only values strictly greater than start (the high threshold) and colours them red.
     * A value exactly at either threshold is therefore neither red nor green; for example, glucose
     * at 7.8 or 3.9 appears only on the black line.
     */
    private Line buildAboveLine(float start, String[] labels,
                                DataParser.DataType type) {
        List<PointValue> values = new ArrayList<PointValue>();

        testDataList.clear();
        // 偏高数据集合
        List<ProjectTestData> abovelist = new ArrayList<ProjectTestData>();
        if (type.equals(DataParser.DataType.TYPE_Glucose)) {
            int n = TimeDataArray.findMealIndex(DateUtils.getCurrentDateTime()
                    .substring(11)); // 当前餐口0-7
            String tempNowDay = DateUtils.getCurrentDateTime().substring(0, 10);
            if (checkedRangeIndex == 1) {// 一天
                testDataList = dbManager.queryRecentDays(1,
                        "pdatas", userNumber);
                for (ProjectTestData mData : testDataList) {
                    if (mData.BG > 0) {
                        abovelist.add(mData);
                    }
                }
                for (int i = 0; i < labels.length; i++) {
                    for (ProjectTestData mData : abovelist) {
                        if (i + n <= 7 && mData.getDatetime().substring(0, 10).equals(DateUtils.getDateAfterDays(-1))
                                && mData.getStatus() == i + n) { // 昨日
                            // Strictly greater: with the glucose start of 7.8, a reading of 7.9
                            // gets a red point and a reading of 7.8 does not.
                            if (start < Float.parseFloat("" + mData.getBG())) {
                                values.add(new PointValue(i, Float.parseFloat(""
                                        + mData.getBG())));
                            }
                        } else if (i + n > 7 && mData.getDatetime().substring(0, 10).equals(tempNowDay)
                                && mData.getStatus() == (i + n) % 8) { // 当天
                            if (start < Float.parseFloat("" + mData.getBG())) {
                                values.add(new PointValue(i, Float.parseFloat(""
                                        + mData.getBG())));
                            }
                        }
                    }
                }
            } else {// 多天,每天八个点
                // Same day arithmetic as in buildBelowLine: labels.length / 8 - 1 days back,
                // advancing one day every eight labels.
                int days = labels.length / 8 - 1;
                testDataList = dbManager.queryRecentDays(days,
                        "pdatas", userNumber);
                for (ProjectTestData mData : testDataList) {
                    if (mData.BG > 0) {
                        abovelist.add(mData);
                    }
                }
                // 每八个数据改变一天
                String tempDay = DateUtils.getDateAfterDays(-days);
                L.log("tempDay===" + tempDay + "--------s.length="
                        + labels.length);
                for (int i = 0; i < labels.length; i++) {
                    if (i > 0 && i % 8 == 0) {
                        days--;
                        tempDay = DateUtils.getDateAfterDays(-days);
                    }
                    for (ProjectTestData mData : abovelist) {
                        if (mData.getDatetime().substring(0, 10).equals(tempDay)
                                && mData.getStatus() == i % 8) {
                            if ((start < Float.parseFloat("" + mData.getBG()))) {
                                values.add(new PointValue(i, Float.parseFloat(""
                                        + mData.getBG())));
                            }
                        }
                    }
                }
            }

        } else {
            int days = labels.length;
            L.log("天数days" + days);
            testDataList = dbManager.queryRecentDays(days,
                    "pdatas", userNumber);
            if (type.equals(DataParser.DataType.TYPE_Cholesterol)) {
                for (ProjectTestData mData : testDataList) {
                    if (mData.CH > 0) {
                        abovelist.add(mData);
                    }
                }
            } else if (type.equals(DataParser.DataType.TYPE_UricAcid)) {
                for (ProjectTestData mData : testDataList) {
                    if (mData.UA > 0) {
                        abovelist.add(mData);
                    }
                }
            } else if (type.equals(DataParser.DataType.TYPE_Triglyceride)) {
                for (ProjectTestData mData : testDataList) {
                    if (mData.TG > 0) {
                        abovelist.add(mData);
                    }
                }
            }

            for (int i = 0; i < labels.length; i++) {
                for (ProjectTestData mData : abovelist) {
                    // Same date-and-status match as the other builders; for these projects only
                    // records with status 1 are charted.
                    if (mData.getDatetime().substring(5, 10).equals(labels[i])
                            && mData.getStatus() == 1) {
                        // 胆固醇
                        if (type.equals(DataParser.DataType.TYPE_Cholesterol)) {
                            if (start < Float.parseFloat("" + mData.getCH())) {
                                values.add(new PointValue(i, Float.parseFloat(""
                                        + mData.getCH())));
                            }
                        } else if (type.equals(DataParser.DataType.TYPE_UricAcid)) {
                            // 尿酸
                            if (start < Float.parseFloat("" + mData.getUA())) {
                                values.add(new PointValue(i, Float.parseFloat(""
                                        + mData.getUA())));
                            }
                        } else if (type.equals(DataParser.DataType.TYPE_Triglyceride)) {
                            // 甘油三酯
                            if (start < Float.parseFloat("" + mData.getTG())) {
                                values.add(new PointValue(i, Float.parseFloat(""
                                        + mData.getTG())));
                            }
                        }
                    }
                }
            }
        }

        // init line data
        Line line = new Line(values);
        // Red, unconnected points with the same radius and shape as the green ones.
        line.setColor(getResources().getColor(R.color.red));
        line.setHasPoints(showPoints);
        line.setHasLines(false);
        line.setPointRadius(3);
        line.setShape(pointShape);
        line.setFilled(filled);
        line.setStrokeWidth(1);
        return line;
    }

    /**
     * Builds the main black line from every positive value in the period, with no threshold test.
     * It uses the same queries and slot matching as the two point builders, but unlike them it
     * connects its points and honours the cubic setting.
     */
    private Line buildValueLine(DataParser.DataType type, String[] labels) {
        List<PointValue> values = new ArrayList<PointValue>();

        testDataList.clear();
        // 全部数据集合
        List<ProjectTestData> normallist = new ArrayList<ProjectTestData>();
        if (type.equals(DataParser.DataType.TYPE_Glucose)) {
            int n = TimeDataArray.findMealIndex(DateUtils.getCurrentDateTime()
                    .substring(11)); // 当前餐口0-7
            String tempNowDay = DateUtils.getCurrentDateTime().substring(0, 10);
            if (checkedRangeIndex == 1) {// 一天
                testDataList = dbManager.queryRecentDays(1,
                        "pdatas", userNumber);

                for (ProjectTestData mData : testDataList) {
                    if (mData.BG > 0) {
                        normallist.add(mData);
                    }
                }
                for (int i = 0; i < labels.length; i++) {
                    for (ProjectTestData mData : normallist) {
                        // Both the yesterday case and the today case add points unconditionally,
                        // so every matched glucose reading appears, ordered by label index and
                        // then by query order.
                        if (i + n <= 7 && mData.getDatetime().substring(0, 10).equals(DateUtils.getDateAfterDays(-1))
                                && mData.getStatus() == i + n) { // 昨日
                            values.add(new PointValue(i, Float.parseFloat(""
                                    + mData.getBG())));
                        } else if (i + n > 7 && mData.getDatetime().substring(0, 10).equals(tempNowDay)
                                && mData.getStatus() == (i + n) % 8) { // 当天
                            values.add(new PointValue(i, Float.parseFloat(""
                                    + mData.getBG())));
                        }
                    }
                }
            } else {// 多天,每天八个点
                // labels.length must be a multiple of eight for the last group of eight labels to
                // land on offset 0, because integer division drops any remainder before the day
                // count is derived.
                int days = labels.length / 8 - 1;
                L.log("s.length====" + labels.length + "    days===" + days);
                testDataList = dbManager.queryRecentDays(days,
                        "pdatas", userNumber);

                for (ProjectTestData mData : testDataList) {
                    if (mData.BG > 0) {
                        normallist.add(mData);
                    }
                }
                // 每八个数据改变一天
                String tempDay = DateUtils.getDateAfterDays(-days);
                L.log("tempDay===" + tempDay + "--------s.length="
                        + labels.length);
                for (int i = 0; i < labels.length; i++) {
                    if (i > 0 && i % 8 == 0) {
                        days--;
                        tempDay = DateUtils.getDateAfterDays(-days);
                    }
                    for (ProjectTestData mData : normallist) {
                        if (mData.getDatetime().substring(0, 10).equals(tempDay)
                                && mData.getStatus() == i % 8) {
                            values.add(new PointValue(i, Float.parseFloat(""
                                    + mData.getBG())));
                        }
                    }
                }
            }

        } else {
            int days = labels.length;
            L.log("天数days" + days);
            testDataList = dbManager.queryRecentDays(days,
                    "pdatas", userNumber);
            if (type.equals(DataParser.DataType.TYPE_Cholesterol)) {
                for (ProjectTestData mData : testDataList) {
                    if (mData.CH > 0) {
                        normallist.add(mData);
                    }
                }
            } else if (type.equals(DataParser.DataType.TYPE_UricAcid)) {
                for (ProjectTestData mData : testDataList) {
                    if (mData.UA > 0) {
                        normallist.add(mData);
                    }
                }
            } else if (type.equals(DataParser.DataType.TYPE_Triglyceride)) {
                for (ProjectTestData mData : testDataList) {
                    if (mData.TG > 0) {
                        normallist.add(mData);
                    }
                }
            }

            for (int i = 0; i < labels.length; i++) {
                for (ProjectTestData mData : normallist) {
                    if (mData.getDatetime().substring(5, 10).equals(labels[i])
                            && mData.getStatus() == 1) {
                        // 胆固醇
                        if (type.equals(DataParser.DataType.TYPE_Cholesterol)) {
                            values.add(new PointValue(i, Float.parseFloat(""
                                    + mData.getCH())));
                        } else if (type.equals(DataParser.DataType.TYPE_UricAcid)) {
                            // 尿酸
                            values.add(new PointValue(i, Float.parseFloat(""
                                    + mData.getUA())));
                        } else if (type.equals(DataParser.DataType.TYPE_Triglyceride)) {
                            // 甘油三酯
                            values.add(new PointValue(i, Float.parseFloat(""
                                    + mData.getTG())));
                        }
                    }
                }
            }
        }
        // init line data
        Line line = new Line(values);
        // Black line of connected points with radius 2, filled below when filled is true and
        // curved when cubic is true.
        line.setColor(getResources().getColor(R.color.black));
        line.setHasPoints(showPoints);
        line.setPointRadius(2);
        line.setCubic(cubic);
        line.setShape(pointShape);
        line.setFilled(filled);
        line.setStrokeWidth(1);
        return line;
    }

    /**
     * Adds a y = 0 point at every label index, drawn with no points, no lines and zero stroke, so
     * the chart data has an entry at each X position from 0 to labels.length - 1 even when no
     * readings exist.
     */
    private Line buildBaselineLine(String[] labels) {
        List<PointValue> values = new ArrayList<PointValue>();

        for (int i = 0; i < labels.length; i++) {

            values.add(new PointValue(i, 0));
        }
        // init line data
        Line line = new Line(values);
        line.setColor(getResources().getColor(R.color.red));
        line.setHasPoints(false);
        line.setHasLines(false);
        line.setPointRadius(1);
        line.setShape(pointShape);
        line.setFilled(filled);
        line.setStrokeWidth(0);
        return line;
    }

    /**
     * 按测量项目画出不可见的参考上限
     */
    private Line buildReferenceLine(String[] labels) {
        // Adds one point per label index at a fixed height per project (16.2, 5.8, 8.5 or 600.2)
        // and draws neither points nor lines. It reads the field dataType rather than
        // refreshChart's type argument, so the two must agree when the chart is built.
        List<PointValue> values = new ArrayList<PointValue>();

        for (int i = 0; i < labels.length; i++) {
            if (dataType.equals(DataParser.DataType.TYPE_Glucose)) {
                values.add(new PointValue(i, 16.2f));
            } else if (dataType
                    .equals(DataParser.DataType.TYPE_Triglyceride)) {
                values.add(new PointValue(i, 5.8f));
            } else if (dataType
                    .equals(DataParser.DataType.TYPE_Cholesterol)) {
                values.add(new PointValue(i, 8.5f));
            } else if (dataType
                    .equals(DataParser.DataType.TYPE_UricAcid)) {
                values.add(new PointValue(i, 600.2f));
            }
        }

        // init line data
        Line line = new Line(values);
        line.setColor(getResources().getColor(R.color.red));
        line.setHasPoints(false);
        line.setHasLines(false);
        line.setPointRadius(1);
        line.setShape(pointShape);
        line.setFilled(false);
        line.setStrokeWidth(0);
        return line;
    }

    /**
     * 设置x轴的坐标数
     *
     * @param type
     * @param labels 对应的日期标签
     */
    private void setupXAxis(DataParser.DataType type, String[] labels) {
        // 标注对应数据集
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        // One label is read per index from axisLabels, so selectLabels must return at least
        // labels.length entries.
        String[] axisLabels = TimeDataArray.selectLabels(type, labels);
        // Records the label count as the right edge used by resetViewport; with 56 labels the
        // viewport later spans x from 0 to 56.
        rightViewport = labels.length;
        List<PointValue> dataList = new ArrayList<PointValue>();
        for (int i = 0; i < labels.length; i++) {
            dataList.add(new PointValue(i, 0));
            axisValues.add(new AxisValue(i).setLabel(axisLabels[i]));
        }

        Line line = new Line(dataList);
        line.setColor(ChartUtils.COLOR_GREEN).setCubic(true);

        List<Line> lines = new ArrayList<Line>();
        lines.add(line);
        // Grid lines are drawn at the axis values, and label space is sized for 3 characters.
        Axis axis = new Axis(axisValues).setHasLines(true).setMaxLabelChars(3);

        chartData.setAxisXBottom(axis);
    }

    /**
     * 生成左侧Y轴
     *
     * @param name 轴的名称
     * @return Y轴
     */
    public Axis createYAxis(String name) {
        // Y axis without explicit values: grey text drawn inside the chart area, horizontal grid
        // lines, and label space sized for one character.
        return new Axis().setName(name).setHasLines(true).setMaxLabelChars(1)
                .setTextColor(Color.GRAY).setInside(true);
    }

    /**
     * Upper bound of the normal range per project. It is the start value for red points and the
     * max of the normal test in updateSummary; an unknown type gives 0.
     */
    private float getHighThreshold(DataParser.DataType type) {
        float dataHighValue = 0;
        if (type.equals(DataParser.DataType.TYPE_Glucose)) {
            dataHighValue = 7.8f;
        } else if (type.equals(DataParser.DataType.TYPE_Triglyceride)) {
            dataHighValue = 1.81f;
        } else if (type.equals(DataParser.DataType.TYPE_Cholesterol)) {
            dataHighValue = 5.2f;
        } else if (type.equals(DataParser.DataType.TYPE_UricAcid)) {
            dataHighValue = 416;
        }
        return dataHighValue;
    }

    /**
     * 获取正常范围的下限
     *
     * @param type
     * @return
     */
    private float getLowThreshold(DataParser.DataType type) {
        // Lower bound per project, 0 for an unknown type. It is the start value for green points
        // and the min of the normal test in updateSummary.
        float dataLowValue = 0;
        if (type.equals(DataParser.DataType.TYPE_Glucose)) {
            dataLowValue = 3.9f;
        } else if (type.equals(DataParser.DataType.TYPE_Triglyceride)) {
            dataLowValue = 0.40f;
        } else if (type.equals(DataParser.DataType.TYPE_Cholesterol)) {
            dataLowValue = 2.1f;
        } else if (type.equals(DataParser.DataType.TYPE_UricAcid)) {
            dataLowValue = 89f;
        }
        return dataLowValue;
    }

    /**
     * Sets up the fragment in a fixed order: inflate the layout, inject the views, register with
     * EventBus, resolve the user, create DBManager and testDataList, then build the summary and
     * the first chart. onResume runs afterwards and rebuilds both for the current state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        L.log("onCreateView1");
        rootView = inflater.inflate(R.layout.fragment_v1, container, false);

        // Must come before any use of the view fields, which are all null until it runs.
        ButterKnife.inject(this, rootView);

        // register EventBus
        EventBus.getDefault().register(this);
        // 未登录时使用temp
        if (SPUtils.get(getActivity(), "isLogin", false).equals(true)) {
            // The stored isLogin flag, defaulting to false, decides the user key: pNum (defaulting
            // to an empty string) when the flag equals true, otherwise "temp".
            userNumber = (String) SPUtils.get(getActivity(), "pNum", "");
        } else {
            userNumber = "temp";
        }
        L.log("---user---" + userNumber);

        // dbManager and testDataList are needed by updateSummary and by the line builders, so both
        // must be created before the first of those calls.
        dbManager = new DBManager(getActivity());
        testDataList = new ArrayList<ProjectTestData>();
        updateSummary(dataType);
        setHasOptionsMenu(true);

        chart.setOnValueTouchListener(new ValueTouchListener(this));
        rgRadioGroup.setOnCheckedChangeListener(new RangeCheckedListener(this));

        // 血糖一天
        refreshChart(DataParser.DataType.TYPE_Glucose, DateType.TYPE_oneDay);
        // 刷新坐标
        resetViewport();

        return rootView;
    }

    /**
     * 重置视图的大小 y大小跟随为topviewport,x为标签个数
     */
    private void resetViewport() {
        // Works on a copy of the maximum viewport and overwrites all four edges: y from 0 to
        // topViewport, and x from 0 to rightViewport, which setupXAxis set to the label count. It
        // must run after refreshChart, since before the first build rightViewport would still be
        // 0.
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = topViewport;
        v.left = 0;
        v.right = rightViewport;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        // Re-enables the viewport calculation that refreshChart switched off for its animation.
        chart.setViewportCalculationEnabled(true);
        chart.setPressed(false);

        // 设置只可以x轴方向上缩放，y轴无效
        chart.setZoomType(ZoomType.HORIZONTAL);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so the next onCreateView can register this
        // fragment again.
        EventBus.getDefault().unregister(this);
    }

    //eventbus 监听登陆或者解绑
    public void onEventMainThread(ChangeMianEvent changeMianEvent) {
        // EventBus delivers ChangeMianEvent here on the main thread, so the view updates below are
        // allowed. Only a true flag triggers work: the user key is read again as in onCreateView,
        // then the summary and the chart are rebuilt for the current project and period.
        L.logWithTag("event", "onEventMainThread收到了消息：" + changeMianEvent.getFlag());
        if (changeMianEvent.getFlag()) {
            if (SPUtils.get(getActivity(), "isLogin", false).equals(true)) {
                userNumber = (String) SPUtils.get(getActivity(), "pNum", "");
            } else {
                userNumber = "temp";
            }
            //切换之后更新当前项目的提示
            updateSummary(dataType);
            //刷新chart
            reloadChart();
        }
    }

    /**
     * 根据检测记录更新提示文字
     *
     * @param dataType 测量项目
     */
    public void updateSummary(DataParser.DataType dataType) {
        // Builds the reminder sentence for one project from seven string templates. Two queries
        // drive it: hasTestList holds positive readings in a short recent window, and waringList
        // holds positive readings in a longer warning period. The sentence depends on whether the
        // short window has readings, how many readings the warning period has, how many fall in
        // the normal range, and whether three consecutive values rise or fall.
        String summaryOne = getResources().getString(R.string.summary_one);
        String summaryTwo = getResources().getString(R.string.summary_two);
        String summaryThree = getResources().getString(R.string.summary_three);
        String summaryFour = getResources().getString(R.string.summary_four);
        String summaryFive = getResources().getString(R.string.summary_five);
        String summarySix = getResources().getString(R.string.summary_six);
        String summarySeven = getResources().getString(R.string.summary_seven);
        String typeName = getTypeName(dataType);
        String range = "";

        getResources().getString(R.string.str_rise);

        // Both lists start null and are filled by the queries below; hasTestList is used only for
        // its size, apart from logging.
        List<ProjectTestData> hasTestList = null;//周期内的检测记录
        List<ProjectTestData> waringList = null;//预警周期内的检测记录
        String testPeriod = "";//检测项目字段
        int jumpDays = 0;
        // Only these four branches assign hasTestList, so dataType must be one of the four
        // projects. The short window is today only for glucose, 14 days for triglyceride, 30 for
        // cholesterol and 7 for uric acid, while jumpDays sets the warning period to 7, 180, 180
        // and 30 days. testPeriod names the value field (BG, TG, CH or UA) for the warning query.
        if (dataType.equals(DataParser.DataType.TYPE_Glucose)) {
            //血糖只判断今日是否有检测
            hasTestList = dbManager.queryPositiveByDateRange("BG",
                    DateUtils.getCurrentDateTime().substring(0, 10), DateUtils.getCurrentDateTime().substring(0, 10),
                    "pdatas", userNumber);

            range = getResources().getString(R.string.str_7day);
            testPeriod = "BG";
            jumpDays = 7;
        } else if (dataType.equals(DataParser.DataType.TYPE_Triglyceride)) {
            hasTestList = dbManager.queryPositiveByDateRange(
                    "TG", DateUtils.getDateAfterDays(-14),
                    DateUtils.getCurrentDateTime().substring(0, 10), "pdatas", userNumber);
            range = getResources().getString(R.string.str_180day);
            testPeriod = "TG";
            jumpDays = 180;
        } else if (dataType.equals(DataParser.DataType.TYPE_Cholesterol)) {
            hasTestList = dbManager.queryPositiveByDateRange(
                    "CH", DateUtils.getDateAfterDays(-30),
                    DateUtils.getCurrentDateTime().substring(0, 10), "pdatas", userNumber);
            range = getResources().getString(R.string.str_180day);
            testPeriod = "CH";
            jumpDays = 180;
        } else if (dataType.equals(DataParser.DataType.TYPE_UricAcid)) {
            hasTestList = dbManager.queryPositiveByDateRange(
                    "UA", DateUtils.getDateAfterDays(-7),
                    DateUtils.getCurrentDateTime().substring(0, 10), "pdatas", userNumber);
            range = getResources().getString(R.string.str_30day);
            testPeriod = "UA";
            jumpDays = 30;
        }

        // Placeholders filled now: SS with the project name, and AA (DD in the seventh template)
        // with the range text. BB (days since the record), CC (trend word) and XX (abnormal count)
        // are filled later by whichever branch picks the template.
        String summaryYanOne = summaryOne.replace("SS", typeName);
        String summaryYanTwo = summaryTwo.replace("SS", typeName).replace("AA",
                range);
        String summaryYanThree = summaryThree.replace("SS", typeName).replace(
                "AA", range);
        String summaryYanFour = summaryFour.replace("SS", typeName).replace(
                "AA", range);
        String summaryYanFive = summaryFive.replace("SS", typeName).replace(
                "AA", range);
        String summayYanSix = summarySix.replace("SS", typeName).replace("AA",
                range);
        String summaryYSeven = summarySeven.replace("SS", typeName)
                .replace("DD", range);

        for (ProjectTestData mData : hasTestList) {
            L.logWithTag("xx提示测量周期", mData.toString());
        }
        waringList = dbManager.queryPositiveRecentDays(testPeriod, jumpDays, "pdatas", userNumber);
        for (ProjectTestData mData : waringList) {
            L.logWithTag("xx预警周期数据", mData.toString());
        }

        // The normal range is closed: a reading counts as normal when min <= value <= max, so for
        // glucose both 3.9 and 7.8 count as normal.
        float min = getLowThreshold(dataType);//区间[]
        float max = getHighThreshold(dataType);//区间[]
        int normalTimes = 0;//正常次数
        // days stays "0天" when the warning period is empty; otherwise it is derived from the
        // datetime of the last element of waringList.
        String days = "0天";
        if (waringList.size() > 0) {
            L.log("最后一条的时间" + waringList.get(waringList.size() - 1).getDatetime());
            // getDaysBeforeNow turns that datetime into the text that later replaces BB.
            days = DateUtils.getDaysBeforeNow(waringList.get(waringList.size() - 1).getDatetime());
        }

        L.log("最后近一条的时间：" + days);
        // 周期内有检测
        if (hasTestList.size() > 0) {
            List<TempProjectData> tempList = new ArrayList<TempProjectData>();
            // Readings in the short window and at least three in the warning period: each reading
            // is counted against the normal range and its value copied into tempList in query
            // order for the trend check.
            if (waringList.size() > 2) {
                for (ProjectTestData mData : waringList) {
                    TempProjectData data = new TempProjectData();
                    if (dataType.equals(DataParser.DataType.TYPE_Glucose)) {
                        data.setTempData(Float.parseFloat("" + mData.getBG()));
                        data.setStatus(mData.getStatus());
                        if (min <= data.getTempData() && data.getTempData() <= max) {
                            normalTimes++;
                        }
                    } else if (dataType.equals(DataParser.DataType.TYPE_Triglyceride)) {
                        data.setTempData(Float.parseFloat("" + mData.getTG()));
                        data.setStatus(mData.getStatus());
                        if (min <= data.getTempData() && data.getTempData() <= max) {
                            normalTimes++;
                        }
                    } else if (dataType.equals(DataParser.DataType.TYPE_Cholesterol)) {
                        data.setTempData(Float.parseFloat("" + mData.getCH()));
                        data.setStatus(mData.getStatus());
                        if (min <= data.getTempData() && data.getTempData() <= max) {
                            normalTimes++;
                        }
                    } else if (dataType.equals(DataParser.DataType.TYPE_UricAcid)) {
                        data.setTempData(Float.parseFloat("" + mData.getUA()));
                        data.setStatus(mData.getStatus());
                        if (min <= data.getTempData() && data.getTempData() <= max) {
                            normalTimes++;
                        }
                    }
                    tempList.add(data);
                }
                //全部正常
                if (normalTimes == waringList.size()) {
                    if (normalTimes >= 3) {
                        // Trend scan from the end of tempList: it checks each run of three
                        // consecutive values, highest index first, and stops at the first strictly
                        // rising or strictly falling run, filling CC in template five with the
                        // str_rise text or the day text. If no run qualifies, j reaches 1 and
                        // template six is shown. Example: 4.0, 5.0, 6.0 rises at j = 2, while 5.0,
                        // 6.0, 5.5, 6.5 has no such run and ends with template six.
                        for (int j = tempList.size() - 1; j >= 0; j--) {
                            if (j - 2 < 0) {
                                this.tvKindlyReminder.setText(summayYanSix);
                                return;
                            } else {
                                float num = tempList.get(j).getTempData();
                                float num1 = tempList.get(j - 1).getTempData();
                                float num2 = tempList.get(j - 2).getTempData();
                                // 读取升降趋势
                                if ((num > num1) && (num1 > num2)) {
                                    String statv = getResources().getString(R.string.str_rise);
                                    this.tvKindlyReminder.setText(summaryYanFive.replace("CC", statv));
                                    return;
                                } else if ((num < num1) && (num1 < num2)) {
                                    String statv = getResources().getString(R.string.day);
                                    this.tvKindlyReminder.setText(summaryYanFive.replace("CC", statv));
                                    return;
                                }
                            }
                        }
                    } else {
                        this.tvKindlyReminder.setText(summayYanSix);
                        return;
                    }
                } else {
                    //部分不正常
                    int errnum = waringList.size() - normalTimes;
                    // Any abnormal reading overrides the trend: template four with XX set to the
                    // number outside the range; for example, 5 readings with 4 normal give 1.
                    this.tvKindlyReminder.setText(summaryYanFour.replace("XX", errnum + ""));
                    return;
                }
            } else {
                //检测次数小于3
                for (ProjectTestData mData : waringList) {
                    if (dataType.equals(DataParser.DataType.TYPE_Glucose)) {
                        if (min <= mData.getBG() && mData.getBG() <= max) {
                            normalTimes++;
                        }
                    } else if (dataType.equals(DataParser.DataType.TYPE_Triglyceride)) {
                        if (min <= mData.getTG() && mData.getTG() <= max) {
                            normalTimes++;
                        }
                    } else if (dataType.equals(DataParser.DataType.TYPE_Cholesterol)) {
                        if (min <= mData.getCH() && mData.getCH() <= max) {
                            normalTimes++;
                        }
                    } else if (dataType.equals(DataParser.DataType.TYPE_UricAcid)) {
                        if (min <= mData.getUA() && mData.getUA() <= max) {
                            normalTimes++;
                        }
                    }
                }
                // With at most two readings only the count decides. An empty warning period also
                // makes normalTimes equal the list size (both 0), so it shows template six.
                if (normalTimes == waringList.size()) {
                    this.tvKindlyReminder.setText(summayYanSix);
                    return;
                } else {
                    //部分不正常
                    int errnum = waringList.size() - normalTimes;
                    this.tvKindlyReminder.setText(summaryYanFour.replace("XX", errnum + ""));
                    return;
                }
            }

        } else {
            // 周期内无检测
            if (waringList.size() > 2) {
                // No reading in the short window but at least three in the warning period. The
                // same counting and trend scan as above runs, giving template two with BB and CC
                // when a run rises or falls, template one with BB when none does, and template
                // three with BB and XX when any reading is abnormal.
                List<TempProjectData> tempList = new ArrayList<TempProjectData>();
                for (ProjectTestData mData : waringList) {
                    TempProjectData data = new TempProjectData();
                    if (dataType.equals(DataParser.DataType.TYPE_Glucose)) {
                        data.setTempData(Float.parseFloat("" + mData.getBG()));
                        data.setStatus(mData.getStatus());
                        if (min <= data.getTempData() && data.getTempData() <= max) {
                            normalTimes++;
                        }
                    } else if (dataType.equals(DataParser.DataType.TYPE_Triglyceride)) {
                        data.setTempData(Float.parseFloat("" + mData.getTG()));
                        data.setStatus(mData.getStatus());
                        if (min <= data.getTempData() && data.getTempData() <= max) {
                            normalTimes++;
                        }
                    } else if (dataType.equals(DataParser.DataType.TYPE_Cholesterol)) {
                        data.setTempData(Float.parseFloat("" + mData.getCH()));
                        data.setStatus(mData.getStatus());
                        if (min <= data.getTempData() && data.getTempData() <= max) {
                            normalTimes++;
                        }
                    } else if (dataType.equals(DataParser.DataType.TYPE_UricAcid)) {
                        data.setTempData(Float.parseFloat("" + mData.getUA()));
                        data.setStatus(mData.getStatus());
                        if (min <= data.getTempData() && data.getTempData() <= max) {
                            normalTimes++;
                        }
                    }
                    tempList.add(data);
                }
                //全部正常
                if (normalTimes == waringList.size()) {
                    for (int j = tempList.size() - 1; j >= 0; j--) {
                        if (j - 2 < 0) {
                            L.log("-1---------无，是，无");
                            this.tvKindlyReminder.setText(summaryYanOne.replace("BB", days));
                            return;
                        } else {
                            L.log("-1---------无，是，有");
                            float num = tempList.get(j).getTempData();
                            float num1 = tempList.get(j - 1).getTempData();
                            float num2 = tempList.get(j - 2).getTempData();
                            // 读取升降趋势
                            if ((num > num1) && (num1 > num2)) {
                                L.log("-1---------无，是，高");
                                String statv = getResources().getString(R.string.str_rise);
                                this.tvKindlyReminder.setText(summaryYanTwo.replace("BB", days).replace("CC", statv));
                                return;
                            } else if ((num < num1) && (num1 < num2)) {
                                L.log("-1---------无，是，低");
                                String statv = getResources().getString(R.string.day);
                                this.tvKindlyReminder.setText(summaryYanTwo.replace("BB", days).replace("CC", statv));
                                return;
                            }
                        }
                    }
                } else {
                    String abday = (waringList.size() - normalTimes) + "";
                    this.tvKindlyReminder.setText(summaryYanThree.replace("BB", days).replace("XX", abday));
                    return;
                }
            } else if (waringList.size() > 0) {
                // One or two readings in the warning period, so there is no trend check: all
                // normal gives template one with BB, otherwise template three with the abnormal
                // count.
                for (ProjectTestData mData : waringList) {
                    if (dataType.equals(DataParser.DataType.TYPE_Glucose)) {
                        if (min <= mData.getBG() && mData.getBG() <= max) {
                            normalTimes++;
                        }
                    } else if (dataType.equals(DataParser.DataType.TYPE_Triglyceride)) {
                        if (min <= mData.getTG() && mData.getTG() <= max) {
                            normalTimes++;
                        }
                    } else if (dataType.equals(DataParser.DataType.TYPE_Cholesterol)) {
                        if (min <= mData.getCH() && mData.getCH() <= max) {
                            normalTimes++;
                        }
                    } else if (dataType.equals(DataParser.DataType.TYPE_UricAcid)) {
                        if (min <= mData.getUA() && mData.getUA() <= max) {
                            normalTimes++;
                        }
                    }
                }
                if (normalTimes == waringList.size()) {
                        this.tvKindlyReminder.setText(summaryYanOne.replace("BB", days));
                        return;
                } else {
                    String abday = (waringList.size() - normalTimes) + "";
                    this.tvKindlyReminder.setText(summaryYanThree.replace("BB", days).replace("XX", abday));
                    return;
                }
            } else {
                //之前无任何记录
                this.tvKindlyReminder.setText(summaryYSeven);
            }
        }

    }

    /**
     * 获取测量项目的名字
     */
    public String getTypeName(DataParser.DataType type) {
        // Returns the localised resource name for the project, or the literal "none" when the type
        // is not one of the four.
        if (type.equals(DataParser.DataType.TYPE_Glucose)) {
            return getResources().getString(R.string.blood_glucose);
        } else if (type.equals(DataParser.DataType.TYPE_Cholesterol)) {
            return getResources().getString(R.string.cholesterol);
        } else if (type.equals(DataParser.DataType.TYPE_Triglyceride)) {
            return getResources().getString(R.string.triglyceride);
        } else if (type.equals(DataParser.DataType.TYPE_UricAcid)) {
            return getResources().getString(R.string.uric_acid);
        }
        return "none";
    }

    @Override
    public void onPause() {
        // 统计
        super.onPause();
        // Ends the Umeng page record started in onResume under the same page name.
        MobclickAgent.onPageEnd("MainData");

    }

    /**
     * Refreshes the user key, the reminder and the chart each time the fragment resumes, so every
     * return reads the database again for the current user. On first display this repeats the
     * build already done in onCreateView.
     */
    @Override
    public void onResume() {
        // 统计
        super.onResume();

        // 未登录时使用temp
        if (SPUtils.get(getActivity(), "isLogin", false).equals(true)) {
            userNumber = (String) SPUtils.get(getActivity(), "pNum", "");
        } else {
            userNumber = "temp";
        }
        // 刷新提示文字
        updateSummary(dataType);
        reloadChart();
        MobclickAgent.onPageStart("MainData");
        L.logWithTag("fragment", "Fragment1···onResume~~~");
    }

}
