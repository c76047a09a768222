/*
 * Shows statistics for one measured project (glucose, triglyceride, cholesterol or uric acid) over
 * a period picked from four radio tabs. onCreate reads the project code and tab from the intent
 * and injects the views, and init then does the first load. Every change of tab or project goes
 * through refreshData. refreshData queries DBManager, keeps the readings with a positive value for
 * the current project, and counts them as high, low or normal against that project's range. It
 * fills the text fields and passes max/min to buildStateChart and per-status averages to
 * buildAvgChart. A full-screen popup opened from the title lets the user switch projects, and
 * onClick reloads when a different project is picked.
 */
package com.symetec.hbox.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.data.TimeDataArray;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.usb.DataParser.DataType;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.TestDataConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

public class StatisticalAnalysisActivity extends FragmentActivity implements View.OnClickListener {

  TextView normalNum;
  TextView projectName;

  TextView totalTestNum;
  TextView unitText;
  RadioGroup radioGroup;
  ColumnChartView stateChart;
  TextView highNum;
  TextView chart2Title;
  RadioButton radioButton2;
  RadioButton radioButton3;
  private ColumnChartData stateChartData;
  TextView chart1Title;
  private ColumnChartData avgChartData;
  TextView lowNum;
  RadioButton radioButton0;
  RadioButton radioButton1;
  ColumnChartView avgChart;
  TextView avgText;

  List<ProjectTestData> testDatas;

  Intent intent;
  DataType dataType = DataType.TYPE_Glucose;

  /**
   * Selected period tab, from 1 to 4. refreshData maps it to a day argument for the query and
   * highlightTab maps it to the tab drawn in white.
   */
  int checkNum = 1;
  /**
   * Project code from the intent: 1 glucose, 2 triglyceride, 3 cholesterol, 4 uric acid. Any other
   * code leaves dataType at its glucose default.
   */
  int dataTypeCode = 1;
  /**
   * Patient key passed to every DBManager query. It keeps the value "temp" unless the preferences
   * show a logged-in user.
   */
  String patientNum = "temp";
  private PopupWindow popupWindow;
  private int screenWidth;
  private int screenHeight;
  private DBManager dbManager;


  /**
   * Written by setStateXAxis and setAvgXAxis with the label count of the x axis built last.
   */
  private float labelCount = 0;
  private float pointCount = 38.8f;
  /**
   * False, so every column is built without value labels.
   */
  private boolean hasLabels = false;

  /**
   * Each range is read as {low bound, high bound}. A value strictly above index 1 counts as high,
   * strictly below index 0 counts as low, and a value equal to either bound counts as normal.
   */
  double[] glucoseRange = TestDataConfig.getGlucoseRange();
  double[] triglycerideRange = TestDataConfig.getTriglycerideRange();
  double[] cholesterolRange = TestDataConfig.getCholesterolRange();
  double[] uricAcidRange = TestDataConfig.getUricAcidRange();

