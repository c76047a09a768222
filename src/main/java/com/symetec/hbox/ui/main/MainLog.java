package com.symetec.hbox.ui.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Diary list screen. Logged out, it shows the login prompt. Logged in, it loads diaries starting
 * at todayDate, and each pull-up loads more starting at lastLogDate.
 */
public class MainLog extends Fragment implements YListView.IYListViewListener{

	// 以下控件由 MainLog$$ViewInjector 注入
	ImageButton btnDataSelect;
	Button btnNewLog;

	RelativeLayout rlHasData;

	RelativeLayout rlMylogNone;
	YListView listLog;

	RelativeLayout rlGoLogin;
	ImageButton ibAddNewLog;

	MyLogAdapter adapter;
	// 日记显示列表
	List<String> logItems = null;
	private View rootView;
	private Handler handler;
	// 上拉加载使用的最后一条日记的日期
	String lastLogDate = DateUtils.getCurrentDateTime().substring(0, 10);
	/**
	 * Fixed when the fragment is created. Resume and pull-down both query this value, not the
	 * current date.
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
		// The view fields used below are null until this injection has run, so the list setup must
		// come after it.
		ButterKnife.inject(this, rootView);
		
		handler = new Handler();
		logItems = new ArrayList<String>();

		// 初始化listview控件
		listLog.setPullRefreshEnable(true);
		// Pull-up stays off until MainLog$2 receives a page of 20 or more entries.
		listLog.setPullLoadEnable(false);

		adapter = new MyLogAdapter(getActivity(), logItems);
		listLog.setAdapter(adapter);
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
		MobclickAgent.onPageEnd("MainLog");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainLog"); // 统计页面
		L.log("fragment", "Fragment2···onResume~~~");
		// The stored value is compared with a boxed true. A missing key falls back to the false
		// default and shows the login prompt.
		if (SPUtils.get(this.getActivity(), "isLogin", false).equals(true)) {
			rlGoLogin.setVisibility(View.GONE);
			rlHasData.setVisibility(View.VISIBLE);
			if (Config.isNetworkAvailable(this.getActivity())) {
				L.log("已登录+有网络");
				// Cleared before loading, so each resume rebuilds the list from todayDate instead
				// of appending to what is shown.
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
	 * Stops both the pull-down and pull-up indicators, whichever gesture started the request.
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
		MainLog$MonPickerDialog dpd = new MainLog$MonPickerDialog(this, getActivity(),
				new MainLog$1(this, calendar), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dpd.show();

	}

	// 和后台交互~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	public void onButtonClick(View v) {
		int id = v.getId();
		Intent intent = new Intent();
		switch (id) {
		case R.id.ib_add_new_log:
			// Checks whether today already has a diary before any editor opens.
			loadDateDiary(DateUtils.getCurrentDateTime().substring(0, 10));

			break;
		case R.id.btn_newlog:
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
			// Finishing the host activity keeps back from returning to this logged-out screen.
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	// 加载日记
	public void loadDiaries(String time) {
		// Sends the cookie and the stored "uuuid" and "pNum" values. A value that was never stored
		// is sent as an empty string.
		String cookie = Config.getCookieString(getActivity());

		RequestParams param = new RequestParams();
		param.put("uuuid", SPUtils.get(getActivity(), "uuuid", "").toString());
		String phoneNum = SPUtils.get(getActivity(), "pNum", "").toString();

		L.log("账号-------" + phoneNum);
		L.log("账号-------" + time);
		param.put("uphone", phoneNum);
		param.put("dtime", time);

		// MainLog$2 appends the results to logItems. Callers that want a fresh list clear it
		// first.
		HboxRestClient.request("diary/queryDiary", param, cookie,
				new MainLog$2(this));

	}

	// 查询指定日期的日记
	public void loadDateDiary(String dateString) {
		// MainLog$5 dismisses this dialog when the request completes.
		Config.showProgressDialog(getActivity(), "请稍后...");
		
		String cookie = Config.getCookieString(getActivity());

		RequestParams param = new RequestParams();
		param.put("uuuid", SPUtils.get(getActivity(), "uuuid", "").toString());
		String phoneNum = SPUtils.get(getActivity(), "pNum", "").toString();

		L.log("指定日期日记查询-------" + phoneNum);
		param.put("uphone", phoneNum);
		param.put("dtime", dateString);

		HboxRestClient.request("diary/queryDateDiary", param, cookie,
				new MainLog$5(this, dateString));

	}

	// 对话框
	public void showExistDialog(final String datetime) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.customalertdialog, null);
		((TextView) layout.findViewById(R.id.title_tv))
				.setText(R.string.statu_hint);
		((TextView) layout.findViewById(R.id.msg_tv))
				.setText("  日记已经存在了喔，您要浏览或者修改它么?");

		final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
		// Shown before setContentView, because AlertDialog builds its own content on show and
		// would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(layout);

		Button btn = (Button) layout.findViewById(R.id.ok_btn);
		// The ok button opens the entry read-only, and the cancel button opens it for editing.
		btn.setText("浏览");
		btn.setOnClickListener(new MainLog$3(this, datetime, dialog));

		Button cancel_btn = (Button) layout.findViewById(R.id.cancel_btn);
		cancel_btn.setText("修改");
		cancel_btn.setOnClickListener(new MainLog$4(this, datetime, dialog));
	}

	// 上拉刷新
	@Override
	public void onLoadMore() {
		// Both gestures wait 2000 ms, then start the request. finishRefresh runs right after the
		// request starts, not when the response arrives.
		handler.postDelayed(new MainLog$7(this), 2000);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		handler.postDelayed(new MainLog$6(this), 2000);
	}
}
