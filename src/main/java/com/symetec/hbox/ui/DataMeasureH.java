/*
 * Lets the user enter a manual measurement: temperature, BG, TG, CH and UA, plus a date, a time
 * and a status index. onCreateView binds the views, builds the record key from the login
 * preferences, adds clamping text watchers, and fills date, time and status from the current time.
 * Clicking date or time opens a picker, and a new time recomputes the status through
 * TimeDataArray. The status label opens a popup whose options set statusIndex. Save builds a
 * ProjectTestData and keeps TG, CH and UA only when statusIndex is 1. If any of BG, TG, CH or UA
 * is present, a confirm dialog writes the record through DBManager.
 */
package com.symetec.hbox.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.symetec.hbox.R;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.data.TimeDataArray;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * Clicks arrive by two routes. Layout views are bound to OnClickEvent by the injector, and the
 * popup's status options use this class's onClick.
 */
public class DataMeasureH extends Fragment implements OnClickListener {

	/**
	 * Rebuilt on each press of save and read later by the dialog's OK handler, so OK stores the
	 * record built by the most recent save press.
	 */
	ProjectTestData testData;
	TextView tvTatus;// 状态
	TextView tvDate;// 日期
	EditText etUA;// 尿酸
	EditText etTG;// 甘油三酯
	TextView tvTime;// 时间
	EditText etT;// 体温
	Button btn_save;// 保存
	EditText etBG;// 血糖
	EditText etCH;// 胆固醇

	/**
	 * Text snapshots of the inputs, taken when save is pressed.
	 */
	private String temperatureText, bgText, tgText, chText, uaText;
	DBManager dbManager;
	private PopupWindow statusPopup;
	private int screenWidth, screenHeight;
	private View rootView;
	/**
	 * Used as the record id. It is "temp", or the stored pNum with "temp" appended when the user
	 * is logged in.
	 */
	String recordKey = "temp";
	/**
	 * Date dialog that limits year and month to the current ones; the day is never limited.
	 * Example: if the current month index is 5 and the user scrolls to month 8 of this year, the
	 * picker goes back to 5.
	 */
	public class MonPickerDialog extends DatePickerDialog {
		@SuppressLint("NewApi")
		public MonPickerDialog(Context context,
				OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);

			// DatePicker months start at 0, hence +1: month index 0 shows as 1.
			setTitle(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");

		}

		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {

			super.onDateChanged(view, year, monthOfYear, dayOfMonth);
			// 不允许选择当前年月之后的日期
			if (year > DateUtils.getCurrentYear()) {
				year = DateUtils.getCurrentYear();
				// init moves the picker to the clamped value and registers this dialog as its
				// change listener again.
				view.init(year, monthOfYear, dayOfMonth, this);
			}
			if (year == DateUtils.getCurrentYear() && monthOfYear > DateUtils.getCurrentMonth()) {
				monthOfYear = DateUtils.getCurrentMonth();
				view.init(year, monthOfYear, dayOfMonth, this);
			}

			// The title is recomputed so it shows the clamped values, not the ones the user
			// scrolled to.
			setTitle(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");

		}

	}

	/**
	 * Builds a popup the size of the whole screen from the display metrics. Eight option views
	 * (ids status_1 to status_4 and status_6 to status_9) all send their clicks to this.onClick.
	 */
	private void createStatusPopup() {

		View popupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_status, null);
		loadScreenSize();
		statusPopup = new PopupWindow(popupView, screenWidth,
				screenHeight);

		TextView earlyMorningOption = (TextView) popupView.findViewById(R.id.status_1);
		TextView fastingOption = (TextView) popupView
				.findViewById(R.id.status_2);
		TextView afterBreakfastOption = (TextView) popupView
				.findViewById(R.id.status_3);
		TextView beforeLunchOption = (TextView) popupView
				.findViewById(R.id.status_4);

		TextView afterLunchOption = (TextView) popupView.findViewById(R.id.status_6);
		TextView beforeDinnerOption = (TextView) popupView.findViewById(R.id.status_7);
		TextView afterDinnerOption = (TextView) popupView.findViewById(R.id.status_8);
		TextView bedtimeOption = (TextView) popupView.findViewById(R.id.status_9);

