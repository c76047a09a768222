/*
 * Shows details for one illness named by the "titlename" intent extra. onCreate sets the layout
 * and calls initView, which binds views, builds the title bar, shows a progress dialog and starts
 * loadDetails. That request sends the name to "illness/queryIllnessAll". On retcode 0 the five
 * text fields are stored and the handler fills the views, putting a placeholder where a value is
 * empty. Other codes, parse errors and network failures show a toast and finish the activity. Four
 * section headers toggle their content panels through onClickEvent and toggleSection.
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
import com.symetec.hbox.utils.Titlebulder;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DisdetailsActivity extends Activity{
	/**
	 * Read once in initView; used as the page title and as the ename request parameter.
	 */
	private String titleName;
	// Views are bound by DisdetailsActivity$$ViewInjector
	TextView titleText;
	ImageView arrowImg1;
	ImageView arrowImg2;
	ImageView arrowImg3;
	ImageView arrowImg4;
	LinearLayout showLayout1;
	LinearLayout showLayout2;
	LinearLayout showLayout3;
	LinearLayout showLayout4;
	TextView valuesText;
	TextView text1;
	TextView text2;
	TextView text3;
	TextView text4;
	
	/**
	 * Set only in the retcode 0 branch, before the handler message is sent, and read by the
	 * handler.
	 */
	String introduce;
	String sd;
	String examine;
	String remedies;
	String prevent;
	
	/**
	 * Used as a case label in the handler; this is allowed because a final int field with a
	 * constant initializer is a constant expression.
	 */
	private final int loadedFlag = 1;

	public void initView()
	{
    	// Must run after setContentView, because the views are looked up in that content, and
    	// before titleText is used below.
    	ButterKnife.inject(this);
		titleName = getIntent().getStringExtra("titlename");
		// titleName has to be read first, because the title bar and the request both use it.
		setupTitleBar();
		titleText.setText(titleName);
		
		// This dialog is dismissed by the handler, by onFinish, or by either failure callback.
		Config.showProgressDialog(this, "请稍候...");
		loadDetails();
	}
	
    /**
     * Only GONE and VISIBLE switch; an INVISIBLE view is left as it is. The green arrow marks an
     * open section and the yellow arrow a closed one.
     */
    public void toggleSection(View view, ImageView img) {
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
			img.setBackgroundResource(R.drawable.img_arrowgreen);

		} else if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
			img.setBackgroundResource(R.drawable.img_arrowyellow);

		}
	}
    
    public void setupTitleBar() {
		new Titlebulder(this).setTitle(titleName)
				.setLeftImage(R.drawable.img_back)
				.setLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
    
    public void loadDetails()
    {	
    	RequestParams params = new RequestParams();
    	params.put("ename", titleName);
		params.put("judge", "illness");
		L.log("手机端发送数据："+params.toString());
		HboxRestClient.request("illness/queryIllnessAll", params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				L.log("code："+statusCode);
				L.log("服务端返回数据：" + response.toString());
				
				// Only status 200 is processed. Any other success status, or a body without
				// retcode, does nothing here, and onFinish still closes the dialog.
				if(statusCode==200)
				{
					if (response.has("retcode")) {
						try {
							// retcode arrives as a string. A non-numeric value or a missing data
							// key is logged and ends like an unknown code.
							switch (Integer.parseInt(response.getString("retcode"))) {
							case 0: // 正常返回
								// The data object is fetched again for each key. A missing key
								// throws JSONException before the handler message, so the views
								// are never filled. The server's key for remedies is remedyss.
								introduce = response.getJSONObject("data").getString("introduce");
								sd = response.getJSONObject("data").getString("sd");
								examine = response.getJSONObject("data").getString("examine");
								remedies = response.getJSONObject("data").getString("remedyss");
								prevent = response.getJSONObject("data").getString("prevent");
								handler.sendEmptyMessage(loadedFlag);
								
								break;
							case 6: // 查询失败，无数据
								L.showToast(getApplicationContext(), "查询失败，暂无数据");
								finish();
								break;
							case 5000:// 数据库访问失败
								L.showToast(getApplicationContext(), "数据库访问失败");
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
	
			@Override
			public void onFinish() {
				// Runs after success or failure, so the dialog closes even when no branch above
				// dismissed it.
				Config.dismissProgressDialog();
				super.onFinish();
			}
	
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// Called when the error body is plain text; the JSON-body overload below behaves
				// the same way.
				L.showToast(getApplicationContext(), "网络异常");
				L.log("code："+statusCode);
				Config.dismissProgressDialog();
				finish();
				super.onFailure(statusCode, headers, responseString, throwable);
			}
	
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				L.showToast(getApplicationContext(), "网络异常");
				L.log("code："+statusCode);
				Config.dismissProgressDialog();
				finish();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
    		
    	});
    }
    
    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, so
     * handleMessage runs on the main thread, where the views may be changed.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case loadedFlag:
            	Config.dismissProgressDialog();
            	// Each value falls back to the placeholder when it is "" or the literal "null",
            	// which org.json's getString returns for a JSON null. For example, an sd of null
            	// shows the placeholder in text1.
            	if(!introduce.equals("")&&!introduce.equals("null"))
                {
                	valuesText.setText(introduce);
                }else
                {
                	valuesText.setText("抱歉，暂无相关数据");
                }
            	if(!sd.equals("")&&!sd.equals("null"))
                {
                	text1.setText(sd);
                }else
                {
                	text1.setText("抱歉，暂无相关数据");
                }
            	if(!examine.equals("")&&!examine.equals("null"))
                {
                	text2.setText(examine);
                }else
                {
                	text2.setText("抱歉，暂无相关数据");
                }
            	if(!remedies.equals("")&&!remedies.equals("null"))
                {
                	text3.setText(remedies);
                }else
                {
                	text3.setText("抱歉，暂无相关数据");
                }
            	if(!prevent.equals("")&&!prevent.equals("null"))
                {
                	text4.setText(prevent);
                }else
                {
                	text4.setText("抱歉，暂无相关数据");
                }
                break;

            // Any other message code is ignored.
            default:
                break;
            }
        }
    };
    
	 // Each section header toggles its content layout and arrow
	 public void onClickEvent(View view){
	 // Headers ll1 to ll4 toggle sections 1 to 4 in the same order.
	 switch(view.getId()){
	 case R.id.disdetails_ll1:
		 toggleSection(showLayout1, arrowImg1);
		 break;
	 case R.id.disdetails_ll2:
		 toggleSection(showLayout2, arrowImg2);
		 break;
	 case R.id.disdetails_ll3:
		 toggleSection(showLayout3, arrowImg3);
		 break;
	 case R.id.disdetails_ll4:
		 toggleSection(showLayout4, arrowImg4);
		 break;
	 default:
		 break;
	 			 }
	 }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disdetails);
		initView();
	}
}
