package com.symetec.hbox.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.adpter.DetailDataListAdapter;
import com.symetec.hbox.bean.DateDataList;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.ui.main.MainActivity;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.views.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DetailDataActivity extends FragmentActivity implements XListView.IXListViewListener{

	/**
	 * Created in onCreate on the main thread; onRefresh and onLoadMore post their loads through it
	 * with a 2000 ms delay.
	 */
	private Handler handler;
	/**
	 * The three view fields are set by DetailDataActivity$$ViewInjector during ButterKnife.inject
	 * and must not be used before that call.
	 */
	TextView tvProduct;
	XListView listView;
	TextView tvTime;

	/**
	 * Holds the same dateList instance that the load methods fill, so after a load they only need
	 * notifyDataSetChanged.
	 */
	DetailDataListAdapter adapter;

	private DBManager dbManager;

	/**
	 * topYear, topMonth and topDay together give the earliest loaded day; topMonth is 1–12 because
	 * DateUtils.getMonth is shifted by one here.
	 */
	int topYear=DateUtils.getYear();

	int topMonth=DateUtils.getMonth()+1;

	/**
	 * bottomYear, bottomMonth and downDay together give the latest loaded day; pull-up loads move
	 * them forward.
	 */
	int bottomYear=DateUtils.getYear();
	int bottomMonth=DateUtils.getMonth()+1;

	/**
	 * Starts at 1 so the initial load begins on the first of the current month; pull-down loads
	 * move it backwards.
	 */
	int topDay=1;

	/**
	 * Starts at today's day of the month; onCreate raises it to at least 20 before the first load.
	 */
	private int downDay=DateUtils.getDayOfMonth();

	/**
	 * Row count after the latest load, refreshed from the adapter.
	 */
	int listCount=0;

	/**
	 * Selects which reading getStatusValue reports and which title is shown: 1 to 4, taken from
	 * the DataType extra, defaulting to 1.
	 */
	int dataType=1;

	/**
	 * Database records for the range being loaded; each load replaces it with a fresh query result
	 * before matching rows.
	 */
	List<ProjectTestData> dataList;
	
	/**
	 * One DateDataList per calendar day in ascending date order: value1 is the yyyy-MM-dd date,
	 * value2 the two-digit day, and value3 to value10 the readings for statuses 0 to 7.
	 */
	private ArrayList<DateDataList> dateList;

	Intent intent;
	
	/**
	 * Record owner passed to every query: the stored pNum when logged in, otherwise "temp".
	 */
	String pNum="temp";
	
	/**
	 * 获取项目监测的数据值
	 * */
	private String getStatusValue(int status, ProjectTestData data) {
		// dataType 1 reports the BG value for every status. dataType 2 to 4 report TG, CH or UA
		// only for status 1 and leave other statuses empty. An unknown dataType gives an empty
		// string. For example, dataType 3 with status 0 yields "".
		String s="";
		switch (dataType) {
		case 1:
			s=s+data.getBG();
			break;
		case 2:
			if (status==1) {
				s=s+data.getTG();
			}else {
				s="";
			}
			break;
		case 3:
			if (status==1) {
				s=s+data.getCH();
			}else {
				s="";
			}
			break;
		case 4:
			if (status==1) {
				s=s+data.getUA();
			}else {
				s="";
			}
			break;
		default:
			break;
		}
		return s;
	}
	
	/**
	 * 在已有的基础上加载固定num条数据
	 * loadtype:1为下拉加载，2为上拉加载
	 * oldDay和olddown分别为旧的topDay和downDay
	 * */
	private ArrayList<DateDataList> loadData(int num,int loadtype){
		// Adds num day rows to dateList and returns that same list. loadtype 1 puts the num days
		// before the top day in front; any other value appends the num days after downDay. With
		// num 20, each load crosses at most one month boundary. Each branch queries the records
		// once, builds rows in date order, matches each record to a row by the first ten
		// characters of its datetime, and finally moves the top or bottom markers.
		DateDataList data;
		int newYear = 0;
		int newMonth = 0;
		if (loadtype==1) {
			L.log("下拉加载~~");
			/****
			 * 1、判断新的加载日期是否超过月初
			 * 2、超过则需分两次加载数据
			 *   1）加载一次该月剩余的天数，
			 *   2）加载一次不足条数的上月
			 * 3、不超过则直接加载当月数据
			 */
			int  oldDay= topDay;
			int oldMonth=topMonth;
			int oldYear=topYear;
			// dataList is cleared and then replaced by the query result, so the rows below only
			// see records from this query.
			dataList.clear();
			dataList=dbManager.queryByDateRangeExclusive("pdatas", oldYear, oldMonth, oldDay - 1,pNum);
			// Case 1, enough days remain above the top day: with topDay 25 and num 20, days 24
			// down to 5 are built and topDay becomes 5.
			if ((oldDay-num)>0) {
				L.log("下拉加载~~情况1");
				newYear = oldYear;
				newMonth = oldMonth;
				String numStr1;
				if (newMonth<10) {
					numStr1="0"+newMonth;
				}else {
					numStr1=""+newMonth;
				}
				// Rows are built from the latest day down, each inserted at index 0, so the list
				// stays ascending: 24 goes in first, then 23 in front of it, and so on.
				for (int i = oldDay-1; i >=oldDay-num; i--) {
					data=new DateDataList();
					if (i < 10) {
						data.setValue2("0" + i);
					} else {
						data.setValue2("" + i);
					}
					data.setValue1(topYear + "-" + numStr1 + "-"
							+ data.getValue2());
					// A record whose datetime starts with this row's yyyy-MM-dd fills the column
					// for its status, 0 to 7 mapping to value3 to value10. Other statuses are
					// ignored, and a later record with the same day and status overwrites an
					// earlier one.
					for (ProjectTestData item : dataList) {
						L.logWithTag("dbX", item.toString());
						if (item.getDatetime().substring(0, 10)
								.equals(topYear + "-" + numStr1 + "-"
										+ data.getValue2())) {
							switch (item.getStatus()) {
							case 0:
								data.setValue3(getStatusValue(item.getStatus(),item));
								break;
							case 1:
								data.setValue4(getStatusValue(item.getStatus(),item));
								break;
							case 2:
								data.setValue5(getStatusValue(item.getStatus(),item));
								break;
							case 3:
								data.setValue6(getStatusValue(item.getStatus(),item));
								break;
							case 4:
								data.setValue7(getStatusValue(item.getStatus(),item));
								break;
							case 5:
								data.setValue8(getStatusValue(item.getStatus(),item));
								break;
							case 6:
								data.setValue9(getStatusValue(item.getStatus(),item));
								break;
							case 7:
								data.setValue10(getStatusValue(item.getStatus(),item));
								break;
							}
						}
					}
					dateList.add(0,data);
				}
				topDay=oldDay-num;
			} else if (oldDay!=1) {
				// Case 2, the top day is past the 1st but fewer than num days remain above it:
				// with topDay 8 and num 20, days 7 to 1 are added, then the last 13 days of the
				// previous month.
				L.log("下拉加载~~情况2----1");
				int topMonthDays=oldDay-1;
				//先加载本月
				for (int i = oldDay-1; i >=1; i--) {
					L.log("下拉加载~~情况2----1---加载1");
					data=new DateDataList();
					if (i < 10) {
						data.setValue2("0" + i);
					} else {
						data.setValue2("" + i);
					}
					String numStr1;
					if (topMonth<10) {
						numStr1="0"+topMonth;
					}else {
						numStr1=""+topMonth;
					}
					data.setValue1(topYear + "-" + numStr1 + "-"
							+ data.getValue2());
					for (ProjectTestData item : dataList) {
						if (item.getDatetime().substring(0, 10)
								.equals(topYear + "-" + numStr1 + "-"
										+ data.getValue2())) {
							switch (item.getStatus()) {
							case 0:
								data.setValue3(getStatusValue(item.getStatus(),item));
								break;
							case 1:
								data.setValue4(getStatusValue(item.getStatus(),item));
								break;
							case 2:
								data.setValue5(getStatusValue(item.getStatus(),item));
								break;
							case 3:
								data.setValue6(getStatusValue(item.getStatus(),item));
								break;
							case 4:
								data.setValue7(getStatusValue(item.getStatus(),item));
								break;
							case 5:
								data.setValue8(getStatusValue(item.getStatus(),item));
								break;
							case 6:
								data.setValue9(getStatusValue(item.getStatus(),item));
								break;
							case 7:
								data.setValue10(getStatusValue(item.getStatus(),item));
								break;
							}
						}
					}
					dateList.add(0,data);
				}
				//加载上月
				if (oldMonth-1<1) {
					newYear=oldYear-1;
					newMonth=12;
				} else {
					newYear=oldYear;
					newMonth=oldMonth-1;
				}
				int mDays=DateUtils.getMaxDayOfMonth(newYear, newMonth);
				// Loads num minus the days just added; for a 30-day previous month and 13 missing
				// rows, i runs from 30 down to 18.
				for (int i = mDays; i >mDays-(num-topMonthDays); i--) {
					L.log("下拉加载~~情况2----1---加载2");
					data=new DateDataList();
					if (i < 10) {
						data.setValue2("0" + i);
					} else {
						data.setValue2("" + i);
					}
					String numStr1;
					if (newMonth<10) {
						numStr1="0"+newMonth;
					}else {
						numStr1=""+newMonth;
					}
					data.setValue1(newYear + "-" + numStr1 + "-"
							+ data.getValue2());
					for (ProjectTestData item : dataList) {
						if (item.getDatetime().substring(0, 10)
								.equals(newYear + "-" + numStr1 + "-"
										+ data.getValue2())) {
							switch (item.getStatus()) {
							case 0:
								data.setValue3(getStatusValue(item.getStatus(),item));
								break;
							case 1:
								data.setValue4(getStatusValue(item.getStatus(),item));
								break;
							case 2:
								data.setValue5(getStatusValue(item.getStatus(),item));
								break;
							case 3:
								data.setValue6(getStatusValue(item.getStatus(),item));
								break;
							case 4:
								data.setValue7(getStatusValue(item.getStatus(),item));
								break;
							case 5:
								data.setValue8(getStatusValue(item.getStatus(),item));
								break;
							case 6:
								data.setValue9(getStatusValue(item.getStatus(),item));
								break;
							case 7:
								data.setValue10(getStatusValue(item.getStatus(),item));
								break;
							}
						}
					}
					dateList.add(0,data);
				}
				// The new top day is the last one added, 30 - 13 + 1 = 18 in that example, and the
				// top month and year move to the previous month.
				topDay=mDays-(num-topMonthDays)+1;
				topMonth=newMonth;
				topYear=newYear;
			} else {
				// Case 3, the top day is already the 1st, so all num rows come from the previous
				// month: for a 31-day month and num 20 that is days 31 to 12, leaving topDay 12.
				L.log("下拉加载~~情况2----2");
				int mDays;
				if (oldMonth-1<1) {
					newYear=oldYear-1;
					newMonth=12;
				} else {
					newYear=oldYear;
					newMonth=oldMonth-1;
				}
				mDays=DateUtils.getMaxDayOfMonth(newYear, newMonth);
				for (int i = mDays; i >mDays-num; i--) {
					data=new DateDataList();
					if (i < 10) {
						data.setValue2("0" + i);
					} else {
						data.setValue2("" + i);
					}
					String numStr1;
					if (newMonth<10) {
						numStr1="0"+newMonth;
					}else {
						numStr1=""+newMonth;
					}
					data.setValue1(newYear + "-" + numStr1 + "-"
							+ data.getValue2());
					for (ProjectTestData item : dataList) {
						if (item.getDatetime().substring(0, 10)
								.equals(newYear + "-" + numStr1 + "-"
										+ data.getValue2())) {
							switch (item.getStatus()) {
							case 0:
								data.setValue3(getStatusValue(item.getStatus(),item));
								break;
							case 1:
								data.setValue4(getStatusValue(item.getStatus(),item));
								break;
							case 2:
								data.setValue5(getStatusValue(item.getStatus(),item));
								break;
							case 3:
								data.setValue6(getStatusValue(item.getStatus(),item));
								break;
							case 4:
								data.setValue7(getStatusValue(item.getStatus(),item));
								break;
							case 5:
								data.setValue8(getStatusValue(item.getStatus(),item));
								break;
							case 6:
								data.setValue9(getStatusValue(item.getStatus(),item));
								break;
							case 7:
								data.setValue10(getStatusValue(item.getStatus(),item));
								break;
							}
						}
					}
					dateList.add(0,data);
				}
				topDay=mDays-num+1;
				topMonth=newMonth;
				topYear=newYear;
			}
			L.log("顶部年月"+topYear+topMonth+"topday="+topDay);
		} else{
			/****
			 * 上拉加载方式：
			 *1、先判断当月剩余天数是否足够num条，
			 *2、足够则只加载当月数据；
			 *3、否则跨一个月，加载下月数据
			 */
			L.log("上拉加载~~");
			// Pull-up starts from the last loaded day and the length of its month.
			int olddown=downDay;
			int oldYear = bottomYear;
			int oldMonth = bottomMonth;
			int maxdays=DateUtils.getMaxDayOfMonth(oldYear, oldMonth);
			dataList.clear();
			dataList=dbManager.queryByDateRange("pdatas", bottomYear, bottomMonth, downDay+1,pNum);
			// Case 1, the month has at least num days after downDay: in a 31-day month with
			// downDay 10, days 11 to 30 are appended and downDay becomes 30.
			if ((maxdays-olddown)>=num) {
				L.log("上拉加载~~情况1--不分段");
				for (int i = olddown+1; i <= olddown+num; i++) {
					data=new DateDataList();
					if (i < 10) {
						data.setValue2("0" + i);
					} else {
						data.setValue2("" + i);
					}
					String numStr1;
					if (oldMonth<10) {
						numStr1="0"+oldMonth;
					}else {
						numStr1=""+oldMonth;
					}
					data.setValue1(oldYear + "-" + numStr1 + "-"
							+ data.getValue2());
					for (ProjectTestData item : dataList) {
						if (item.getDatetime().substring(0, 10)
								.equals(oldYear + "-" + numStr1 + "-"
										+ data.getValue2())) {
							switch (item.getStatus()) {
							case 0:
								data.setValue3(getStatusValue(item.getStatus(),item));
								break;
							case 1:
								data.setValue4(getStatusValue(item.getStatus(),item));
								break;
							case 2:
								data.setValue5(getStatusValue(item.getStatus(),item));
								break;
							case 3:
								data.setValue6(getStatusValue(item.getStatus(),item));
								break;
							case 4:
								data.setValue7(getStatusValue(item.getStatus(),item));
								break;
							case 5:
								data.setValue8(getStatusValue(item.getStatus(),item));
								break;
							case 6:
								data.setValue9(getStatusValue(item.getStatus(),item));
								break;
							case 7:
								data.setValue10(getStatusValue(item.getStatus(),item));
								break;
							}
						}
					}
					dateList.add(data);
				}
				downDay=olddown+num;
			} 
			else if ((maxdays-olddown)==0) {
				// Case 2, downDay is the month's last day, so days 1 to num of the next month are
				// appended and downDay becomes num.
				L.log("上拉加载~~情况2--刚好当月最后一天--直接加载下月");
				int nextMonth;
				int nextYear;
				// December rolls over to January of the next year.
				if (oldMonth+1>12) {
					nextMonth=1;
					nextYear=oldYear+1;
				}else {
					nextMonth=oldMonth+1;
					nextYear=oldYear;
				}
				for (int i = 1; i <= num; i++) {
					data=new DateDataList();
					if (i < 10) {
						data.setValue2("0" + i);
					} else {
						data.setValue2("" + i);
					}
					String numStr1;
					if (nextMonth<10) {
						numStr1="0"+nextMonth;
					}else {
						numStr1=""+nextMonth;
					}
					data.setValue1(nextYear + "-" + numStr1 + "-"
							+ data.getValue2());
					for (ProjectTestData item : dataList) {
						if (item.getDatetime().substring(0, 10)
								.equals(nextYear + "-" + numStr1 + "-"
										+ data.getValue2())) {
							switch (item.getStatus()) {
							case 0:
								data.setValue3(getStatusValue(item.getStatus(),item));
								break;
							case 1:
								data.setValue4(getStatusValue(item.getStatus(),item));
								break;
							case 2:
								data.setValue5(getStatusValue(item.getStatus(),item));
								break;
							case 3:
								data.setValue6(getStatusValue(item.getStatus(),item));
								break;
							case 4:
								data.setValue7(getStatusValue(item.getStatus(),item));
								break;
							case 5:
								data.setValue8(getStatusValue(item.getStatus(),item));
								break;
							case 6:
								data.setValue9(getStatusValue(item.getStatus(),item));
								break;
							case 7:
								data.setValue10(getStatusValue(item.getStatus(),item));
								break;
							}
						}
					}
					dateList.add(data);
				}
				downDay=num;
				bottomMonth=nextMonth;
				bottomYear=nextYear;
			}
			else {
				// Case 3, fewer than num days remain: with downDay 30 in a 31-day month, day 31 is
				// appended, then 20 - 1 = 19 days of the next month, leaving downDay 19.
				L.log("上拉加载~~情况3--分段加载--");
				//先加载本月
				for (int i = olddown+1; i <=maxdays ; i++) {
					data=new DateDataList();
					if (i < 10) {
						data.setValue2("0" + i);
					} else {
						data.setValue2("" + i);
					}
					String numStr;
					if (bottomMonth<10) {
						numStr="0"+bottomMonth;
					}else {
						numStr=""+bottomMonth;
					}
					data.setValue1(bottomYear + "-" + numStr + "-"
							+ data.getValue2());
					for (ProjectTestData item : dataList) {
						if (item.getDatetime().substring(0, 10)
								.equals(bottomYear + "-" + numStr + "-"
										+ data.getValue2())) {
							switch (item.getStatus()) {
							case 0:
								data.setValue3(getStatusValue(item.getStatus(),item));
								break;
							case 1:
								data.setValue4(getStatusValue(item.getStatus(),item));
								break;
							case 2:
								data.setValue5(getStatusValue(item.getStatus(),item));
								break;
							case 3:
								data.setValue6(getStatusValue(item.getStatus(),item));
								break;
							case 4:
								data.setValue7(getStatusValue(item.getStatus(),item));
								break;
							case 5:
								data.setValue8(getStatusValue(item.getStatus(),item));
								break;
							case 6:
								data.setValue9(getStatusValue(item.getStatus(),item));
								break;
							case 7:
								data.setValue10(getStatusValue(item.getStatus(),item));
								break;
							}
						}
					}
					dateList.add(data);
				}
				//加载下月
				int nextMonth;
				int nextYear;
				if (bottomMonth+1>12) {
					nextMonth=1;
					nextYear=bottomYear+1;
				}else {
					nextMonth=bottomMonth+1;
					nextYear=bottomYear;
				}
				int offset=num-(maxdays-olddown);
				for (int i = 1; i <= offset; i++) {
					data=new DateDataList();
					if (i < 10) {
						data.setValue2("0" + i);
					} else {
						data.setValue2("" + i);
					}
					String numStr2;
					if (nextMonth<10) {
						numStr2="0"+nextMonth;
					}else {
						numStr2=""+nextMonth;
					}
					data.setValue1(nextYear + "-" + numStr2 + "-"
							+ data.getValue2());
					for (ProjectTestData item : dataList) {

						if (item.getDatetime().substring(0, 10)
								.equals(nextYear + "-" + numStr2 + "-"
										+ data.getValue2())) {
							switch (item.getStatus()) {
							case 0:
								data.setValue3(getStatusValue(item.getStatus(),item));
								break;
							case 1:
								data.setValue4(getStatusValue(item.getStatus(),item));
								break;
							case 2:
								data.setValue5(getStatusValue(item.getStatus(),item));
								break;
							case 3:
								data.setValue6(getStatusValue(item.getStatus(),item));
								break;
							case 4:
								data.setValue7(getStatusValue(item.getStatus(),item));
								break;
							case 5:
								data.setValue8(getStatusValue(item.getStatus(),item));
								break;
							case 6:
								data.setValue9(getStatusValue(item.getStatus(),item));
								break;
							case 7:
								data.setValue10(getStatusValue(item.getStatus(),item));
								break;
							}
						}
					}
					dateList.add(data);
				}
				// The bottom markers now point at the last day appended in the next month.
				downDay=offset;
				bottomMonth=nextMonth;
				bottomYear=nextYear;
			}
			L.log("底部年月"+bottomYear+bottomMonth+"downday="+downDay);
		}
		// Returns the list the adapter holds, not a copy.
		return dateList;
	}
	
	/**
	 * 设置标题内容
	 * */
	private void setTitleText(int index){
		// Chooses the title string by dataType 1 to 4; any other value leaves the title text as it
		// was.
		switch (index) {
		case 1:
			tvProduct.setText(getResources().getString(R.string.detail_title_bg));
			break;
		case 2:
			tvProduct.setText(getResources().getString(R.string.detail_title_tg));
			break;
		case 3:
			tvProduct.setText(getResources().getString(R.string.detail_title_ch));
			break;
			
		case 4:
			tvProduct.setText(getResources().getString(R.string.detail_title_ua));
			break;
			
		default:
			break;
		}
	}
	/**
	 * 加载初始数据
	 * */
	private ArrayList<DateDataList> loadInitialData(int num) {
		// Creates a new dateList with rows from topDay to num of the bottom month and fills them
		// from queryCurrentMonth. onCreate calls it once, before the adapter exists, with num of
		// at least 20.
		dataList=dbManager.queryCurrentMonth(num,"pdatas",pNum);
		dateList = new ArrayList<DateDataList>();
		DateDataList data;
		for (int i =topDay; i <=num; i++) {
			data=new DateDataList();
			if (i < 10) {
				data.setValue2("0" + i);
			} else {
				data.setValue2("" + i);
			}
			String numStr;
			if (bottomMonth<10) {
				numStr="0"+bottomMonth;
			}else {
				numStr=""+bottomMonth;
			}
			data.setValue1(bottomYear + "-" + numStr + "-"
					+ data.getValue2());
			// Same day-and-status matching as in loadData, with each matched record also logged.
			for (ProjectTestData item : dataList) {
				if (item.getDatetime().substring(0, 10)
						.equals(bottomYear + "-" + numStr + "-"
								+ data.getValue2())) {
					L.logWithTag(
							"dbX",
							"用户id=" + item.getId() + "   状态"
									+ item.getStatus() + "   时间"
									+ item.getDatetime() + "   温度 "
									+ item.getTemperature() + "   血糖"
									+ item.getBG() + "  甘油三酯"
									+ item.getTG() + " 胆固醇"
									+ item.getCH() + "   尿酸"
									+ item.getUA());

					switch (item.getStatus()) {
					case 0:
						data.setValue3(getStatusValue(item.getStatus(),item));
						break;
					case 1:
						data.setValue4(getStatusValue(item.getStatus(),item));
						break;
					case 2:
						data.setValue5(getStatusValue(item.getStatus(),item));
						break;
					case 3:
						data.setValue6(getStatusValue(item.getStatus(),item));
						break;
					case 4:
						data.setValue7(getStatusValue(item.getStatus(),item));
						break;
					case 5:
						data.setValue8(getStatusValue(item.getStatus(),item));
						break;
					case 6:
						data.setValue9(getStatusValue(item.getStatus(),item));
						break;
					case 7:
						data.setValue10(getStatusValue(item.getStatus(),item));
						break;
					}
				}
			}
			dateList.add(data);
		}
		L.log("arrayData的长度"+dateList.size());
		return dateList;
	}
	/**
	 * 重新加载数据
	 * dayCount:加载的天数
	 * */
	final ArrayList<DateDataList> reloadData(int dayCount){
		// Clears the list and refills it in place for the month chosen in the picker, from day 1
		// to dayCount. Clearing first means the adapter holding the list sees no stale rows.
		dateList.clear();
		DateDataList data;
		topDay=1;
		// downDay is fixed at 20 whatever dayCount is; the only caller passes 20, so the bottom
		// marker matches the last row built.
		downDay=20;
		dataList.clear();
		dataList=dbManager.queryByDateRange("pdatas", bottomYear, bottomMonth, downDay,pNum);
		L.log("db顶部年月"+topYear+topMonth+"topday="+topDay);
		L.log("db底部年月"+bottomYear+bottomMonth+"downday="+downDay);
		// Ends any running refresh or load-more indicator before the rows are rebuilt.
		refreshListView();
		L.log("db列表数量：" + adapter.getCount());
		String monthString;
		if (topMonth<10) {
			monthString="0"+topMonth;
		}else {
			monthString=""+topMonth;
		}
		for (int i = topDay; i <=dayCount; i++) {
			data=new DateDataList();
			if (i < 10) {
				data.setValue2("0" + i);
			} else {
				data.setValue2("" + i);
			}
			data.setValue1(bottomYear + "-" + monthString + "-"
					+ data.getValue2());
			for (ProjectTestData item2 : dataList) {
				// Rows are labelled with bottomYear but matched with topYear; the picker sets both
				// to the chosen year before calling, so the two agree.
				if (item2.getDatetime().substring(0, 10)
						.equals(topYear + "-" + monthString + "-"
								+ data.getValue2())) {

					switch (item2.getStatus()) {
					case 0:
						data.setValue3(getStatusValue(item2.getStatus(),item2));
						break;
					case 1:
						data.setValue4(getStatusValue(item2.getStatus(),item2));
						break;
					case 2:
						data.setValue5(getStatusValue(item2.getStatus(),item2));
						break;
					case 3:
						data.setValue6(getStatusValue(item2.getStatus(),item2));
						break;
					case 4:
						data.setValue7(getStatusValue(item2.getStatus(),item2));
						break;
					case 5:
						data.setValue8(getStatusValue(item2.getStatus(),item2));
						break;
					case 6:
						data.setValue9(getStatusValue(item2.getStatus(),item2));
						break;
					case 7:
						data.setValue10(getStatusValue(item2.getStatus(),item2));
						break;
					}
				}
			}
			dateList.add(data);
		}
		return dateList;		
	}
	/**
	 * Stops both the pull-down and the pull-up indicator of the list and sets its last-refresh
	 * label; each load calls it once its rows are in place.
	 */
	final void refreshListView() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	public void showDatePicker() {
		final Calendar c = Calendar.getInstance();
		// Opens the picker at the month shown in tvTime, which must hold yyyy-MM text for
		// parseDate.
		c.setTime(DateUtils.parseDate("yyyy-MM", tvTime.getText().toString()));
		new MonPickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Only year and month are taken from the picker. The formatted yyyy-MM string is
				// split at the dash to set both the top and the bottom markers to the chosen
				// month, so reloadData starts a fresh range inside it.
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, monthOfYear);
				String dString = DateUtils.formatDate("yyyy-MM", c.getTime());
				tvTime.setText(dString);
				String year1= dString.substring(0, dString.indexOf("-"));
				topYear=Integer.parseInt(year1);
				topMonth=Integer.parseInt(dString.substring(dString.indexOf("-")+1, dString.length()));
				String year2= dString.substring(0, dString.indexOf("-"));
				bottomYear=Integer.parseInt(year2);
				bottomMonth=Integer.parseInt(dString.substring(dString.indexOf("-")+1, dString.length()));
				reloadData(20);
				// Keeps the rebuilt list anchored at its top row.
				listView.setStackFromBottom(false);
				adapter.notifyDataSetChanged();				
				refreshListView();
				L.log("列表数量：" + adapter.getCount());
				listCount=adapter.getCount();
			}
		}, c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}
	@Override

	protected void onDestroy() {

		super.onDestroy();

	}
	@Override
	public void onRefresh() {
		// The pull-down load runs 2000 ms later through the handler. Afterwards tvTime shows the
		// new top month, zero-padded to two digits: month 2 becomes "-02".
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				loadData(20,1);
				adapter.notifyDataSetChanged();
				refreshListView();
				L.log("列表数量：" + adapter.getCount());
				listCount=adapter.getCount();
				if (topMonth<10) {
					tvTime.setText(topYear+"-"+"0"+topMonth);
				} else {
					tvTime.setText(topYear+"-"+topMonth);
				}
			}
		}, 2000);
	}
	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Pull-up appends 20 days after downDay; tvTime is left to the scroll listener.
				loadData(20, 2);
				adapter.notifyDataSetChanged();				
				refreshListView();
				L.log("列表数量：" + adapter.getCount());
				listCount=adapter.getCount();
			}
		}, 2000);
	}
	public void onClickEvent(View v) {
		Intent intent2;
		// One handler serves all three injected click targets, switching on the view id. Back
		// closes the screen; home starts MainActivity with the extra Go=1 and then finishes this
		// screen; the time label opens the month picker.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_home:
			intent2=new Intent(DetailDataActivity.this,MainActivity.class);
			intent2.putExtra("Go", 1);
			startActivity(intent2);
			finish();
			break;
		case R.id.tv_time:
			showDatePicker();
			break;

		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before ButterKnife.inject, which looks the bound views up
		// in it.
		setContentView(R.layout.detail_data_aty);
		ButterKnife.inject(this);
		BaseApp.getInstance().addActivity(this);
		dbManager = new DBManager(this);
		// Reads every stored record only to log it; the screen itself uses the pNum-filtered
		// queries below.
		List<ProjectTestData> ps=dbManager.queryAll("pdatas");
		for (ProjectTestData item:ps) {
			L.logWithTag("db",item.toString());
		}
		// SPUtils.get returns an Object, so the login flag is compared with equals(true).
		if(SPUtils.get(this, "isLogin", false).equals(true)){
			pNum=(String)SPUtils.get(this, "pNum", "");
		}else {
			pNum="temp";
		}
		intent=getIntent();
		if (intent.hasExtra("DataType")) {
			dataType=intent.getIntExtra("DataType", 1);
		}
		setTitleText(dataType);
		// Starts dataList empty; each load replaces it with its own query result.
		dataList=new ArrayList<ProjectTestData>();
		int mm=DateUtils.getMonth()+1;
		if (mm<10) {
			tvTime.setText(DateUtils.getYear()+"-"+"0"+(DateUtils.getMonth()+1));
		}else {
			tvTime.setText(DateUtils.getYear()+"-"+(DateUtils.getMonth()+1));
		}
		// The first screen holds at least 20 rows. Before the 20th, days 1 to 20 are loaded;
		// later, all days up to today. In both cases downDay ends on the last row.
		if (downDay<20) {
			dateList=loadInitialData(20);
			downDay=20;
		} else {
			dateList=loadInitialData(downDay);
		}
		// The adapter keeps this dateList instance; later loads change it rather than replace it.
		adapter = new DetailDataListAdapter(DetailDataActivity.this,dataType, dateList);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Created on the main thread, so the delayed loads posted from onRefresh and onLoadMore
		// run there too.
		handler = new Handler();
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_FLING:
					break;
				case OnScrollListener.SCROLL_STATE_IDLE:
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 首条可见项所属的月份：跳过顶部月份的剩余天数后，逐月累加天数
				int startInt=DateUtils.getMaxDayOfMonth(topYear, topMonth)-topDay+1;
				// With topDay 18 in a 30-day top month, startInt is 13, so positions 0 to 12
				// belong to the top month and position 13 starts the next one.
				if (firstVisibleItem>=startInt) {
					int offset=1;
					if (firstVisibleItem!=startInt) {
						// 28, the shortest month length, caps how many more month boundaries the
						// loop may cross. For position 50 it allows (50 - 13) / 28 = 1 step;
						// adding a 31-day month gives 44, which is still not past 50, so offset
						// becomes 2.
						int maxOffset=(firstVisibleItem - startInt)/28;
						for (int i = 1; i <= maxOffset; i++) {
							startInt+=DateUtils.getMaxDayOfMonth(topYear, topMonth+i);
							if (firstVisibleItem-startInt<0) {
								break;
							}
							offset++;
						}
					}
					int month=topMonth+offset;
					int year=topYear;
					String strmonth;
					String strYear;
					// Months past 12 wrap into later years: 13 gives January of year+1, and 24
					// gives December of year+1 because an exact multiple of 12 is handled
					// separately.
					if (month>12) {
						if (month%12==0) {
							year=year+(month/12)-1;
							month=12;
						}else {
							year=year+(month/12);
							month=month%12;
						}
					}
					if (month<10) {
						strmonth="0"+month;
					}else {
						strmonth=""+month;
					}
					strYear=year+"";
					tvTime.setText(strYear+"-"+strmonth);
				}else {
					String strmonth;
					String strYear;
					int month=topMonth;
					if (month<10) {
						strmonth="0"+month;
					}else {
						strmonth=""+month;
					}
					strYear=topYear+"";	
					tvTime.setText(strYear+"-"+strmonth);
			}
			}
		});
	}
	@Override
	public void onPause() {
		super.onPause();
		// Umeng analytics session calls are paired with the activity's pause and resume.
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	}

	/**
	 * Month-only date picker: the constructor sets a year-and-month title, and onDateChanged keeps
	 * the selection from going past the current month.
	 */
	public class MonPickerDialog extends DatePickerDialog {

		/**
		 * Hides the day column, found by its id, so the year and month stay in any column order.
		 */
		@SuppressLint("NewApi") public MonPickerDialog(Context context,DatePickerDialog.OnDateSetListener callback,int year, int monthOfYear, int dayOfMonth) {
			super(context, callback, year, monthOfYear, dayOfMonth);
			// monthOfYear is 0-based, so 1 is added for the title.
			setTitle(year + "年" + (monthOfYear + 1) + "月");
			DatePicker picker = getDatePicker();

			//隐藏选择器中的日列，只保留年、月
			picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
		}

		@Override  
		public void onDateChanged(DatePicker view, int year, int monthOfYear,  
				int dayOfMonth) {  
			super.onDateChanged(view, year, monthOfYear, dayOfMonth);  
			// A year after the current one is pulled back to the current year; init redraws the
			// picker with the corrected value and keeps this dialog as its listener.
			if (year>DateUtils.getYear()) {
				year=DateUtils.getYear();
				view.init(year, monthOfYear, dayOfMonth, this);
			}
			// In the current year, a month after the current one (both 0-based) is pulled back to
			// the current month.
			if ((year==DateUtils.getYear())&&(monthOfYear>DateUtils.getMonth())) {
				monthOfYear=DateUtils.getMonth();
				view.init(year, monthOfYear, dayOfMonth, this);
			}
			// The title follows the year and month after any correction.
			setTitle(year + "年" + (monthOfYear + 1) + "月");  
		}  
	}

}