		earlyMorningOption.setOnClickListener(this);
		fastingOption.setOnClickListener(this);
		afterBreakfastOption.setOnClickListener(this);
		beforeLunchOption.setOnClickListener(this);
		afterLunchOption.setOnClickListener(this);
		beforeDinnerOption.setOnClickListener(this);
		afterDinnerOption.setOnClickListener(this);
		bedtimeOption.setOnClickListener(this);

		statusPopup.setOutsideTouchable(true);
		// Returning false lets touches reach the popup as normal. Outside-touchable, focusable and
		// a non-null background together allow a tap outside to dismiss it.
		statusPopup.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		statusPopup.setFocusable(true);
		statusPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * The first call creates the popup and later calls dismiss the existing one. The caller then
	 * shows it, so a single popup is built once and reused.
	 */
	private void toggleStatusPopup() {
		if (statusPopup != null) {
			statusPopup.dismiss();
		} else {
			createStatusPopup();
		}
	}

	private void dismissStatusPopup() {
		statusPopup.dismiss();
	}

	private void loadScreenSize() {
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Each watcher clamps its field in afterTextChanged. setText fires the watcher again, but the
	 * new value is already inside the limit, so it changes nothing more.
	 */
	public void bindTextWatchers() {

		etT.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Temperature is checked only once it has two or more characters without spaces,
				// so a lone "4" passes through. "45" becomes "40.0", and "9." parses to 9.0, which
				// becomes "10.0". Temperature is the only field with a lower bound.
				if (etT.getText().toString().replace(" ", "")
						.length() >= 2) {

					if (Double.parseDouble(etT.getText()
							.toString().replace(" ", "")) > 40.0) {
						etT.setText("40.0");
					} else if (Double.parseDouble(etT.getText()
							.toString().replace(" ", "")) < 10.0) {
						etT.setText("10.0");
					}

				}
			}
		});