  /**
   * setTypeLabels and highlightTab must run before refreshData so the tab texts and colours match
   * the first load. The listener then maps the checked button back to checkNum 1 to 4 and reloads.
   */
  private void init() {
    setTypeLabels(dataType);
    highlightTab(checkNum);

    refreshData();

    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == radioButton0.getId()) {
          checkNum = 1;
        }
        if (checkedId == radioButton1.getId()) {
          checkNum = 2;
        }
        if (checkedId == radioButton2.getId()) {
          checkNum = 3;
        }
        if (checkedId == radioButton3.getId()) {
          checkNum = 4;
        }
        highlightTab(checkNum);
        refreshData();
      }
    });
  }

  /**
   * Builds y-axis labels 0 to count-1 at positions 0 to count-1. With count 80 the axis reads 0 to
   * 79; uric acid uses 1000. A type of 1 writes into stateChartData and any other type writes into
   * avgChartData, so the matching ColumnChartData must already exist. Both build methods create it
   * first.
   */
  private void setYAxis(int type, int count) {
    pointCount = count;

    List<PointValue> values = new ArrayList<PointValue>();
    List<AxisValue> axisYValues = new ArrayList<AxisValue>();
    for (int i = 0; i < pointCount; ++i) {
      values.add(new PointValue(i + 1, (float) 0));
      axisYValues.add(new AxisValue(i).setLabel(i + ""));
    }

    if (type == 1) {
      stateChartData.setAxisYLeft(new Axis(axisYValues).setHasLines(true));
    } else {
      avgChartData.setAxisYLeft(new Axis(axisYValues).setHasLines(true));
    }
  }

  /**
   * Only the tab texts differ by project; the glucose order is shifted by one relative to the
   * other projects. checkNum and the query mapping in refreshData do not change with these labels.
   */
  private void setTypeLabels(DataType dataType) {
    if (dataType.equals(DataType.TYPE_Glucose)) {
      radioButton0.setText(getResources().getString(R.string.dynamic));
      radioButton1.setText(getResources().getString(R.string.empty));
      radioButton2.setText(getResources().getString(R.string.after));
      radioButton3.setText(getResources().getString(R.string.temp));
    } else {
      radioButton0.setText(getResources().getString(R.string.empty));
      radioButton1.setText(getResources().getString(R.string.after));
      radioButton2.setText(getResources().getString(R.string.temp));
      radioButton3.setText(getResources().getString(R.string.random));
    }
  }

  /**
   * values holds {max, min} from refreshData. Of the four columns only column 1 (max) and column 2
   * (min) get a bar, and columns 0 and 3 keep empty value lists. Each bar is orange above the
   * current project's high bound, blue below its low bound and green otherwise. For example, a max
   * exactly equal to the high bound is not above it and is drawn green.
   */
  private void buildStateChart(Float[] values) {
    int numColumns = 4;
    List<Column> columns = new ArrayList<Column>();
    List<SubcolumnValue> values1;
    for (int i = 0; i < numColumns; ++i) {

      values1 = new ArrayList<SubcolumnValue>();
      if (i == 1) {//high
        float value1 = values[0];
        if (dataType.equals(DataType.TYPE_Glucose)) {
          if (value1 > glucoseRange[1]) {
            values1.add(new SubcolumnValue(value1,
                getResources().getColor(R.color.orange)));
          } else if (value1 < glucoseRange[0]) {
            values1.add(new SubcolumnValue(value1,
                getResources().getColor(R.color.blue)));
          } else {
            values1.add(new SubcolumnValue(value1,
                getResources().getColor(R.color.green)));
          }
        } else if (dataType.equals(DataType.TYPE_Triglyceride)) {
          if (value1 > triglycerideRange[1]) {
            values1.add(new SubcolumnValue(value1,
                getResources().getColor(R.color.orange)));
          } else if (value1 < triglycerideRange[0]) {
            values1.add(new SubcolumnValue(value1,
                getResources().getColor(R.color.blue)));
          } else {
            values1.add(new SubcolumnValue(value1,
                getResources().getColor(R.color.green)));
          }
        } else if (dataType.equals(DataType.TYPE_Cholesterol)) {
          if (value1 > cholesterolRange[1]) {
            values1.add(new SubcolumnValue(value1,
                getResources().getColor(R.color.orange)));
          } else if (value1 < cholesterolRange[0]) {
            values1.add(new SubcolumnValue(value1,
                getResources().getColor(R.color.blue)));
          } else {
            values1.add(new SubcolumnValue(value1,
                getResources().getColor(R.color.green)));
          }
        } else {
          if (value1 > uricAcidRange[1]) {
            values1.add(new SubcolumnValue(value1,
                getResources().getColor(R.color.orange)));
          } else if (value1 < uricAcidRange[0]) {
            values1.add(new SubcolumnValue(value1,
                getResources().getColor(R.color.blue)));
          } else {
            values1.add(new SubcolumnValue(value1,
                getResources().getColor(R.color.green)));
          }
        }
      }
      if (i == 2) {//low
        float value2 = values[1];
        if (dataType.equals(DataType.TYPE_Glucose)) {
          if (value2 > glucoseRange[1]) {
            values1.add(new SubcolumnValue(value2,
                getResources().getColor(R.color.orange)));
          } else if (value2 < glucoseRange[0]) {
            values1.add(new SubcolumnValue(value2,
                getResources().getColor(R.color.blue)));
          } else {
            values1.add(new SubcolumnValue(value2,
                getResources().getColor(R.color.green)));
          }
        } else if (dataType.equals(DataType.TYPE_Triglyceride)) {
          if (value2 > triglycerideRange[1]) {
            values1.add(new SubcolumnValue(value2,
                getResources().getColor(R.color.orange)));
          } else if (value2 < triglycerideRange[0]) {
            values1.add(new SubcolumnValue(value2,
                getResources().getColor(R.color.blue)));
          } else {
            values1.add(new SubcolumnValue(value2,
                getResources().getColor(R.color.green)));
          }
        } else if (dataType.equals(DataType.TYPE_Cholesterol)) {
          if (value2 > cholesterolRange[1]) {
            values1.add(new SubcolumnValue(value2,
                getResources().getColor(R.color.orange)));
          } else if (value2 < cholesterolRange[0]) {
            values1.add(new SubcolumnValue(value2,
                getResources().getColor(R.color.blue)));
          } else {
            values1.add(new SubcolumnValue(value2,
                getResources().getColor(R.color.green)));
          }
        } else {
          if (value2 > uricAcidRange[1]) {
            values1.add(new SubcolumnValue(value2,
                getResources().getColor(R.color.orange)));
          } else if (value2 < uricAcidRange[0]) {
            values1.add(new SubcolumnValue(value2,
                getResources().getColor(R.color.blue)));
          } else {
            values1.add(new SubcolumnValue(value2,
                getResources().getColor(R.color.green)));
          }
        }
      }
      // The column is added even when values1 is empty, so the chart always has four column slots
      // that line up with the four x-axis labels.
      Column column = new Column(values1);
      column.setHasLabels(hasLabels);
      column.setHasLabelsOnlyForSelected(false);
      columns.add(column);
    }

    // A new ColumnChartData is built on every refresh. setStateXAxis and setYAxis write into this
    // object, so they must run after this assignment.
    stateChartData = new ColumnChartData(columns);

    setStateXAxis();

    if (dataType.equals(DataType.TYPE_UricAcid)) {
      setYAxis(1, 1000);
    } else {
      setYAxis(1, 80);
    }
    // The chart is given its data only after both axes are set, so it is never drawn with a
    // partial axis setup.
    stateChart.setColumnChartData(stateChartData);
    stateChart.setOnValueTouchListener(new ValueTouchListener());
    stateChart.setZoomEnabled(false);
  }

  /**
   * Puts one bottom label on the state chart for each entry in TimeDataArray.peakLabels, at x
   * = 0..n-1.
   */
  private void setStateXAxis() {
    // Assumes TimeDataArray.peakLabels has one entry per column. Label j is placed at x = j, the
    // same index as column j.
    int max = TimeDataArray.peakLabels.length;
    labelCount = max;
    List<AxisValue> axisXValues = new ArrayList<>();

    List<PointValue> values = new ArrayList<PointValue>();
    for (int j = 0; j < max; ++j) {
      values.add(new PointValue(j + 1, 0));
      axisXValues.add(new AxisValue(j).setLabel(TimeDataArray.peakLabels[j]));
    }

    Line line = new Line(values);
    line.setColor(ChartUtils.COLOR_GREEN).setCubic(true);

    List<Line> lines = new ArrayList<Line>();
    lines.add(line);

    // Only the axis values reach the chart data. The line built above is not attached to
    // stateChartData.
    stateChartData.setAxisXBottom(new Axis(axisXValues).setMaxLabelChars(1));
  }

  /**
   * values holds the four status averages from refreshData, indexed like the columns. For glucose
   * each of the four columns gets a bar coloured against the glucose range. For the other projects
   * only column 1 (the status-1 average) gets a bar.
   */
  private void buildAvgChart(Float[] values) {
    int numColumns = 4;
    List<Column> columns = new ArrayList<Column>();
    List<SubcolumnValue> values2;
    for (int i = 0; i < numColumns; i++) {
      // Reset on every pass so that, for non-glucose projects, columns other than 1 are built from
      // a null list instead of reusing the previous column's values.
      values2 = null;
      if (dataType.equals(DataType.TYPE_Glucose)) {
        values2 = new ArrayList<SubcolumnValue>();
        float value = values[i];
        if (dataType.equals(DataType.TYPE_Glucose)) {
          if (value > glucoseRange[1]) {
            values2.add(new SubcolumnValue(value,
                getResources().getColor(R.color.orange)));//超出血糖标准-大于
          } else if (value < glucoseRange[0]) {
            values2.add(new SubcolumnValue(value,
                getResources().getColor(R.color.blue)));//超出血糖标准-小于
          } else {
            values2.add(new SubcolumnValue(value,
                getResources().getColor(R.color.green)));
          }
        } else if (dataType.equals(DataType.TYPE_Triglyceride)) {
          if (value > triglycerideRange[1]) {
            values2.add(new SubcolumnValue(value,
                getResources().getColor(R.color.orange)));
          } else if (value < triglycerideRange[0]) {
            values2.add(new SubcolumnValue(value,
                getResources().getColor(R.color.blue)));
          } else {
            values2.add(new SubcolumnValue(value,
                getResources().getColor(R.color.green)));
          }
        } else if (dataType.equals(DataType.TYPE_Cholesterol)) {
          if (value > cholesterolRange[1]) {
            values2.add(new SubcolumnValue(value,
                getResources().getColor(R.color.orange)));
          } else if (value < cholesterolRange[0]) {
            values2.add(new SubcolumnValue(value,
                getResources().getColor(R.color.blue)));
          } else {
            values2.add(new SubcolumnValue(value,
                getResources().getColor(R.color.green)));
          }
        } else {
          if (value > uricAcidRange[1]) {
            values2.add(new SubcolumnValue(value,
                getResources().getColor(R.color.orange)));
          } else if (value < uricAcidRange[0]) {
            values2.add(new SubcolumnValue(value,
                getResources().getColor(R.color.blue)));
          } else {
            values2.add(new SubcolumnValue(value,
                getResources().getColor(R.color.green)));
          }
        }
      } else {
        // Non-glucose path. values[1] is the only average refreshData fills for these projects;
        // indexes 0, 2 and 3 are set to 0 there.
        if (i == 1) {
          values2 = new ArrayList<SubcolumnValue>();
          float value = values[i];
          if (dataType.equals(DataType.TYPE_Glucose)) {
            if (value > glucoseRange[1]) {
              values2.add(new SubcolumnValue(value,
                  getResources().getColor(R.color.orange)));//超出血糖标准-大于
            } else if (value < glucoseRange[0]) {
              values2.add(new SubcolumnValue(value,
                  getResources().getColor(R.color.blue)));//超出血糖标准-小于
            } else {
              values2.add(new SubcolumnValue(value,
                  getResources().getColor(R.color.green)));
            }
          } else if (dataType.equals(DataType.TYPE_Triglyceride)) {
            if (value > triglycerideRange[1]) {
              values2.add(new SubcolumnValue(value,
                  getResources().getColor(R.color.orange)));
            } else if (value < triglycerideRange[0]) {
              values2.add(new SubcolumnValue(value,
                  getResources().getColor(R.color.blue)));
            } else {
              values2.add(new SubcolumnValue(value,
                  getResources().getColor(R.color.green)));
            }
          } else if (dataType.equals(DataType.TYPE_Cholesterol)) {
            if (value > cholesterolRange[1]) {
              values2.add(new SubcolumnValue(value,
                  getResources().getColor(R.color.orange)));
            } else if (value < cholesterolRange[0]) {
              values2.add(new SubcolumnValue(value,
                  getResources().getColor(R.color.blue)));
            } else {
              values2.add(new SubcolumnValue(value,
                  getResources().getColor(R.color.green)));
            }
          } else {
            if (value > uricAcidRange[1]) {
              values2.add(new SubcolumnValue(value,
                  getResources().getColor(R.color.orange)));
            } else if (value < uricAcidRange[0]) {
              values2.add(new SubcolumnValue(value,
                  getResources().getColor(R.color.blue)));
            } else {
              values2.add(new SubcolumnValue(value,
                  getResources().getColor(R.color.green)));
            }
          }
        }
      }

      Column column = new Column(values2);
      column.setHasLabels(hasLabels);
      column.setHasLabelsOnlyForSelected(false);
      columns.add(column);
    }

    // Must precede setYAxis(2, …) and setAvgXAxis, which both write into avgChartData.
    avgChartData = new ColumnChartData(columns);

    if (dataType.equals(DataType.TYPE_UricAcid)) {
      setYAxis(2, 1000);
    } else {
      setYAxis(2, 80);
    }

    setAvgXAxis();

    avgChart.setColumnChartData(avgChartData);
    avgChart.setOnValueTouchListener(new ValueTouchListener());
    avgChart.setZoomEnabled(false);
  }

  /**
   * Puts one bottom label on the avg chart for each entry in TimeDataArray.glucoseTimeLabels.
   */
  private void setAvgXAxis() {
    // Label j comes from glucoseTimeLabels[j] and sits under column j. The same labels are used
    // whichever project is shown.
    labelCount = TimeDataArray.glucoseTimeLabels.length;
    List<AxisValue> axisXValues = new ArrayList<>();

    List<PointValue> values = new ArrayList<PointValue>();
    // labelCount is a float, so the int index is widened for the comparison. The loop still runs
    // once per label.
    for (int j = 0; j < labelCount; ++j) {
      values.add(new PointValue(j + 1, 0));
      axisXValues.add(new AxisValue(j).setLabel(TimeDataArray.glucoseTimeLabels[j]));
    }

    Line line = new Line(values);
    line.setColor(ChartUtils.COLOR_GREEN).setCubic(true);

    List<Line> lines = new ArrayList<Line>();
    lines.add(line);

    avgChartData.setAxisXBottom(new Axis(axisXValues).setMaxLabelChars(1));
  }

  /**
   * Shared by both charts. Selecting a bar only logs its value, and deselection does nothing.
   */
  class ValueTouchListener
      implements ColumnChartOnValueSelectListener {

    @Override
    public void onValueDeselected() {


    }

    @Override
    public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
      L.log(StatisticalAnalysisActivity.this, value.getValue() + "");
    }
  }

  /**
   * ButterKnife.inject must run right after setContentView, because init and refreshData use the
   * injected fields. dbManager and testDatas must exist before init, because refreshData clears
   * testDatas and queries dbManager.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_statistical_analysis);

    ButterKnife.inject(this);

    BaseApp.getInstance().addActivity(this);
    // The stored flag is compared with Boolean true, so a missing key, which falls back to false,
    // keeps patientNum at "temp".
    if (SPUtils.get(this, "isLogin", false).equals(true)) {
      patientNum =(String) SPUtils.get(this,"pNum","");
    }
    intent = getIntent();
    // Both extras are optional. Without "DataType" the code stays 1 (glucose), and without
    // "rb_check_num" the first tab stays selected.
    if (intent.hasExtra("DataType")) {
      dataTypeCode = intent.getIntExtra("DataType", 1);
    }
    if (intent.hasExtra("rb_check_num")) {
      checkNum = intent.getIntExtra("rb_check_num", 1);
    }
    if (dataTypeCode == 1) {
      dataType = DataType.TYPE_Glucose;
    } else if (dataTypeCode == 2) {
      dataType = DataType.TYPE_Triglyceride;
    } else if (dataTypeCode == 3) {
      dataType = DataType.TYPE_Cholesterol;
    } else if (dataTypeCode == 4) {
      dataType = DataType.TYPE_UricAcid;
    }
    dbManager = new DBManager(StatisticalAnalysisActivity.this);

    testDatas = new ArrayList<>();

    init();
  }

  /**
   * Creates a popup the size of the whole screen from dropdown_popup_window. The four project
   * items and the fl_main container all use this activity as their click listener, so every tap
   * inside the popup ends in onClick.
   */
  private void showPopup() {
    final View dropView =
        LayoutInflater.from(this).inflate(R.layout.dropdown_popup_window, null);
    loadScreenSize();

    popupWindow = new PopupWindow(dropView,
        screenWidth, screenHeight);

    TextView tv_glucose = (TextView) dropView.findViewById(R.id.pop_tv_glucose);
    TextView tv_lipin = (TextView) dropView.findViewById(R.id.pop_tv_lipin);
    TextView tv_tangu = (TextView) dropView.findViewById(R.id.pop_tv_tangu);
    TextView tv_niao = (TextView) dropView.findViewById(R.id.pop_tv_niaosuan);
    FrameLayout fl_main = (FrameLayout) dropView.findViewById(R.id.fl_main);

    tv_glucose.setOnClickListener(this);
    tv_lipin.setOnClickListener(this);
    tv_tangu.setOnClickListener(this);
    tv_niao.setOnClickListener(this);
    fl_main.setOnClickListener(this);

    popupWindow.setOutsideTouchable(true);
    // Returning false lets every touch pass through to the popup's normal handling.
    popupWindow.setTouchInterceptor(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {

        return false;
      }
    });
    // Focusable, with outside touches enabled and a transparent background set on the window.
    popupWindow.setFocusable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  /**
   * The popup is created only on the first call, because popupWindow is never set back to null.
   * Later calls dismiss the existing window. OnClickEvent then calls showAsDropDown right after
   * this, so each tap on the title ends with the same popup shown.
   */
  private void togglePopup() {
    if (popupWindow != null) {
      popupWindow.dismiss();
    } else {
      showPopup();
    }
  }

  /**
   * Called only from onClick, which fires only from views inside the popup, so popupWindow has
   * already been created.
   */
  private void dismissPopup() {
    popupWindow.dismiss();
  }

  /**
   * Width and height are in pixels and size the popup to the whole screen.
   */
  private void loadScreenSize() {
    DisplayMetrics dm = getResources().getDisplayMetrics();
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;
  }

  /**
   * Reloads everything for the current dataType and checkNum. It picks the query, keeps the
   * readings whose value for the current project is above 0, and fills the total, high, normal and
   * low counts and the average text. It then builds the state chart from {max, min} and the
   * average chart from the per-status averages.
   */
  final void refreshData() {
    // Clears the list left by the previous call. If checkNum is outside 1 to 4 no query runs
    // below, so this emptied list is what gets used and every count shows 0.
    testDatas.clear();
    // stateDouble is {max, min} and avgDouble holds one average per avg-chart column. Every slot
    // is assigned before use.
    Float[] stateDouble = new Float[2];
    Float[] avgDouble = new Float[4];

    List<ProjectTestData> list = new ArrayList<>();

    // Sums the current project's value, whichever it is, for the average shown in avgText.
    double sumBGValue = 0;
    double maxValue = 0;
    // 0 means "no minimum yet". Because only readings above 0 are kept, the first kept reading
    // always replaces it, and with no readings max and min both stay 0.
    double minValue = 0;

    double avgBedtimeValue = 0;
    double avgAfterMealValue = 0;
    double avgNormalValue = 0;

    double avgValue0 = 0;//空腹

    int highCount = 0;
    int lowCount = 0;
    int normalCount = 0;
    if (dataType.equals(DataType.TYPE_Glucose)) {
      projectName.setText(R.string.project_name_tang);
      chart1Title.setText(R.string.tina_juzhou);
      chart2Title.setText(R.string.avg);
      unitText.setText("mmol/L");
      // Glucose uses queryRecentDays with 0, 6, 13 or 29 for tabs 1 to 4. The other projects use
      // queryActiveRecentDays with 6, 13, 29 or 59.
      if (checkNum == 1) {
        testDatas = dbManager.queryRecentDays(0, "pdatas", patientNum);
      } else if (checkNum == 2) {
        testDatas = dbManager.queryRecentDays(6, "pdatas", patientNum);
      } else if (checkNum == 3) {
        testDatas = dbManager.queryRecentDays(13, "pdatas", patientNum);
      } else if (checkNum == 4) {
        testDatas = dbManager.queryRecentDays(29, "pdatas", patientNum);
      }

      // Records whose glucose value is 0 or below are left out of every count, sum, min and max
      // below.
      for (ProjectTestData temp : testDatas) {
        if (temp.BG > 0) {
          list.add(temp);
        }
      }

      int stateOrange = 0;//空腹
      int stateBlue = 0;//睡前
      int stateGreen = 0;//随机
      int stateRed = 0;//餐后
      double orange = 0;//空腹
      double blue = 0;//睡前
      double green = 0;//随机
      double red = 0;//餐后
      for (ProjectTestData projectTestData : list) {
        // Example with an assumed range {4, 8}: readings 5.2, 8.0 and 3.9 give 0 high (8.0 equals
        // the bound), 1 low and 2 normal. Max is 8.0, min is 3.9, and avgText shows 17.1 / 3 =
        // 5.70.
        if (projectTestData.BG > glucoseRange[1]) {
          //大于
          highCount += 1;
        } else if (projectTestData.BG < glucoseRange[0]) {
          //小于
          lowCount += 1;
        } else {
          //正常
          normalCount += 1;
        }
        sumBGValue += projectTestData.BG;
        if (projectTestData.BG > maxValue) {
          maxValue = projectTestData.BG;
        }
        if (minValue == 0) {
          minValue = projectTestData.BG;
        } else {
          if (projectTestData.BG < minValue) {
            minValue = projectTestData.BG;
          }
        }
        //空腹
        if (projectTestData.getStatus() == 3 || projectTestData.getStatus() == 5) {
          orange += projectTestData.BG;
          stateOrange += 1;
        }
        //随机
        if (projectTestData.getStatus() == 1) {
          green += projectTestData.BG;
          stateGreen += 1;
        }
        //餐后
        if (projectTestData.getStatus() == 2 || projectTestData.getStatus() == 4 || projectTestData.getStatus() == 6) {
          red += projectTestData.BG;
          stateRed += 1;
        }
        //睡前
        if (projectTestData.getStatus() == 7) {
          blue += projectTestData.BG;
          stateBlue += 1;
        }
      }
      // A status with no readings averages 0.
      avgAfterMealValue = stateRed == 0 ? 0 : red / stateRed;
      avgBedtimeValue = stateBlue == 0 ? 0 : blue / stateBlue;
      L.log("血糖--high==" + maxValue + "--low==" + minValue);
      avgNormalValue = stateGreen == 0 ? 0 : green / stateGreen;
      avgValue0 = stateOrange == 0 ? 0 : orange / stateOrange;
    } else if (dataType.equals(DataType.TYPE_Triglyceride)) {

      // Same tab-to-argument mapping as the cholesterol and uric acid branches, but with
      // queryActiveRecentDays and longer spans than glucose.
      if (checkNum == 1) {
        testDatas = dbManager.queryActiveRecentDays(6, "pdatas", patientNum);
      } else if (checkNum == 2) {
        testDatas = dbManager.queryActiveRecentDays(13, "pdatas", patientNum);
      } else if (checkNum == 3) {
        testDatas = dbManager.queryActiveRecentDays(29, "pdatas", patientNum);
      } else if (checkNum == 4) {
        testDatas = dbManager.queryActiveRecentDays(59, "pdatas", patientNum);
      }

      projectName.setText(R.string.project_name_lipin);
      chart1Title.setText(R.string.chart1_title_tg);
      chart2Title.setText(R.string.avg);
      unitText.setText("mmol/L");

      for (ProjectTestData temp : testDatas) {
        if (temp.TG > 0) {
          list.add(temp);
        }
      }

      int stateGreen = 0;//随机
      double green = 0;//随机
      // For this project only status-1 readings produce an average, and that average goes to
      // column 1 of the avg chart.
      for (ProjectTestData projectTestData : list) {
        sumBGValue += projectTestData.TG;

        if (projectTestData.TG > triglycerideRange[1]) {
          //大于
          highCount += 1;
        } else if (projectTestData.TG < triglycerideRange[0]) {
          //小于
          lowCount += 1;
        } else {
          //正常
          normalCount += 1;
        }

        if (projectTestData.TG > maxValue) {
          maxValue = projectTestData.TG;
        }
        if (minValue == 0) {
          minValue = projectTestData.TG;
        } else {
          if (projectTestData.TG < minValue) {
            minValue = projectTestData.TG;
          }
        }
        //随机
        if (projectTestData.getStatus() == 1) {
          green += projectTestData.TG;
          stateGreen += 1;
        }
      }
      avgNormalValue = stateGreen == 0 ? 0 : green / stateGreen;

    } else if (dataType.equals(DataType.TYPE_Cholesterol)) {
      if (checkNum == 1) {
        testDatas = dbManager.queryActiveRecentDays(6, "pdatas", patientNum);
      } else if (checkNum == 2) {
        testDatas = dbManager.queryActiveRecentDays(13, "pdatas", patientNum);
      } else if (checkNum == 3) {
        testDatas = dbManager.queryActiveRecentDays(29, "pdatas", patientNum);
      } else if (checkNum == 4) {
        testDatas = dbManager.queryActiveRecentDays(59, "pdatas", patientNum);
      }

      projectName.setText(R.string.project_name_dangu);
      chart1Title.setText(R.string.chart1_title_ch);
      chart2Title.setText(R.string.avg);
      unitText.setText("mmol/L");
      for (ProjectTestData temp : testDatas) {
        if (temp.CH > 0) {
          list.add(temp);
        }
      }

      int stateGreen = 0;//随机
      double green = 0;//随机
      for (ProjectTestData projectTestData : list) {
        sumBGValue += projectTestData.CH;

        if (projectTestData.CH > cholesterolRange[1]) {
          //大于
          highCount += 1;
        } else if (projectTestData.CH < cholesterolRange[0]) {
          //小于
          lowCount += 1;
        } else {
          //正常
          normalCount += 1;
        }

        if (projectTestData.CH > maxValue) {
          maxValue = projectTestData.CH;
        }
        if (minValue == 0) {
          minValue = projectTestData.CH;
        } else {
          if (projectTestData.CH < minValue) {
            minValue = projectTestData.CH;
          }
        }
        //随机
        if (projectTestData.getStatus() == 1) {
          green += projectTestData.CH;
          stateGreen += 1;
        }
      }

      avgNormalValue = stateGreen == 0 ? 0 : green / stateGreen;
    } else {
      if (checkNum == 1) {
        testDatas = dbManager.queryActiveRecentDays(6, "pdatas", patientNum);
      } else if (checkNum == 2) {
        testDatas = dbManager.queryActiveRecentDays(13, "pdatas", patientNum);
      } else if (checkNum == 3) {
        testDatas = dbManager.queryActiveRecentDays(29, "pdatas", patientNum);
      } else if (checkNum == 4) {
        testDatas = dbManager.queryActiveRecentDays(59, "pdatas", patientNum);
      }

      projectName.setText(R.string.project_name_niao);
      chart1Title.setText(R.string.chart1_title_ua);
      chart2Title.setText(R.string.chart2_title_ua);
      // Uric acid is the only project shown with a different unit and a different second chart
      // title.
      unitText.setText("umol/L");
      for (ProjectTestData temp : testDatas) {
        if (temp.UA > 0) {
          list.add(temp);
        }
      }

      int stateGreen = 0;//随机
      double green = 0;//随机
      for (ProjectTestData projectTestData : list) {
        sumBGValue += projectTestData.UA;

        if (projectTestData.UA > uricAcidRange[1]) {
          //大于
          highCount += 1;
        } else if (projectTestData.UA < uricAcidRange[0]) {
          //小于
          lowCount += 1;
        } else {
          //正常
          normalCount += 1;
        }

        if (projectTestData.UA > maxValue) {
          maxValue = projectTestData.UA;
        }
        if (minValue == 0) {
          minValue = projectTestData.UA;
        } else {
          if (projectTestData.UA < minValue) {
            minValue = projectTestData.UA;
          }
        }
        //随机
        if (projectTestData.getStatus() == 1) {
          green += projectTestData.UA;
          stateGreen += 1;
        }
      }

      avgNormalValue = stateGreen == 0 ? 0 : green / stateGreen;
    }

    // The total is the number of filtered readings, so highCount + lowCount + normalCount always
    // equals it.
    totalTestNum.setText(list.size() + "");
    normalNum.setText(normalCount + "");
    highNum.setText(highCount + "");
    lowNum.setText(lowCount + "");
    // The check avoids dividing by zero when no readings pass the filter; in that case the text is
    // a plain "0" instead of "0.00".
    if (list.size() > 0) {
      DecimalFormat df = new DecimalFormat("0.00");
      avgText.setText(df.format(sumBGValue / list.size()));
    } else {
      avgText.setText("0");
    }

    stateDouble[0] = (float) maxValue;
    stateDouble[1] = (float) minValue;
    buildStateChart(stateDouble);

    // Only glucose fills columns 0, 2 and 3. The other projects send 0 there, and buildAvgChart
    // ignores those slots for them anyway.
    if (dataType.equals(DataType.TYPE_Glucose)) {
      avgDouble[0] = (float) avgValue0;
      avgDouble[2] = (float) avgAfterMealValue;
      avgDouble[3] = (float) avgBedtimeValue;
    } else {
      avgDouble[0] = 0f;
      avgDouble[2] = 0f;
      avgDouble[3] = 0f;
    }
    avgDouble[1] = (float) avgNormalValue;

    buildAvgChart(avgDouble);
  }

  /**
   * Receives the clicks wired up by the view injector. The detail screen gets the same 1 to 4
   * project codes that onCreate reads, so DetailDataActivity opens on the project shown here.
   */
  public void OnClickEvent(View v) {
    int id = v.getId();
    Intent intent = new Intent();
    switch (id) {
      case R.id.iv_back:
        this.finish();
        break;
      case R.id.tv_detail_data:
        intent.setClass(StatisticalAnalysisActivity.this, DetailDataActivity.class);
        if (dataType.equals(DataType.TYPE_Glucose)) {
          intent.putExtra("DataType", 1);
        } else if (dataType.equals(DataType.TYPE_Triglyceride)) {
          intent.putExtra("DataType", 2);
        } else if (dataType.equals(DataType.TYPE_Cholesterol)) {
          intent.putExtra("DataType", 3);
        } else if (dataType.equals(DataType.TYPE_UricAcid)) {
          intent.putExtra("DataType", 4);
        }
        startActivity(intent);
        break;
      // togglePopup may just have dismissed the popup, but showAsDropDown then shows it again
      // anchored below the title.
      case R.id.tv_project_name:
        togglePopup();
        popupWindow.showAsDropDown(v);
        break;
    }
  }

  /**
   * Draws the tab matching tabNum (1 to 4) in white and the others in black. Any other value
   * leaves every colour as it was.
   */
  public void highlightTab(int tabNum){
    int black = getResources().getColor(R.color.black);
    int white = Color.WHITE;
    switch (tabNum){
      case 1:
        radioButton0.setTextColor(white);
        radioButton1.setTextColor(black);
        radioButton2.setTextColor(black);
        radioButton3.setTextColor(black);
        break;
      case 2:
        radioButton0.setTextColor(black);
        radioButton1.setTextColor(white);
        radioButton2.setTextColor(black);
        radioButton3.setTextColor(black);
        break;
      case 3:
        radioButton0.setTextColor(black);
        radioButton1.setTextColor(black);
        radioButton2.setTextColor(white);
        radioButton3.setTextColor(black);
        break;
      case 4:
        radioButton0.setTextColor(black);
        radioButton1.setTextColor(black);
        radioButton2.setTextColor(black);
        radioButton3.setTextColor(white);
        break;
      default:
        break;
    }
  }

  /**
   * Handles taps inside the popup and always closes it first. A tap on fl_main matches no case, so
   * it only dismisses the popup.
   */
  @Override public void onClick(View v) {
    dismissPopup();
    switch (v.getId()) {
      case R.id.pop_tv_glucose:
        // Reloads only when the title's current text differs from the literal in the condition.
        // Picking the project already shown just closes the popup, and checkNum is kept across a
        // project switch.
        if (!projectName.getText().toString().equals("血糖")) {
          dataType = DataType.TYPE_Glucose;
          setTypeLabels(dataType);
          refreshData();
        }
        break;
      case R.id.pop_tv_lipin:
        if (!projectName.getText().toString().equals("甘油三酯")) {
          dataType = DataType.TYPE_Triglyceride;
          setTypeLabels(dataType);
          refreshData();
        }
        break;
      case R.id.pop_tv_tangu:
        if (!projectName.getText().toString().equals("胆固醇")) {
          dataType = DataType.TYPE_Cholesterol;
          setTypeLabels(dataType);
          refreshData();
        }
        break;
      case R.id.pop_tv_niaosuan:
        if (!projectName.getText().toString().equals("尿酸")) {
          dataType = DataType.TYPE_UricAcid;
          setTypeLabels(dataType);
          refreshData();
        }
        break;
      default:
        break;
    }
  }
  /**
   * The analytics calls are paired with onPause so each visit to this screen is recorded as one
   * session.
   */
  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
}
