/*
 * Shows the signed-in user's diary entries in a pull-to-refresh list and lets the user open,
 * browse or start an entry for a chosen date. onResume chooses between the login prompt and the
 * list. When the device is online, it clears logItems and requests entries from todayDate.
 * DiaryPageHandler appends each returned entry string to logItems, records lastLogDate for the
 * next page and switches pull-up loading on or off. Date queries from the add button or
 * MonPickerDialog go through loadDateDiary, whose DateDiaryHandler either offers browse or edit
 * for an existing entry or opens NewMyLog. Pull gestures post delayed tasks on the fragment's
 * Handler, and these tasks call loadDiaries again.
 */
package com.symetec.hbox.ui.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.R;
import com.symetec.hbox.adpter.MyLogAdapter;
import com.symetec.hbox.ui.NewMyLog;
import com.symetec.hbox.ui.account.LoginActivity;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.symetec.hbox.views.ylist.YListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainLog extends Fragment implements YListView.IYListViewListener{

	// 以下控件由 MainLog$$ViewInjector 注入
	ImageButton btnDataSelect;
	Button btnNewLog;

	RelativeLayout rlHasData;

	RelativeLayout rlMylogNone;
	YListView listLog;

	RelativeLayout rlGoLogin;
	ImageButton ibAddNewLog;

	/**
	 * The adapter is built over logItems, and the handlers change that list in place and then call
	 * notifyDataSetChanged.
	 */
	MyLogAdapter adapter;
	// 日记显示列表
	List<String> logItems = null;
	private View rootView;
	private Handler handler;
	// 上拉加载使用的最后一条日记的日期
	String lastLogDate = DateUtils.getCurrentDateTime().substring(0, 10);
	/**
	 * Both dates take the first ten characters of the current date-time string and are fixed when
	 * the fragment object is created; onResume and pull-down refresh always query from todayDate.
	 */
	String todayDate = DateUtils.getCurrentDateTime().substring(0, 10);

	/**
	 * Holds the full current date-time until the picker sets a "yyyy-MM-dd" date.
	 */
	String selectedDate = DateUtils.getCurrentDateTime();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_mylog, container, false);
		// Must run before listLog is used below, because this call fills listLog and the other
		// view fields from rootView.
		ButterKnife.inject(this, rootView);
		
		handler = new Handler();
		// Handlers add to this same list and then notify the adapter, so later code clears it
		// instead of replacing it.
		logItems = new ArrayList<String>();

		// 初始化listview控件
		listLog.setPullRefreshEnable(true);
		// Pull-up stays off until DiaryPageHandler receives a page of 20 or more entries.
		listLog.setPullLoadEnable(false);

		adapter = new MyLogAdapter(getActivity(), logItems);
		listLog.setAdapter(adapter);
		// Pull gestures call back into onRefresh and onLoadMore of this fragment.
		listLog.setYListViewListener(this);

		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("MainLog");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainLog"); // 统计页面
		L.log("fragment", "Fragment2···onResume~~~");
		// SPUtils.get returns an Object that is compared with a boxed true, so a missing key falls
		// back to false and shows the login prompt.
		if (SPUtils.get(this.getActivity(), "isLogin", false).equals(true)) {
			rlGoLogin.setVisibility(View.GONE);
			rlHasData.setVisibility(View.VISIBLE);
			if (Config.isNetworkAvailable(this.getActivity())) {
				L.log("已登录+有网络");
				// Cleared before the request because DiaryPageHandler only appends; without this,
				// each resume would add the same entries again.
				logItems.clear();
				loadDiaries(todayDate);
				
			} else {
				L.log("已登录+无网络");
				L.showTip(getActivity(), "网络异常");
			}
		} else {
			L.log("未登录");
			rlGoLogin.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Ends both the pull-down and pull-up indicators, whichever gesture started them; the delayed
	 * tasks call it right after they issue the request.
	 */
	final void finishRefresh() {
		listLog.stopRefresh();
		listLog.stopLoadMore();
		listLog.setRefreshTime("刚刚");
	}

	// 选择器~~~~~~
	public void showDatePicker() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());

		// Opens on today's date. The listener stores the picked date and runs the query.
		MonPickerDialog picker = new MonPickerDialog(this, getActivity(),
				new PickedDateListener(this, calendar), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		picker.show();

	}

	// 和后台交互~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	public void onButtonClick(View v) {
		// Every click wired by the view injector arrives here and is routed by view id.
		int id = v.getId();
		Intent intent = new Intent();
		switch (id) {
		// The add button does not open the editor directly: it first asks the server whether today
		// already has an entry, and DateDiaryHandler decides what happens next.
		case R.id.ib_add_new_log:
			loadDateDiary(DateUtils.getCurrentDateTime().substring(0, 10));

			break;
		case R.id.btn_newlog:
			// Opens the editor in edit mode with the full current date-time and does not check for
			// an existing entry.
			intent.setClass(getActivity(), NewMyLog.class);
			intent.putExtra("edit", true);
			intent.putExtra("datetime", DateUtils.getCurrentDateTime());
			startActivity(intent);
			break;
		case R.id.btn_data_select:
			showDatePicker();
			break;
		case R.id.btn_go_login:
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			// Finishes the host activity, so going back from the login screen does not return to
			// it.
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	// 加载日记
	public void loadDiaries(String time) {
		// Each request sends the session cookie plus uuuid and pNum from SPUtils; each value
		// defaults to an empty string when it is unset.
		String cookie = Config.getCookieString(getActivity());

		RequestParams param = new RequestParams();
		param.put("uuuid", SPUtils.get(getActivity(), "uuuid", "").toString());
		String phoneNum = SPUtils.get(getActivity(), "pNum", "").toString();

		L.log("账号-------" + phoneNum);
		L.log("账号-------" + time);
		param.put("uphone", phoneNum);
		// dtime is the starting point of the query: todayDate for a fresh list, lastLogDate for
		// the next page.
		param.put("dtime", time);

		// DiaryPageHandler appends the results to logItems. Callers that want a fresh list clear it
		// first.
		HboxRestClient.request("diary/queryDiary", param, cookie,
				new DiaryPageHandler(this));

	}

	// 查询指定日期的日记
	public void loadDateDiary(String dateString) {
		// DateDiaryHandler dismisses this dialog when the request completes.
		Config.showProgressDialog(getActivity(), "请稍后...");
		
		String cookie = Config.getCookieString(getActivity());

		RequestParams param = new RequestParams();
		param.put("uuuid", SPUtils.get(getActivity(), "uuuid", "").toString());
		String phoneNum = SPUtils.get(getActivity(), "pNum", "").toString();

		L.log("指定日期日记查询-------" + phoneNum);
		param.put("uphone", phoneNum);
		param.put("dtime", dateString);

		// The handler keeps dateString, so its dialog or editor uses the queried date and not
		// selectedDate.
		HboxRestClient.request("diary/queryDateDiary", param, cookie,
				new DateDiaryHandler(this, dateString));

	}

	// 对话框
	public void showExistDialog(final String datetime) {
		// The custom layout replaces the AlertDialog's own content; it is set on the dialog window
		// after show(), once that window exists.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.customalertdialog, null);
		((TextView) layout.findViewById(R.id.title_tv))
				.setText(R.string.statu_hint);
		((TextView) layout.findViewById(R.id.msg_tv))
				.setText("  日记已经存在了喔，您要浏览或者修改它么?");

		final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(layout);

		// The positive button browses read-only (edit false) and the negative one edits (edit
		// true); both pass the same datetime and close the dialog.
		Button btn = (Button) layout.findViewById(R.id.ok_btn);
		btn.setText("浏览");
		btn.setOnClickListener(new BrowseButtonListener(this, datetime, dialog));

		Button cancel_btn = (Button) layout.findViewById(R.id.cancel_btn);
		cancel_btn.setText("修改");
		cancel_btn.setOnClickListener(new EditButtonListener(this, datetime, dialog));
	}

	// 上拉刷新
	@Override
	public void onLoadMore() {
		// After 2000 ms, LoadMoreTask queries from lastLogDate without clearing the list, so the
		// new page is appended to what is shown.
		handler.postDelayed(new LoadMoreTask(this), 2000);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// After 2000 ms, RefreshTask clears the list and reloads it from todayDate.
		handler.postDelayed(new RefreshTask(this), 2000);
	}

	/**
	 * Stores the picked date in selectedDate as "yyyy-MM-dd" and queries that date; cancel never
	 * gets here.
	 */
	private static class PickedDateListener
		implements DatePickerDialog.OnDateSetListener
	{
		final MainLog mainLog;
		private final Calendar calendar;

		PickedDateListener(MainLog mainLog, Calendar calendar)
		{
			this.mainLog = mainLog;
			this.calendar = calendar;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			// The month is zero-based, so March arrives as 2.
			this.calendar.set(Calendar.YEAR, year);
			this.calendar.set(Calendar.MONTH, monthOfYear);
			this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// Only the date fields are set on the calendar that opened the picker; the time of day
			// it still holds is dropped by the yyyy-MM-dd format.
			this.mainLog.selectedDate = DateUtils.formatDate("yyyy-MM-dd", this.calendar.getTime());
			this.mainLog.loadDateDiary(this.mainLog.selectedDate);
		}
	}

	/**
	 * Handles one page of diary entries: retcode 0000 with a non-empty queryDiary array fills the
	 * list, and the other codes switch the visible panel or paging.
	 */
	private static class DiaryPageHandler extends JsonHttpResponseHandler
	{
		final MainLog mainLog;

		DiaryPageHandler(MainLog mainLog)
		{
			this.mainLog = mainLog;
		}

		@Override
		public void onFinish()
		{
			// Runs after both success and failure, so the shared progress dialog is closed on
			// every outcome.
			Config.dismissProgressDialog();
			super.onFinish();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
		{
			L.showTip(this.mainLog.getActivity(), "网络异常");
			super.onFailure(statusCode, headers, responseString, throwable);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
		{
			L.showTip(this.mainLog.getActivity(), "网络异常");
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response)
		{
			L.log("response", response.toString());
			// Any response other than status 200 with a retcode key is handed to the superclass
			// and changes nothing on screen.
			if (statusCode == 200 && response.has("retcode"))
			{
				try
				{
					if (response.getString("retcode").equals("0000"))
					{
						// getJSONObject and getJSONArray throw JSONException when data or
						// queryDiary is missing; the catch below then leaves the list unchanged.
						JSONArray array = response.getJSONObject("data").getJSONArray("queryDiary");
						// An empty array under 0000 changes nothing, so the panels and paging stay
						// as they were.
						if (array.length() > 0)
						{
							L.log("XXXXXX", "日记访问，有数据");
							this.mainLog.rlMylogNone.setVisibility(View.GONE);
							this.mainLog.rlHasData.setVisibility(View.VISIBLE);
							this.mainLog.ibAddNewLog.setVisibility(View.VISIBLE);
							this.mainLog.listLog.setVisibility(View.VISIBLE);
							for (int index = 0; index < array.length(); ++index)
							{
								this.mainLog.logItems.add(array.get(index).toString());
							}
							// 设置上拉加载使用的最后一条日记的日期
							if (array.length() > 0)
							{
								// The first ten characters of the last appended entry become the
								// start of the next page; after a 20-entry page, it is the prefix
								// of the twentieth entry.
								this.mainLog.lastLogDate = this.mainLog.logItems.get(this.mainLog.logItems.size() - 1).substring(0, 10);
							}
							// Fewer than 20 entries marks the last page: a page of 12 turns
							// pull-up off, and a page of 20 or more leaves it on.
							if (array.length() < 20)
								this.mainLog.listLog.setPullLoadEnable(false);
							else
								this.mainLog.listLog.setPullLoadEnable(true);
							this.mainLog.adapter.notifyDataSetChanged();
						}
					}
					else if (response.getString("retcode").equals("0013"))
					{
						// 0013 only stops further paging; the entries already shown stay.
						this.mainLog.listLog.setPullLoadEnable(false);
					}
					else if (response.getString("retcode").equals("0010"))
					{
						L.log("XXXXXX", "日记访问，无数据");
						this.mainLog.rlHasData.setVisibility(View.GONE);
						this.mainLog.rlMylogNone.setVisibility(View.VISIBLE);
					}
					else if (response.getString("retcode").equals("2002"))
					{
						L.log("XXXXXX", "日记访问，未登录");
						// Clearing all preferences signs the user out. VerCode is read first, with
						// -1 when unset, and written back so it survives the clear; the cast needs
						// VerCode to be stored as an int.
						int verCode = (Integer) SPUtils.get(this.mainLog.getActivity(), "VerCode", -1);
						SPUtils.clear(this.mainLog.getActivity());
						SPUtils.put(this.mainLog.getActivity(), "VerCode", verCode);
						this.mainLog.rlHasData.setVisibility(View.GONE);
						this.mainLog.rlGoLogin.setVisibility(View.VISIBLE);
					}
					else
					{
						L.log("XXXXXX", "日记访问，无数据查询失败");
						this.mainLog.rlHasData.setVisibility(View.GONE);
						this.mainLog.rlMylogNone.setVisibility(View.VISIBLE);
						L.showToast(this.mainLog.getActivity(), "查询失败");
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			super.onSuccess(statusCode, headers, response);
		}
	}

	/**
	 * Opens NewMyLog read-only for the existing entry's date and closes the confirmation dialog.
	 */
	private static class BrowseButtonListener 
		implements View.OnClickListener
	{
		final MainLog mainLog;
		private final String datetime;
		private final Dialog dialog;

		BrowseButtonListener(MainLog mainLog, String datetime, Dialog dialog)
		{
			this.mainLog = mainLog;
			this.datetime = datetime;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view)
		{
			Intent intent = new Intent();
			intent.setClass(this.mainLog.getActivity(), NewMyLog.class);
			intent.putExtra("edit", false);
			intent.putExtra("datetime", this.datetime);
			this.mainLog.startActivity(intent);
			this.dialog.dismiss();
		}
	}

	/**
	 * Opens NewMyLog editable for the existing entry's date and closes the confirmation dialog.
	 */
	private static class EditButtonListener
		implements View.OnClickListener
	{
		final MainLog mainLog;
		private final String datetime;
		private final Dialog dialog;

		EditButtonListener(MainLog mainLog, String datetime, Dialog dialog)
		{
			this.mainLog = mainLog;
			this.datetime = datetime;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view)
		{
			Intent intent = new Intent();
			intent.setClass(this.mainLog.getActivity(), NewMyLog.class);
			intent.putExtra("edit", true);
			intent.putExtra("datetime", this.datetime);
			this.mainLog.startActivity(intent);
			this.dialog.dismiss();
		}
	}

	/**
	 * Decides what a date query leads to: 0000 offers browse or edit through showExistDialog, 0010
	 * opens the editor for that date, 0006 shows a failure toast, and any other code does nothing.
	 */
	private static class DateDiaryHandler extends JsonHttpResponseHandler
	{
		final MainLog mainLog;
		private final String dateString;

		DateDiaryHandler(MainLog mainLog, String dateString)
		{
			this.mainLog = mainLog;
			this.dateString = dateString;
		}

		@Override
		public void onFinish()
		{
			L.log("指定日期日记查询完成");
			Config.dismissProgressDialog();
			super.onFinish();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
		{
			L.showTip(this.mainLog.getActivity(), "网络异常");
			super.onFailure(statusCode, headers, responseString, throwable);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
		{
			L.showTip(this.mainLog.getActivity(), "网络异常");
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response)
		{
			L.log("指定日期日记查询", "接口成功");
			L.log("response", response.toString());
			if (statusCode == 200 && response.has("retcode"))
			{
				try
				{
					if (response.getString("retcode").equals("0000"))
					{
						// 该日期有日记记录
						this.mainLog.showExistDialog(this.dateString);
					}
					else if (response.getString("retcode").equals("0006"))
					{
						// 查询失败
						L.showToast(this.mainLog.getActivity(), "查询失败");
					}
					else if (response.getString("retcode").equals("0010"))
					{
						// 无数据
						Intent intent = new Intent();
						intent.setClass(this.mainLog.getActivity(), NewMyLog.class);
						intent.putExtra("edit", true);
						intent.putExtra("datetime", this.dateString);
						this.mainLog.startActivity(intent);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			super.onSuccess(statusCode, headers, response);
		}
	}

	/**
	 * Pull-down refresh: empties logItems before reloading from todayDate, so the results replace
	 * the current list instead of being added to it.
	 */
	private static class RefreshTask
		implements Runnable
	{
		final MainLog mainLog;

		RefreshTask(MainLog mainLog)
		{
			this.mainLog = mainLog;
		}

		@Override
		public void run()
		{
			this.mainLog.logItems.clear();
			L.log("XXXXXXupTime=", this.mainLog.todayDate);
			this.mainLog.loadDiaries(this.mainLog.todayDate);
			this.mainLog.finishRefresh();
		}
	}

	/**
	 * Pull-up load: requests from lastLogDate and keeps the current entries, so DiaryPageHandler
	 * adds the new page after them.
	 */
	private static class LoadMoreTask
		implements Runnable
	{
		final MainLog mainLog;

		LoadMoreTask(MainLog mainLog)
		{
			this.mainLog = mainLog;
		}

		@Override
		public void run()
		{
			this.mainLog.loadDiaries(this.mainLog.lastLogDate);
			this.mainLog.finishRefresh();
		}
	}

	/**
	 * Date picker that keeps the selection at or before today; PickedDateListener runs the date query when a
	 * date is set.
	 */
	public static class MonPickerDialog extends DatePickerDialog
	{
		final MainLog mainLog;

		@SuppressLint({ "NewApi" })
		public MonPickerDialog(MainLog mainLog,Context context, DatePickerDialog.OnDateSetListener listener, int y,int m, int d)
		{
			super(context, listener, y, m, d);
			this.mainLog = mainLog;
			// The title shows the month one-based: opening with m = 2 shows 3月.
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
				// Re-initialises the picker at the clamped date, with this dialog as its change
				// listener, so the picker moves back to the allowed date.
				view.init(year, month, day, this);
			}
			// With today in zero-based month 5 of the current year, picking month 7 of next year
			// first sets the year to this year, then the month to 5, and then caps the day at
			// today's day of the month.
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
			// The title shows the clamped values, with the month shifted to one-based.
			setTitle(new StringBuilder().append(year).append("年")
					.append(month + 1).append("月").append(day).append("日"));
		}


	}
}
