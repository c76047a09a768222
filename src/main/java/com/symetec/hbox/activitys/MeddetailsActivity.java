/*
 * Shows the details of one drug, named by the "titlename" intent extra, in eight collapsible
 * sections under a title, a price and a header picture. onCreate inflates the layout and calls
 * init, which binds views, builds the title bar, shows a progress dialog and sends a query to the
 * server. On a retcode 0 reply, the success callback copies ten strings from the reply's "data"
 * object into fields and signals the handler, and the handler then fills the views through
 * bindData. Every other outcome, including network failure, unexpected retcodes and parse errors,
 * shows a toast and closes the activity. Tapping a section header calls onClickEvent, which shows
 * or hides the matching section and swaps its arrow image.
 */
package com.symetec.hbox.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.R;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.MyImageLoader;
import com.symetec.hbox.utils.Titlebulder;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MeddetailsActivity extends Activity {
	
	TextView titleView;             		//标题
	TextView priceView;             		//价格
	TextView valueText1;
	TextView valueText2;
	TextView valueText3;
	TextView valueText4;
	TextView valueText5;
	TextView valueText6;
	TextView valueText7;
	TextView valueText8;
	
	LinearLayout section1;
	LinearLayout section2;
	LinearLayout section3;
	LinearLayout section4;
	LinearLayout section5;
	LinearLayout section6;
	LinearLayout section7;
	LinearLayout section8;
	
	ImageView headerImage;     			//药物头图
	ImageView arrow1;
	ImageView arrow2;
	ImageView arrow3;
	ImageView arrow4;
	ImageView arrow5;
	ImageView arrow6;
	ImageView arrow7;
	ImageView arrow8;
	
	
	/**
	 * loadedFlag is the only message code the handler acts on, and only the retcode 0 branch sends
	 * it.
	 */
	private final int loadedFlag = 1;
	private String titleName;      //标题
	/**
	 * The fields below stay null until a retcode 0 reply fills them, so bindData must run only
	 * after that assignment has happened.
	 */
	String treatment;
	String price;          //价格
	String usage;
	String purpose;
	String sideEffects;
	String dosage;
	String storage;
	String contraindications;
	String interactions;
	String pictureUrl;
	/**
	 * titleName must be read before setupTitleBar and requestData, because both use it; the dialog
	 * is shown before the request so that onFinish has a dialog to dismiss.
	 */
	public void init(){
		ButterKnife.inject(this);
		titleName = getIntent().getStringExtra("titlename");
		setupTitleBar();
		Config.showProgressDialog(this, "请稍候...");
		requestData();
	}
	/**
	 * 点击展开收缩事件
	 */
	public void toggleSection(View section,ImageView arrow){
		// A GONE section becomes VISIBLE with arrow_up, and a VISIBLE one becomes GONE with
		// arrow_down; an INVISIBLE section matches neither branch and is left unchanged.
		if(section.getVisibility() == View.GONE){
			section.setVisibility(View.VISIBLE);
			arrow.setBackgroundResource(R.drawable.arrow_up);
		}else if(section.getVisibility() == View.VISIBLE){
			section.setVisibility(View.GONE);
			arrow.setBackgroundResource(R.drawable.arrow_down);
		}
	}
	/**
	 * 绑定数据
	 */
	public void bindData(){
		titleView.setText(titleName);
		// An empty string selects a fixed placeholder; otherwise the currency sign is prepended,
		// so "12.5" shows as "￥12.5".
		if(price.equals("")){
			priceView.setText("暂无");
		}else{
			priceView.setText("￥"+price);
		}
		// Sections take their text from fields filled from reply keys that differ from the field
		// names: valueText1 is filled from "treat", valueText3 from "cc", valueText4 from "pa",
		// valueText5 from "mna" and valueText8 from "ar".
		if(treatment.equals("")){
			valueText1.setText("抱歉，暂无相关数据");
		}else{
			valueText1.setText(treatment);
		}
		if(purpose.equals("")){
			valueText2.setText("抱歉，暂无相关数据");
		}else{
			valueText2.setText(purpose);
		}
		if(usage.equals("")){
			valueText3.setText("抱歉，暂无相关数据");
		}else{
			valueText3.setText(usage);
		}
		if(sideEffects.equals("")){
			valueText4.setText("抱歉，暂无相关数据");
		}else{
			valueText4.setText(sideEffects);
		}
		if(dosage.equals("")){
			valueText5.setText("抱歉，暂无相关数据");
		}else{
			valueText5.setText(dosage);
		}
		if(storage.equals("")){
			valueText6.setText("抱歉，暂无相关数据");
		}else{
			valueText6.setText(storage);
		}
		if(contraindications.equals("")){
			valueText7.setText("抱歉，暂无相关数据");
		}else{
			valueText7.setText(contraindications);
		}
		if(interactions.equals("")){
			valueText8.setText("抱歉，暂无相关数据");
		}else{
			valueText8.setText(interactions);
		}
		L.info("imgUrl"+pictureUrl);
		MyImageLoader.displayImage(pictureUrl, headerImage);
	}
	/**
	 * 标题栏布局
	 */
	public void setupTitleBar(){
		// The back arrow on the left finishes the activity.
		new Titlebulder(this).setTitle(titleName)
		.setLeftImage(R.drawable.ic_arrow_back)
		.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 向服务器请求数据
	 */
	public void requestData(){
		RequestParams  params = new RequestParams();
		// The server looks the drug up by the name in the "ename" parameter, and the fixed "judge"
		// value marks the query as a drug query.
		params.put("ename",titleName);
		params.put("judge","drug");    //表示药物
		L.debug("手机端发送数据："+params.toString());
		HboxRestClient.request("illness/queryIllnessAll", params, new JsonHttpResponseHandler(){
			@Override
			public void onFinish() {
				Config.dismissProgressDialog();//隐藏进度条
				super.onFinish();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				L.showToast(getApplicationContext(), "网络异常");
				L.debug("code："+statusCode);
				Config.dismissProgressDialog();
				finish();
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				L.showToast(getApplicationContext(), "网络异常");
				L.debug("code："+statusCode);
				Config.dismissProgressDialog();
				finish();
				super.onFailure(statusCode, headers, throwable, errorResponse);
				
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				L.debug("code："+statusCode);
				L.debug("服务端返回数据："+response.toString());
				// Only an HTTP 200 reply that carries "retcode" is examined; retcode arrives as a
				// string, so a non-numeric value falls into the NumberFormatException handler.
				if(statusCode==200){
					if(response.has("retcode")){
						try {
							int retcode = Integer.parseInt(response.getString("retcode"));
							switch(retcode){
								case 0:
									// getString throws JSONException for any absent key, so a
									// single missing key sends control to the catch and closes the
									// activity; any fields assigned before that key keep their
									// values, but the handler is never signalled.
									price = response.getJSONObject("data").getString("price");
									usage = response.getJSONObject("data").getString("cc");
									treatment = response.getJSONObject("data").getString("treat");
									purpose = response.getJSONObject("data").getString("purpose");
									sideEffects = response.getJSONObject("data").getString("pa");
									dosage = response.getJSONObject("data").getString("mna");
									storage = response.getJSONObject("data").getString("reserve");
									contraindications = response.getJSONObject("data").getString("taboo");
									interactions = response.getJSONObject("data").getString("ar");
									pictureUrl = response.getJSONObject("data").getString("picture");
									// bindData is reached through handleMessage rather than being
									// called here, so the views are filled by the handler's
									// thread.
									handler.sendEmptyMessage(loadedFlag);
									break;
								case 5000:
									L.showToast(getApplicationContext(), "数据库访问失败");
									finish();
									break;
								case 6:
									L.showToast(getApplicationContext(), "查询失败，暂无数据");
									finish();
									break;
								default:
									L.showToast(getApplicationContext(), "未知错误");
									finish();
									break;
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
							L.showToast(getApplicationContext(), "未知错误");
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
							L.showToast(getApplicationContext(), "未知错误");
							finish();
						}
					}
				}
				super.onSuccess(statusCode, headers, response);
			}
		});
	}
	/**
	 * 按钮点击事件注入
	 */
	public void onClickEvent(View view) {
		// Ids meddetails_ll1 through ll8 each toggle the section and arrow with the same number;
		// any other id does nothing.
		switch(view.getId()){
			case R.id.meddetails_ll1: 
				toggleSection(section1,arrow1);
				break;
			case R.id.meddetails_ll2:
				toggleSection(section2,arrow2);
				break;
			case R.id.meddetails_ll3:
				toggleSection(section3,arrow3);
				break;
			case R.id.meddetails_ll4:
				toggleSection(section4,arrow4);
				break;
			case R.id.meddetails_ll5:
				toggleSection(section5,arrow5);
				break;
			case R.id.meddetails_ll6:
				toggleSection(section6,arrow6);
				break;
			case R.id.meddetails_ll7:
				toggleSection(section7,arrow7);
				break;
			case R.id.meddetails_ll8:
				toggleSection(section8,arrow8);
				break;
		}
	}
	/**
	 * A Handler built with no arguments attaches to the Looper of the thread that creates the
	 * activity, which is the main thread, so bindData touches the views on that thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == loadedFlag){
				bindData();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before init, because ButterKnife.inject looks every bound view
		// up in this inflated layout.
		setContentView(R.layout.activity_meddetails);
		init();
	}
}
