/*
 * Shows and edits the signed-in user's profile: real name, pet name, sex, birthday, height, weight
 * and avatar. onCreate binds the views through ButterKnife, then loadUserInfo posts to
 * "user/queryUserInfo" and applyUserInfo fills the form and starts downloadAvatar. Saving posts
 * every field to "user/userinfo" and closes the screen on retcode "0000". An avatar change runs
 * popup, then camera (request 0) or gallery (1), then crop (2), then uploadAvatar and
 * downloadAvatar. The last step shows the image, stores its URL under "pHeaderIcon" and puts the
 * bitmap in PhotoActivity.bitmaps, which the viewer reads. The sex, tempImageUri and cropImagePath
 * fields carry state between callbacks.
 */
package com.symetec.hbox.ui.account;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.ui.PhotoActivity;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.symetec.hbox.utils.img.FileUtils;
import com.symetec.hbox.views.CircleImageView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PDocument extends FragmentActivity  {

	/**
	 * These view fields are assigned by PDocument$$ViewInjector.inject during ButterKnife.inject
	 * in onCreate, and they must not be used before it.
	 */
	EditText etRealName;
	EditText etPetName;
	RadioGroup sexGroup;
	RadioButton maleButton;
	RadioButton femaleButton;
	TextView tvBirthday;
	EditText etHeight;
	EditText etWeight;
	CircleImageView headerIcon;
	Button btnUpdate;
	
	/**
	 * Set only by the sex group's listener, so it stays empty until a radio button becomes
	 * checked. That includes a check made by applyUserInfo.
	 */
	String sex = "";
	
	/**
	 * Written by takePhoto and read when the camera result (request 0) comes back, to hand the
	 * captured file to the cropper.
	 */
	private Uri tempImageUri;
	private float avatarSize;
	private String tempImagePath="";
	/**
	 * Written by cropImage and read when the crop result (request 2) comes back; that file is what
	 * gets uploaded.
	 */
	String cropImagePath="";
	
	
	/**
	 * The one click handler for every view the injector wires up. It branches on the clicked
	 * view's id.
	 */
	public void OnClickEvent(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnUpdate:
				String realName = etRealName.getText().toString();
				String petName = etPetName.getText().toString();
				String birthDay = tvBirthday.getText().toString();
				String height = etHeight.getText().toString();
				String weight = etWeight.getText().toString();
				
				// The concatenation is empty only when every value is empty. With all fields blank
				// and no sex chosen, nothing is sent. With only height "170" filled in, the
				// request goes out with the other fields as empty strings.
				String allValues =  realName + petName + sex +birthDay +height + weight;
				if (!allValues.equals("")) {
					updateUserInfo(realName,petName,sex,birthDay,height,weight);
				}
				break;
				
			// Tapping a label moves focus into the matching edit text. The field is made focusable
			// first, since focus requests on a non-focusable view are ignored.
			case R.id.tv_realname:
				etRealName.setFocusable(true);
				etRealName.setFocusableInTouchMode(true);
				etRealName.requestFocus();
				etRealName.requestFocusFromTouch();
				break;
			case R.id.tv_petname:
				etPetName.setFocusable(true);
				etPetName.setFocusableInTouchMode(true);
				etPetName.requestFocus();
				etPetName.requestFocusFromTouch();
				break;
			// The birthday is picked through a date dialog rather than typed.
			case R.id.btn_birthday:
				showBirthdayPicker();
				break;
			case R.id.tv_height:
				etHeight.setFocusable(true);
				etHeight.setFocusableInTouchMode(true);
				etHeight.requestFocus();
				etHeight.requestFocusFromTouch();
				break;
			case R.id.tv_weight:
				etWeight.setFocusable(true);
				etWeight.setFocusableInTouchMode(true);
				etWeight.requestFocus();
				etWeight.requestFocusFromTouch();
				break;
				
			case R.id.iv_header:
				// The PopupWindows constructor shows the popup itself, so no reference needs to be
				// kept.
				new PopupWindows(this, headerIcon);
				break;
				
			case R.id.iv_showIcon:
				// Opens the viewer only when there is an avatar URL under "pHeaderIcon" and
				// downloadAvatar has filled PhotoActivity.bitmaps (login also stores the URL).
				Object headerUrl = SPUtils.get(this, "pHeaderIcon", "");
				if (!headerUrl.equals("") && !PhotoActivity.bitmaps.isEmpty()) {
					Intent intent = new Intent(this, PhotoActivity.class);
					startActivity(intent);
				}
				break;

		default:
			break;
		}
	}
	
	/**
	 * 裁剪图片
	 */
	private void cropImage(Uri imageUri) {
		try {
			
			// The timestamp becomes the file name, so two crops started within the same second
			// write to the same file.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
			String string_date = sdf.format(new java.util.Date());
			if (!FileUtils.fileExists(FileUtils.imageDir, "")) {
				FileUtils.createFile(FileUtils.imageDir, "");
			}

			// cropImagePath is what onActivityResult later uploads, while cropImageUri is where
			// the cropper writes. Both must name the same file, so FileUtils.imageDir and this
			// literal directory have to stay in step.
			cropImagePath = FileUtils.imageDir
					+ string_date + ".PNG";
			Uri cropImageUri = Uri.parse("file:///sdcard/Hbox/formats/"
					+ string_date + ".PNG");

			// Asks for a square 1:1 crop scaled to 120 by 120 and written as PNG to cropImageUri.
			// With "return-data" false, the result is read from that file, not from the intent.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(imageUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 120);
			intent.putExtra("outputY", 120);
			intent.putExtra("output", cropImageUri);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
			intent.putExtra("noFaceDetection", false); // no face detection
			intent.putExtra("return-data", false);
			// Request code 2 sends the result to the crop branch of onActivityResult, which
			// uploads cropImagePath.
			startActivityForResult(intent, 2);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//用户信息加载
	public void loadUserInfo(){
		// The user is identified by "uuuid" and by the phone number under "pNum", read from
		// SPUtils with empty strings as defaults, plus the session cookie.
		String Cookie = Config.getCookieString(this);
		RequestParams params = new RequestParams();
		String pNum = SPUtils.get(this, "pNum", "").toString();
		params.put("uuuid", SPUtils.get(this, "uuuid", "").toString());
		L.log("账号-------" + pNum);
		params.put("uphone", pNum);
		
		HboxRestClient.post("user/queryUserInfo", params, Cookie,
				new JsonHttpResponseHandler() {
					@Override
					public void onFinish() {
						super.onFinish();
					}
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						L.log("response", response.toString());
						// The form is filled only for HTTP 200 with retcode "0000". Any other
						// retcode, or a missing one, leaves the form as it is without a message.
						if (statusCode == 200) {
							if (response.has("retcode")) {
								try {
									if (response.getString("retcode").equals(
											"0000")) {
										JSONObject userInfo = response
												.getJSONObject("data");
										L.log("data=="+userInfo.toString());
										applyUserInfo(userInfo);
									} 
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} 
						}
						super.onSuccess(statusCode, headers, response);
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject response) {
						L.showNetworkError(PDocument.this, "网络异常");
						super.onFailure(statusCode, headers, throwable, response);
					}
				});
	}
	
	/**
	 * 上传头像
	 */
	public void uploadAvatar(File avatarFile) {
		String Cookie = Config.getCookieString(this);
		RequestParams params = new RequestParams();
		String uphone = SPUtils.get(this, "pNum", "").toString();
		params.put("uuuid", SPUtils.get(this, "uuuid", "").toString());
		params.put("uphone", uphone);
		// If the file cannot be opened, the exception is only logged and the request is still sent
		// without the image part.
		try {
			params.put("uheading_file", avatarFile);//上传图片
			L.log("uheading参数加载~~");
		} catch (FileNotFoundException e) {
			L.log("uheading参数加载~~失败");
			e.printStackTrace();
		}
		HboxRestClient.post("user/uploadfile", params, Cookie,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						L.log("dbX", "接口成功");
						L.log("response", response.toString());
						if (statusCode == 200) {
							if (response.has("retcode")) {
								try {
									// On "0000" the new avatar URL is read from the top-level
									// "uheading", not from "data", and fetched. "0007" shows a
									// failure toast, and other codes do nothing.
									if (response.getString("retcode").equals("0000")) {
										String uheading = response.getString("uheading");
										downloadAvatar(uheading);
									} else if (response.getString("retcode").equals("0007")) {
										Toast.makeText(getApplicationContext(), "头像修改失败",
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} 
						}
						super.onSuccess(statusCode, headers, response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						L.showNetworkError(PDocument.this, "头像上传网络异常");
						L.log("dbX头像上传失败", String.valueOf(errorResponse));
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}

					// onFinish runs after success and after either failure, so the progress dialog
					// shown in onActivityResult is always dismissed here.
					@Override
					public void onFinish() {
						L.log("头像上传请求完成");
						Config.dismissProgressDialog();
						super.onFinish();
					}

					// This overload handles responses that did not parse as JSON. The other
					// onFailure handles JSON error bodies.
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						L.showNetworkError(PDocument.this, "头像上传网络异常");
						L.log("dbX头像上传失败", responseString.toString());
						super.onFailure(statusCode, headers, responseString, throwable);
					}
				});

	}
	
	/**
	 * 下载头像
	 */
	public void downloadAvatar(final String url) {
		// Uses a fresh client and the raw URL, so this request carries no session cookie.
		AsyncHttpClient client = new AsyncHttpClient();
    	client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode == 200) {
					L.log("--------图片访问成功-------");
					 // decodeByteArray returns null when the bytes are not a decodable image.
					 Bitmap avatar = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
					 headerIcon.setImageBitmap(avatar);
					 // The URL is stored only after a successful fetch. The iv_showIcon branch
					 // needs both this entry and a filled bitmap list.
					 SPUtils.put(PDocument.this, "pHeaderIcon", url);
					 // Clearing before adding keeps the shared list at one bitmap, the latest
					 // avatar.
					 PhotoActivity.bitmaps.clear();
					 PhotoActivity.bitmaps.add(avatar);
				} else {
					L.log("--------图片访问失败-------");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				error.printStackTrace();
				L.showNetworkError(PDocument.this, "头像读取网络异常");
				L.log("--------图片访问-onFailure------");
			}
		});
	}
	
	
	/**
	 * Sends every field, empty strings included, together with the same user identity that
	 * loadUserInfo sends.
	 */
	public void updateUserInfo(String realName,String petName,String sex,String birthday,String height,String weight){
		String Cookie = Config.getCookieString(this);
		RequestParams params = new RequestParams();
		String pNum = SPUtils.get(this, "pNum", "").toString();
		params.put("uuuid", SPUtils.get(this, "uuuid", "").toString());
		L.log("账号-------" + pNum);
		params.put("uphone", pNum);
		params.put("uname", realName);
		params.put("upetname", petName);
		params.put("usex", sex);
		params.put("ubirthday", birthday);
		params.put("uheight", height);
		params.put("uweight", weight);
		
		HboxRestClient.post("user/userinfo", params, Cookie,
				new JsonHttpResponseHandler() {
					@Override
					public void onFinish() {
						super.onFinish();
					}
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						L.log("response", response.toString());
						if (statusCode == 200) {
							if (response.has("retcode")) {
								try {
									if (response.getString("retcode").equals(
											"0000")) {
										// The reply's "data" may carry a new pet name and avatar
										// URL. Each is stored only when present before the screen
										// closes.
										if (response.getJSONObject("data").has("upetname")) {
											String pPetName = response.getJSONObject("data").getString("upetname");
											L.log("昵称"+pPetName);
											SPUtils.put(getApplicationContext(), "pPetName", pPetName);
										} 
										if (response.getJSONObject("data").has("uheading")) {
											String headerUrl = response.getJSONObject("data").getString("uheading");
											L.log("头像地址"+headerUrl);
											SPUtils.put(getApplicationContext(), "pHeaderIcon", headerUrl);
										} 
										// The screen closes only on success. Failures keep it open
										// with what the user typed.
										finish();
									} else {
										L.showToast(PDocument.this, "用户资料更新失败");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} 
						}
						super.onSuccess(statusCode, headers, response);
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject response) {
						L.showNetworkError(PDocument.this, "网络异常");
						super.onFailure(statusCode, headers, throwable, response);
					}
				});
	}
	
	
	/**
	 * Each key is optional, and a missing key leaves its widget unchanged. get().toString() also
	 * turns numbers into text, so a height of 170 shows as "170".
	 */
	public void applyUserInfo(JSONObject userInfo) throws JSONException {
		if (userInfo.has("uheading")) {
			String heading = userInfo.get("uheading").toString();
			L.log("------------------" + heading);
			try {
				// The avatar download runs asynchronously, so this catch covers only errors in
				// starting the request.
				downloadAvatar(heading);
			} catch (Exception e) {
				
			}
		} 
		if (userInfo.has("uname")) {
			etRealName.setText(userInfo.get("uname").toString());
		}
		if (userInfo.has("upetname")) {
			etPetName.setText(userInfo.get("upetname").toString());
		} 
		if (userInfo.has("usex")) {
			String usex = userInfo.get("usex").toString();
			// Any value other than "male" or "female" leaves both radio buttons as they were.
			if (usex.equals("male")) {
				maleButton.setChecked(true);
			} else if (usex.equals("female")){
				femaleButton.setChecked(true);
			} 
		}
		if (userInfo.has("ubirthday")) {
			tvBirthday.setText(userInfo.get("ubirthday").toString());
		} 
		if (userInfo.has("uheight")) {
			etHeight.setText(userInfo.get("uheight").toString());
		}
		if (userInfo.has("uweight")) {
			etWeight.setText(userInfo.get("uweight").toString());
		} 
	}
	
	//出生日期
	public void showBirthdayPicker(){
		// The dialog opens on the date currently shown in tvBirthday, parsed with the "yyyy-MM-dd"
		// pattern.
		Calendar calendar = Calendar.getInstance();
		String birthDate = tvBirthday.getText().toString();
		Date date = DateUtils.parseDate("yyyy-MM-dd", birthDate);
		calendar.setTime(date);
		final MonPickerDialog datePicker = new MonPickerDialog(
				PDocument.this, new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, hence the +1. Parts are not zero-padded, so
						// monthOfYear 4 and day 7 give "Y-5-7" for year Y.
						String day = new StringBuilder().append(year).append("-")
								.append(monthOfYear + 1).append("-").append(dayOfMonth)
								.toString();
						// A date later than now is rejected with a toast. Only the setText belongs
						// to the else, and the log line runs in both cases.
						if (DateUtils.parseDate("yyyy-MM-dd", day)
								.compareTo(new Date()) > 0) {
							L.showToast(PDocument.this, "出生日期不能大于当前日期");
						} else
							tvBirthday.setText(day);
							L.log("uwdate-----------"+ day);
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		datePicker.show();
	}
	
	/**
	 * 拍照获取相片
	 */
	public void takePhoto() {
		// Captures a full-size photo into a timestamped PNG under external storage in
		// "/Hbox/tempImage/".
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String strImgPath = "";
			File vFile = null;
			/**
			 * 判断sd卡 是否可用
			 */
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				strImgPath = Environment.getExternalStorageDirectory().getPath()
						+ "/Hbox/tempImage/";
				File vDirPath = new File(strImgPath);
				if (!vDirPath.exists()) {
					vDirPath.mkdirs();
				}
				vFile = new File(strImgPath + System.currentTimeMillis() + ".PNG");
			}
			// When external storage is not mounted, vFile stays null and no camera is started.
			if (vFile != null) {
				tempImagePath = vFile.getPath();
				tempImageUri = Uri.fromFile(new File(tempImagePath));
				// With EXTRA_OUTPUT the camera writes to the file, and the result intent may carry
				// no data. The camera branch of onActivityResult therefore does not check data.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
				startActivityForResult(intent, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 0 is the camera, 1 is the gallery pick and 2 is the crop. Camera and
		// gallery results both go on to cropping, and the crop result is uploaded.
		switch (requestCode) {
		case 0:
			if(resultCode == RESULT_OK) {
				cropImage(tempImageUri);
			}
			break;
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					cropImage(uri);
				}
			}
			break;
		case 2:
			// Unlike the camera branch, the crop branch requires a non-null result intent before
			// uploading.
			if (resultCode == RESULT_OK && data != null) {
				File cropFile = new File(cropImagePath);
				uploadAvatar(cropFile);
				// The dialog is shown right after the upload starts, and uploadAvatar's onFinish
				// dismisses it.
				Config.showProgressDialog(this, "头像修改中...");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, and the injection must finish before
		// loadUserInfo or any field use.
		setContentView(R.layout.account_document);
		ButterKnife.inject(this);
		BaseApp.getInstance().addActivity(this);
		
		btnUpdate.setEnabled(true);
		avatarSize = getResources().getDimension(R.dimen.avatar_size_profile);
	
		loadUserInfo();
		
		// The user info request answers later on the UI thread, so this listener is already
		// registered when applyUserInfo checks a radio button.
		sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			
				if (checkedId == maleButton.getId()) {
					sex = "male";
				} 
				if(checkedId == femaleButton.getId()){
					sex = "female";
				}
				
			}
		});
		
	}
	
	/**
	 * 拍照与相册选择弹窗
	 * 
	 */
	public class PopupWindows  {

		/**
		 * All the work happens in the constructor: it inflates "camera_popup", shows it
		 * full-screen at the center of parent and wires its three buttons.
		 */
		public PopupWindows(Context mContext, View parent) {

			View v = LayoutInflater.from(mContext).inflate(R.layout.camera_popup, null);
			
			final PopupWindow popupWindow =new PopupWindow(v,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popupWindow.setFocusable(true);
			popupWindow.setContentView(v);
			
			popupWindow.setAnimationStyle(R.style.MyPopWindow_anim_style);
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
			popupWindow.update();
			

			Button bt_select = (Button) v.findViewById(R.id.item_popupwindows_select);
			Button bt_camera = (Button) v.findViewById(R.id.item_popupwindows_camera);
			Button bt_cancel = (Button) v.findViewById(R.id.item_popupwindows_cancel);
			
			// The camera path ends in onActivityResult with request code 0.
			bt_camera.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					takePhoto();
					popupWindow.dismiss();
				}
			});
			
			bt_select.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The gallery pick uses request code 1, whose result URI is passed to
					// cropImage.
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, 1);
					popupWindow.dismiss();
				}
			});
			
			bt_cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			
		}

		
	}

	/**
	 * 时间选择类
	 */
	public class MonPickerDialog extends DatePickerDialog {

		/**
		 * A DatePickerDialog that only changes the look of its picker in onCreate and reports
		 * dates through the given listener.
		 */
		public MonPickerDialog(Context context, OnDateSetListener callBack,
				int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Restyles the picker only when the dialog's "datePicker" view, its DatePicker, is found.
			// Otherwise the dialog keeps its default look.
			int datePickerId = getContext().getResources().getIdentifier("datePicker",
					"id", "android");
			DatePicker dp = (DatePicker) findViewById(datePickerId);
			if (dp != null) {
				// From Lollipop on, the second child of each NumberPicker in the platform
				// "pickers" layout gets the background 0xffd4d4d4.
				if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.LOLLIPOP) {
					LinearLayout mSpinners=(LinearLayout) getWindow().findViewById(Resources.getSystem().getIdentifier("pickers","id","android"));
					for (int i = 0; i < mSpinners.getChildCount(); i++) {
						NumberPicker aNumberPicker = (NumberPicker) mSpinners.getChildAt(i);
						if(aNumberPicker!=null){
							View view = aNumberPicker.getChildAt(1);
							if(view!=null)	view.setBackgroundColor(0xffd4d4d4);
						}
					}
				}else{
					// Below Lollipop, reflection on the DatePicker's private spinners hides day
					// and month and keeps year visible. If that fails, the exception is printed
					// and the picker keeps its default look.
					Field fDay, fMonth, fYear;
					try {
						fDay = dp.getClass().getDeclaredField("mDaySpinner");
						fDay.setAccessible(true);
						NumberPicker mDaySpinner = (NumberPicker) fDay.get(dp);
						if (mDaySpinner != null) mDaySpinner.setVisibility(View.GONE);

						fMonth = dp.getClass().getDeclaredField("mMonthSpinner");
						fMonth.setAccessible(true);
						NumberPicker mMonthSpinner = (NumberPicker) fMonth.get(dp);
						if (mMonthSpinner != null) mMonthSpinner.setVisibility(View.GONE);

						fYear = dp.getClass().getDeclaredField("mYearSpinner");
						fYear.setAccessible(true);
						NumberPicker mYearSpinner = (NumberPicker) fYear.get(dp);
						if (mYearSpinner != null) mYearSpinner.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			}
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bitmap list shared with PhotoActivity, so the avatar is not kept after this
		// screen is gone.
		PhotoActivity.bitmaps.clear();
	}
	
	/**
	 * onPause and onResume report the session to the Umeng analytics agent in pairs.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
    /**
     * The activity receives touches that no view consumed. A press there hides the soft keyboard
     * of the focused field.
     */
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
        if ( event.getAction() == MotionEvent.ACTION_DOWN ) {  
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {  
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
            }  
        }  
        return super.onTouchEvent(event);  
    }

	
}