		etBG.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Dots are removed only for the emptiness test, so a lone "." is skipped, while
				// the full text is parsed. Example: "40" exceeds 35.5 and is replaced by "35.5".
				if (etBG.getText().toString().replace(" ", "").replace(".", "").length() > 0) {

					if (Double.parseDouble(etBG.getText().toString()
							.replace(" ", "")) > 35.5) {
						etBG.setText("35.5");
					}

				}
			}
		});

		etTG.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (etTG.getText().toString().replace(" ", "").replace(".", "").length() > 0) {

					// TG uses the same 35.5 cap as BG.
					if (Double.parseDouble(etTG.getText().toString()
							.replace(" ", "")) > 35.5) {
						etTG.setText("35.5");
					}

				}
			}
		});

		etCH.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (etCH.getText().toString().replace(" ", "").replace(".", "").length() > 0) {

					// Values above 50 become "50.0", and exactly 50 stays.
					if (Double.parseDouble(etCH.getText().toString()
							.replace(" ", "")) > 50) {
						etCH.setText("50.0");
					}

				}
			}
		});

		etUA.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (etUA.getText().toString().replace(" ", "").replace(".", "").length() > 0) {

					// Values above 1000 are replaced by "999", so "1200" becomes "999" while
					// exactly "1000" is kept.
					if (Double.parseDouble(etUA.getText().toString()
							.replace(" ", "")) > 1000) {
						etUA.setText("999");
					}

				}
			}
		});

	}

	/**
	 * Handles the clicks bound by the injector, choosing the branch from the clicked view's id.
	 */
	public void OnClickEvent(View v) {
		switch (v.getId()) {

			
		case R.id.tv_point:
			Intent pcoIntent = new Intent(getActivity(), ProtocolActivity.class);
			// ProtocolActivity receives the extra "type" with the value 2.
			pcoIntent.putExtra("type", 2);
			startActivity(pcoIntent);
			break;
			
		case R.id.tv_date:

			showDatePicker();
			break;
		case R.id.tv_time:
			showTimePicker();
			break;
		case R.id.btn_save:
			testData = new ProjectTestData();
			testData.setId(recordKey);
			// Joins the two labels, for example "2020-01-02" and "09:05" give "2020-01-02 09:05".
			testData.setDatetime(tvDate.getText() + " "
					+ tvTime.getText());
			testData.setStatus(statusIndex);
			// Unlike the other four inputs, the temperature text is not trimmed.
			temperatureText = etT.getText().toString();
			bgText = etBG.getText().toString().trim();
			tgText = etTG.getText().toString().trim();
			chText = etCH.getText().toString().trim();
			uaText = etUA.getText().toString().trim();

			L.log("db_btn_save1",  "用户" + testData.getId() +" 状态"+statusIndex+
                                            "   时间"+tvDate.getText() + " "
					+ tvTime.getText() + "   温度 " + temperatureText
					+ "   血糖" + bgText + "  甘油三酯" + tgText + " 胆固醇"
					+ chText + "   尿酸" + uaText);

			// 体温不计入是否需要保存的判断
			boolean needDB = false;
			// Temperature fills the record but never sets needDB, so a temperature entered alone
			// never reaches the save dialog.
			if (!TextUtils.isEmpty(temperatureText.replace(".", ""))) {
				testData.setTemperature(Double
						.parseDouble(temperatureText));
			}else {
				testData.setTemperature(null);
			}
			if (!TextUtils.isEmpty(bgText.replace(".", ""))) {
				testData.setBG(Double.parseDouble(bgText));
				needDB = true;
			}else{
				testData.setBG(null);
			}

			// TG, CH and UA are kept only when statusIndex is 1. In any other status they are
			// stored as null even if typed, as the dialog's message warns.
			if (!TextUtils.isEmpty(tgText.replace(".", "")) && statusIndex == 1) {
				testData.setTG(Double.parseDouble(tgText));
				needDB = true;
			}else{
				testData.setTG(null);
			}
			if (!TextUtils.isEmpty(chText.replace(".", "")) && statusIndex == 1) {
				testData.setCH(Double.parseDouble(chText));
				needDB = true;
			}else {
				testData.setCH(null);
			}

			if (!TextUtils.isEmpty(uaText.replace(".", "")) && statusIndex == 1) {
				testData.setUA(Double.parseDouble(uaText));
				needDB = true;
			}else{
				testData.setUA(null);
			}

			// needDB is true when BG is present, or when any of TG, CH or UA is present with
			// statusIndex 1. Otherwise a toast asks for input.
			if (needDB) {

				L.log("db_btn_save2", testData.toString());
				showSaveDialog();

			} else {
				L.toast(getActivity(), "请输入数据");
			}

			break;
		case R.id.tv_tatus:
			toggleStatusPopup();
			// On the first click toggleStatusPopup creates the popup, which is then shown centred
			// over rootView.
			statusPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			break;
		}
	}

	// 设置日期
	public void showDatePicker() {
		// The picker opens at the date currently shown, parsed as yyyy-MM-dd. onDateSet writes the
		// chosen date back in the same format.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtils.parse("yyyy-MM-dd", tvDate.getText()
				.toString()));
		MonPickerDialog datePicker = new MonPickerDialog(getActivity(),

				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {

						calendar.set(Calendar.YEAR, year);
						calendar.set(Calendar.MONTH, monthOfYear);
						calendar.set(Calendar.DATE, dayOfMonth);

						String time = DateUtils.format("yyyy-MM-dd", calendar.getTime());
						tvDate.setText(time);

					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));

		datePicker.show();
	}

	/*
	 * 设置时间
	 */
	public void showTimePicker() {
		// The time picker opens at the current clock time, not at the time shown, and uses the
		// 24-hour view.
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minuts = calendar.get(Calendar.MINUTE);

		TimePickerDialog timePicker = new TimePickerDialog(getActivity(),
				new TimePickerDialog.OnTimeSetListener() {

					public void onTimeSet(TimePicker view, int hourOfDay,
										  int minute) {
						String hours = hourOfDay + "";
						String minutes = minute + "";
						// Zero padding gives HH:mm; for example 9 and 5 become "09:05".
						if (minute < 10)
							minutes = "0" + minute;
						if (hourOfDay < 10)
							hours = "0" + hourOfDay;
						tvTime.setText(hours + ":" + minutes);

						 // Choosing a time replaces any status picked from the popup with the meal
						 // index for that time, which also selects the label from
						 // TimeDataArray.mealTimeLabels.
						 statusIndex = TimeDataArray.findMealIndex(tvTime
								.getText().toString());
						tvTatus.setText(TimeDataArray.mealTimeLabels[statusIndex]);
					}
				}, hour, minuts, true);

		timePicker.show();
	}

	public void showSaveDialog() {

		// The dialog's content is swapped for this custom layout once it is shown.
		RelativeLayout saveLayout = (RelativeLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.alert_dialog, null);
		TextView saveTitle = (TextView) saveLayout
				.findViewById(R.id.dialog_title);
		saveTitle.setText("提示");
		TextView saveMessage = (TextView) saveLayout
				.findViewById(R.id.dialog_text);
		saveMessage.setText("甘油三酯，胆固醇，尿酸只在空腹状态下数据有效，其他状态数据将不被保存！！！");

		final Dialog dialog = new AlertDialog.Builder(getActivity())
				.create();
		dialog.show();
		dialog.getWindow().setContentView(saveLayout);

		Button saveOK = (Button) saveLayout.findViewById(R.id.dialog_button);
		saveOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Stores testData in "pdatas" with recordKey as its id. Success closes the host
				// activity, and the dialog is dismissed in both cases.
				if (dbManager.saveOrUpdate(testData, "pdatas")) {
					L.toast(getActivity(), "保存完成");
					getActivity().finish();

				} else {
					L.toast(getActivity(), "保存失败");
				}

				dialog.dismiss();
			}
		});
		Button saveCanel = (Button) saveLayout
				.findViewById(R.id.dialog_button2);
		saveCanel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

	}

	/**
	 * Index into TimeDataArray.mealTimeLabels. The option-to-index mapping lives in onClick below.
	 */
	int statusIndex = 0;

	/**
	 * Closes the popup, then maps each option to an index. status_1 to status_4 give 0 to 3, and
	 * status_6 to status_9 give 4 to 7. These labels come from string resources, not from
	 * mealTimeLabels.
	 */
	@Override
	public void onClick(View v) {

		dismissStatusPopup();

		if (v.getId() == R.id.status_1) {
			tvTatus.setText(getResources().getString(
					R.string.time_status_1));
			statusIndex = 0;
		} else if (v.getId() == R.id.status_2) {
			tvTatus.setText(getResources().getString(
					R.string.time_status_2));
			statusIndex = 1;
		} else if (v.getId() == R.id.status_3) {
			tvTatus.setText(getResources().getString(
					R.string.time_status_3));
			statusIndex = 2;
		} else if (v.getId() == R.id.status_4) {
			tvTatus.setText(getResources().getString(
					R.string.time_status_4));
			statusIndex = 3;
		} else if (v.getId() == R.id.status_6) {
			tvTatus.setText(getResources().getString(
					R.string.aps_tx));
			statusIndex = 4;
		} else if (v.getId() == R.id.status_7) {
			tvTatus.setText(getResources().getString(
					R.string.b3h_tx));
			statusIndex = 5;
		} else if (v.getId() == R.id.status_8) {
			tvTatus.setText(getResources().getString(
					R.string.b5h_tx));
			statusIndex = 6;
		} else if (v.getId() == R.id.status_9) {
			tvTatus.setText(getResources().getString(
					R.string.b7h_tx));
			statusIndex = 7;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The order matters. inject must fill the fields before bindTextWatchers and the date and
		// time setup use them.
		rootView = inflater.inflate(R.layout.fragment_measure_h,
				container, false);
		ButterKnife.inject(this, rootView);

		// SPUtils.get returns an Object, so the login flag is tested with equals(true).
		if (SPUtils.get(getActivity(),"isLogin", false).equals(
				true)) {
			recordKey =  ((String)SPUtils.get(getActivity(),"pNum", "")) + "temp";
		} else {
			recordKey ="temp";
		}

		bindTextWatchers();

		dbManager = new DBManager(getActivity());
		// Characters 0 to 9 of the current time become the date label, which showDatePicker later
		// parses as yyyy-MM-dd. Characters 11 to 15 become the time label.
		tvDate.setText(DateUtils.getCurrentTime().substring(0,
				10));
		tvTime.setText(DateUtils.getCurrentTime().substring(11, 16));

		// The initial status is worked out from the current time, the same way as after a time is
		// picked.
		statusIndex = TimeDataArray.findMealIndex(tvTime
				.getText().toString());
		tvTatus.setText(TimeDataArray.mealTimeLabels[statusIndex]);

		return rootView;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Closes the DBManager opened in onCreateView.
		dbManager.close();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the "DataMeasureH" page tracking started in onResume.
		MobclickAgent.onPageEnd("DataMeasureH");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts page tracking under the same name that onPause ends.
		MobclickAgent.onPageStart("DataMeasureH"); // 统计页面
	}

}
