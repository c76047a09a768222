/*
 * A fragment that shows the logged-in user's phone, pet name and avatar, read from SPUtils on each
 * resume. Its click handler opens personal info, settings or a share chooser, or syncs test
 * records with the server. Sync runs from onClickEvent through the login, network and Wi-Fi checks
 * to syncLocalData. Unsynced rows go through buildUploadJson and uploadData, whose success calls
 * downloadRemoteData; then saveDownloadedData writes the result with DBManager.syncList. The
 * progress dialog opened by syncLocalData is shared across these callbacks and closed by the
 * download's onFinish or by upload failures.
 */
package com.symetec.hbox.ui.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.R;
import com.symetec.hbox.bean.ChangeMianEvent;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.ui.account.LoginActivity;
import com.symetec.hbox.ui.account.PDocument;
import com.symetec.hbox.ui.set.SetActivity;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.MyImageLoader;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.symetec.hbox.views.CircleImageView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页更多界面
 */
public class MainMore extends Fragment {

	/**
	 * Assigned by MainMore$$ViewInjector.inject from onCreateView; onResume writes to them, so
	 * they must be bound before it runs.
	 */
	TextView tvPetName;
	TextView tvUphone;
	RelativeLayout llPersonalInfo;
	CircleImageView imgHeader;

	/**
	 * Refilled from SPUtils on each onResume while logged in; an empty string means nothing is
	 * stored.
	 */
	private String phoneNum = "";
	private String headerIconUrl = "";
	private String petName = "";
	private View rootView;

	/**
	 * Shown when a network is up but not Wi-Fi. Only the positive button starts syncLocalData, the
	 * negative button just closes the dialog, and tapping outside does nothing because of
	 * setCanceledOnTouchOutside(false).
	 */
	private void showWifiWarningDialog() {
		Dialog alertDialog = new AlertDialog.Builder(getActivity())
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("提示")
				.setMessage("您好，当前检测到设备处于非wifi环境下，数据同步将使用手机流量，是否继续？")
				.setNegativeButton(R.string.negative_button_str, null)
				.setPositiveButton(R.string.positive_button_str,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// 同步数据
								syncLocalData();
							}
						}).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * 同步数据需要的请求，参数获取等代码
	 */
	final void syncLocalData() {
		// If unsynced records exist, they are uploaded first, and the upload's success callback
		// then starts the download. Either path ends with a download from the server, unless the
		// upload fails.
		DBManager mgr = new DBManager(getActivity());
		// These empty lists are replaced by the query results below, so their initial values are
		// never read.
		List<ProjectTestData> allData = new ArrayList<ProjectTestData>();
		List<ProjectTestData> unsyncedData = new ArrayList<ProjectTestData>();
		// The phone number under the pNum key selects this account's rows in both queries on the
		// pdatas table.
		String pNum = (String) SPUtils.get(getActivity(), "pNum", "");
		// 全部的数据
		allData = mgr.queryById("pdatas", pNum);
		// 未同步的数据
		unsyncedData = mgr.queryRecordsById("pdatas", pNum);

		L.log("全部的数据条数：" + allData.size() + "------"
				+ "还未同步的数据条数：" + unsyncedData.size());

		// 是否有未上传的数据
		if (unsyncedData.size() > 0) {
			Config.showProgressDialog(getActivity(), "数据更新中");
			// 将数据转成jsonArray格式上传
			String json = buildUploadJson(unsyncedData);
			// 向远程更新本地数据
			uploadData(json);
		} else {
			// 没有未同步的数据，下载远程的数据更新本地数据库就可以了
			Config.showProgressDialog(getActivity(), "数据更新中");
			// 数据同步
			downloadRemoteData();
		}
	}

	/**
	 * 处理json上传数据
	 */
	public String buildUploadJson(List<ProjectTestData> localUploadData) {
		// Every object carries the same uphone, read once here rather than from each record; an
		// empty list yields "[]".
		String uphone = SPUtils.get(getActivity(), "pNum", "").toString();
		JSONArray currentArray = new JSONArray();
		JSONObject currentObject = null;
		int i = 0;
		for (ProjectTestData pTestData : localUploadData) {
			L.log("全部temp数据：" + "用户id=" + pTestData.getId() + "   "
					+ "状态" + pTestData.getStatus() + "   " + "时间"
					+ pTestData.getDatetime() + "   " + "温度 "
					+ pTestData.getTemperature() + "   " + "血糖"
					+ pTestData.getBG() + "  " + "甘油三酯"
					+ pTestData.getCH() + " " + "胆固醇" + pTestData.getTG()
					+ "   " + "尿酸" + pTestData.getUA());
			// A new object per record; if a put throws, the error is only printed and the object
			// is still added with the keys set before the failure.
			currentObject = new JSONObject();
			try {
				currentObject.put("bg", pTestData.getBG());
				currentObject.put("ch", pTestData.getCH());
				currentObject.put("tg", pTestData.getTG());
				currentObject.put("ua", pTestData.getUA());
				currentObject.put("edatetime", pTestData.getDatetime());
				currentObject.put("efoodstate", pTestData.getStatus());
				currentObject
						.put("etemperature", pTestData.getTemperature());
				currentObject.put("uphone", uphone);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// i always equals the array's current length, so records 0, 1 and 2 land at
				// indexes 0, 1 and 2 in list order.
				currentArray.put(i, currentObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			i++;
		}
		L.log("~~~~~~" + currentArray.toString());
		return currentArray.toString();
	}

	/**
	 * 从服务器下载数据并更新本地数据库
	 */
	public void downloadRemoteData() {
		// The request is keyed by the stored uuuid and the pNum phone; phone is final so the
		// callback can pass it to saveDownloadedData.
		final String cookie = Config.getCookieString(getActivity());
		RequestParams params = new RequestParams();
		// 参数
		String uuuid = SPUtils.get(getActivity(), "uuuid", "").toString();
		params.put("uuuid", uuuid);
		final String phone = SPUtils.get(getActivity(), "pNum", "")
				.toString();
		params.put("uphone", phone);

		HboxRestClient.request(
				"element/queryElement",
				params, cookie, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
									  JSONObject responseBody) {
						L.log("数据同步下载接口成功");
						L.log("response", responseBody.toString());
						// Only status 200 with retcode "0000" reads the data array and saves it,
						// and "0010" reports an empty cloud. Any other retcode or a missing
						// retcode shows nothing. A missing data array throws JSONException, which
						// is only printed.
						if (statusCode == 200) {
							try {
								if (responseBody.has("retcode")) {
									if (responseBody.get("retcode").equals("0000")) {
										// 获得所有的返回数据下载数据
										L.log("数据同步下载数据解析");
										JSONArray feedItemsArray = responseBody
												.getJSONArray("data");
										// 将数据刷新到本地数据库
										if (saveDownloadedData(feedItemsArray, phone)) {
											L.show(getActivity(), "数据同步完成！");
											// ChangeMianEvent(true) is posted to the default
											// EventBus only after saveDownloadedData returns true.
											EventBus.getDefault().post(new ChangeMianEvent(true));
										} else {
											L.show(getActivity(), "数据同步失败,请重试");
										}
									} else if (responseBody.get("retcode").equals(
											"0010")) {
										L.show(getActivity(), "云端还没有数据喔！");
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						super.onSuccess(statusCode, headers, responseBody);
					}

					@Override
					public void onFinish() {
						L.log("数据同步下载完成");
						// 隐藏控件
						Config.dismissProgressDialog();
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
									  String responseString, Throwable throwable) {
						// 隐藏控件
						Config.dismissProgressDialog();
						L.show(getActivity(), "网络错误");
						super.onFailure(statusCode, headers, responseString, throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, JSONObject errorResponse) {

						// 隐藏控件
						Config.dismissProgressDialog();
						L.show(getActivity(), "网络错误");
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}

				});
	}

	/**
	 * 上传本地信息到远程服务器
	 */
	public void uploadData(String json) {
		// The JSON array from buildUploadJson is sent as the data parameter next to uuuid and
		// uphone.
		L.show(getActivity(), "后台数据同步上传中...");
		final String cookie = Config.getCookieString(getActivity());
		RequestParams params = new RequestParams();
		// 参数
		String uuuid = SPUtils.get(getActivity(), "uuuid", "").toString();
		params.put("uuuid", uuuid);
		String uphone = SPUtils.get(getActivity(), "pNum", "")
				.toString();
		params.put("uphone", uphone);
		params.put("data", json);

		HboxRestClient.request(
				"element/insetElement",
				params, cookie, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
									  JSONObject responseBody) {
						L.log("数据同步接口成功");
						L.log("response", responseBody.toString());
						if (statusCode == 200) {
							// Only "0000" counts as uploaded, and only then does the download
							// follow; otherwise the progress dialog is closed here.
							if (responseBody.optString("retcode").equals("0000")) {
								L.show(getActivity(), "数据同步上传完成...");
								// 同步完毕后下载远程的数据覆盖本地数据
								downloadRemoteData();
							} else {
								Config.dismissProgressDialog();
								L.show(getActivity(), "数据同步失败,请重试");
							}
						}
						super.onSuccess(statusCode, headers, responseBody);
					}

					@Override
					public void onFinish() {
						// Unlike the download handler, this leaves the progress dialog open,
						// because on success downloadRemoteData goes on using it. The failure
						// handlers and a non-"0000" retcode dismiss it instead.
						L.log("数据同步完成");
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
									  String responseString, Throwable throwable) {
						L.showError(getActivity(), "网络异常");
						Config.dismissProgressDialog();
						super.onFailure(statusCode, headers, responseString, throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, JSONObject errorResponse) {
						L.showError(getActivity(), "网络异常");
						Config.dismissProgressDialog();
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}

				});
	}

	/**
	 * 向数据库增加远程服务器下载的数据
	 */
	public boolean saveDownloadedData(JSONArray downloadedData, String pNum) {
		// All records are parsed into a list first and written only if every one parses. A missing
		// or mistyped key throws, returns false and leaves the database untouched. An empty array
		// gives an empty list that is still passed to syncList, whose result is returned.
		List<ProjectTestData> mDataList = new ArrayList<ProjectTestData>();
		try {
			ProjectTestData testData;
			JSONObject currentObject;
			for (int i = 0; i < downloadedData.length(); i++) {
				currentObject = downloadedData.getJSONObject(i);
				testData = new ProjectTestData();
				// The value is discarded, but getInt throws when uid is missing or not numeric.
				// That stops parsing at that record, and nothing is saved.
				currentObject.getInt("uid");
				// The record's id is set to its uphone value, not to uid.
				testData.setId(currentObject.getString("uphone"));
				testData.setDatetime(currentObject.getString("edatetime"));
				testData.setTemperature(currentObject
						.getDouble("etemperature"));
				testData.setBG(currentObject.getDouble("bg"));
				testData.setTG(currentObject.getDouble("tg"));
				testData.setCH(currentObject.getDouble("ch"));
				testData.setUA(currentObject.getDouble("ua"));
				// efoodstate is read as an int, matching the status value buildUploadJson sends as
				// efoodstate.
				testData.setStatus(currentObject.getInt("efoodstate"));
				mDataList.add(testData);
			}
			L.log("数据同步下载数据解析结束");
		} catch (Exception e) {
			L.log("数据同步下载数据解析失败");
			return false;
		}
		DBManager dbManager = new DBManager(getActivity());
		return dbManager
				.syncList(mDataList, "pdatas", pNum);
	}

	/**
	 * Dispatches on the clicked view's id. The one Intent is reused and gets a target class only
	 * in the branches that start an activity. An id with no case does nothing.
	 */
	public void onClickEvent(View view) {
		int id = view.getId();
		Intent intent = new Intent();
		switch (id) {
			case R.id.adapter_more_left_ll_info:
				// isLogin is compared with Boolean true, so a missing key falls back to false and
				// leads to the login screen. Going to LoginActivity also finishes the hosting
				// activity.
				if (SPUtils.get(getActivity(), "isLogin", false).equals(true)) {
					if (Config.isNetworkAvailable(getActivity())) {
						intent.setClass(getActivity(), PDocument.class);
						startActivity(intent);
					} else {
						Config.showNetworkErrorDialog(getActivity());
					}
				} else {
					// 未登陆转去登陆
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
					getActivity().finish();
				}
				break;
			// Sync needs login, then a network, then Wi-Fi. On mobile data the warning dialog asks
			// first, and syncLocalData runs only if the user confirms.
			case R.id.celect_mode:
				if (SPUtils.get(getActivity(), "isLogin", false).equals(true)) {
					// 登陆了再看有没有网络
					if (Config.isNetworkAvailable(getActivity())) {
						if (Config.isWifiConnected(getActivity())) {
							// 上传服器上的数据到本地数据库并同步
							L.log("--------wifi下同步数据----------");
							syncLocalData();
						} else {
							showWifiWarningDialog();
						}
					} else {
						Config.showNetworkErrorDialog(getActivity());
					}
				} else {
					L.show(getActivity(), "用户未登录");
				}

				break;
			case R.id.more_btn_setting:
				intent.setClass(getActivity(), SetActivity.class);
				startActivity(intent);
				break;
			case R.id.more_btn_commodity_expect:
				L.show(getActivity(), "商城期待中...");
				break;
			case R.id.more_btn_share:
				L.show(getActivity(), "点击分享");
				// A separate ACTION_SEND intent carrying plain text goes through a chooser so the
				// user picks the receiving app.
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"遇健盒子——血糖、甘油三酯、胆固醇、尿酸4合1检测神器,您的随身慢病掌控专家");
				startActivity(Intent.createChooser(shareIntent, "分享到"));
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Injection must follow inflation so the view fields and click listeners exist before
		// onResume uses them.
		rootView = inflater.inflate(R.layout.fragment_mainmore, container, false);
		ButterKnife.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so the MainMore page is timed from resume to pause.
		MobclickAgent.onPageEnd("MainMore");
	}

	@Override
	public void onResume() {
		// Runs on every resume, so values saved to SPUtils elsewhere show after returning here. An
		// empty pet name shows the no_username string in the secondary color, and an empty icon
		// URL leaves the current image.
		if (SPUtils.get(getActivity(), "isLogin", false).equals(true)) {
			phoneNum = SPUtils.get(getActivity(), "pNum", "").toString();
			headerIconUrl = (String) SPUtils.get(getActivity(), "pHeaderIcon", "");
			petName = (String) SPUtils.get(getActivity(), "pPetName", "");
			tvUphone.setText(phoneNum);
			L.log("");
			if (!petName.equals("")) {
				tvPetName.setText(petName);
				tvPetName.setTextColor(getResources().getColor(R.color.black));
			} else {
				tvPetName.setText(getResources().getString(R.string.no_username));
				tvPetName.setTextColor(getResources().getColor(
						R.color.text_secondary));
			}
			if (!headerIconUrl.equals("")) {
				MyImageLoader
						.displayCircleImage(headerIconUrl, imgHeader);
			}
		} else {
			// When logged out only the pet name line changes; tvUphone and imgHeader keep whatever
			// they showed before.
			tvPetName.setText(getResources().getString(R.string.no_login));
			tvPetName.setTextColor(getResources().getColor(
					R.color.text_secondary));
		}
		super.onResume();
		MobclickAgent.onPageStart("MainMore");
	}
}
