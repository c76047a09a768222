/*
 * Shows the brief of one disease or drug, named by the title and judge extras of the launching
 * intent. init sets the labels from judge, opens a progress dialog and sends the request.
 * onSuccess fills the brief text, splits the related-names field on commas and posts loadedFlag,
 * so that the handler fills the list or shows the empty view. A failure, an unknown retcode or a
 * parse error shows a message and finishes the screen.
 */
package com.symetec.hbox.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DmBriefActivity extends Activity{
	TextView emptyView;
	TextView typeText;
	TextView titleText;
	ListView listView;
	TextView briefText;
	TextView contentLink;
	String title;
	String type;
	String judge;
	private String labelTitle;
	private String labelLink;
	String[]   relatedNames;
	SimpleAdapter adapter;
	public final int loadedFlag=1;
	ArrayList<Map<String, Object>> dataList;
	public void init(){
		// The dialog opened here is closed by onFinish and by both onFailure handlers of the
		// request.
		Config.showProgressDialog(DmBriefActivity.this, "请稍候..");
	   Intent intent=getIntent();
	   title=intent.getStringExtra("title");
	   judge=intent.getStringExtra("judge");
	   dataList=new ArrayList<Map<String, Object>>();
	   //judge是名字来源
       if(judge.equals("illness")){
    	   labelTitle=getResources().getString(R.string.Dm_briefk_illness);
    	   labelLink=getResources().getString(R.string.Dm_briefk_illnesslk);  
    	   // Both branches set type to drug, so every related name tapped in the list is opened
    	   // with judge drug.
    	   type="drug";
       }
       else if(judge.equals("drug")){
    	   labelTitle=getResources().getString(R.string.Dm_briefk_drug);
    	   labelLink=getResources().getString(R.string.Dm_briefk_druglk);        	   
    	   type="drug";
       }
       
       //自定义标题    	 
  	 new Titlebulder(this).setTitle(title).
  	setLeftImage(R.drawable.icon_back_bg).setLeftClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {		 
			finish();
		}
	});
       titleText.setText(title);
       // Wrapping the label in a u tag and passing it through Html.fromHtml makes it render
       // underlined.
       contentLink.setText(Html.fromHtml("<u>"+labelLink+"</u>"));	   
       typeText.setText(labelTitle);
       
       requestData();
       contentLink.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The link opens the disease details or the drug details according to judge, and
			// passes the title under titlename.
			if(judge.equals("illness")){
				Intent intent=new Intent(DmBriefActivity.this,DisdetailsActivity.class);
				intent.putExtra("titlename", title);
				startActivity(intent);			
			}
			else if (judge.equals("drug")) {
				Intent intent=new Intent(DmBriefActivity.this,MeddetailsActivity.class);
				intent.putExtra("titlename", title);
				startActivity(intent);	
			}
		}
	});
       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	   @Override
    	   public void onItemClick(AdapterView<?> parent, View view,
    	     int position, long id) {
    		   // relatedNames is set only by a successful response, and the adapter is attached
    		   // only then, so the list has no rows before that.
    		   for (int i = 0; i < relatedNames.length; i++) {
        			if(i==position){
        				Intent intent = new Intent(DmBriefActivity.this, DmBriefActivity.class);
        				intent.putExtra("title", relatedNames[position]);
    					intent.putExtra("judge", type);
    					startActivity(intent);  
    				    // Finishing after the start replaces this brief with the new one instead
    				    // of stacking it.
    				    finish();
        			}
        		}
    	   }
    	   });
       //拦截ListView的滑动事件
       listView.setOnTouchListener(new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Returning true consumes ACTION_MOVE so the list never scrolls. Other actions return
			// false so that taps still reach the item click listener.
			case MotionEvent.ACTION_MOVE:{
				return true;//屏蔽掉滑动事件，不再往下传递
				}
			default:
				return false;
			}
		}
	});
		
	}
	//http请求
	public void requestData(){
    	RequestParams params=new RequestParams();
    	// The title is sent under the key ename, together with judge.
    	params.put("ename", title);  
    	params.put("judge", judge);
    	L.log("手机端发送数据："+params.toString());
    	HboxRestClient.request("illness/queryIllnessIntroduce", params,
    			new JsonHttpResponseHandler(){
    				public void onFinish() {
    					Config.dismissProgressDialog();
    					super.onFinish();
    				};     
    				// The JSON and the plain-text failure overloads behave the same: each shows a
    				// message, logs the code, closes the dialog and finishes.
    				public void onFailure(int statusCode, Header[] headers,
    						Throwable throwable, JSONObject errorResponse) {
    					L.showMessage(DmBriefActivity.this.getApplicationContext(), "网络异常");  
    					L.log("code："+statusCode);
    					Config.dismissProgressDialog();
    					finish();
    					super.onFailure(statusCode, headers, throwable,errorResponse);
    				};
    				public void onFailure(int statusCode, Header[] headers, String responseString,
    						Throwable throwable) {
    					L.showMessage(DmBriefActivity.this.getApplicationContext(), "网络异常");
    					L.log("code："+statusCode);
    					Config.dismissProgressDialog();
    					finish();
    					super.onFailure(statusCode, headers, responseString,throwable);
    				}		
    				
    				public void onSuccess(int statusCode,Header[] headers,JSONObject response){
    					L.log("code："+statusCode);
    			        L.log("服务端返回数据："+response.toString());
    					// Only a 200 response that carries retcode is handled. Otherwise only
    					// onFinish acts, closing the dialog and leaving the brief blank.
    					if (statusCode == 200 && response.has("retcode")) {
    						try {
    							// retcode is read as a string and parsed. A non-numeric value
    							// raises NumberFormatException, which is caught below.
    							switch (Integer.parseInt(response.getString("retcode"))) {
    							case 5000:
    								L.showMessage(getApplicationContext(), "数据库访问失败");
    								finish();
    								break;
    							case 6:
									
    								L.showMessage(getApplicationContext(), "查询失败，暂无数据");
    								finish();    								
									break;
    							case 0:
    								// The judge in the response chooses the fields. drug reads
    								// treat and relevant_drug; illness reads introduce and cure.
    								// For example, a related field of "a,b" yields two names.
    								if(response.getJSONObject("data").getString("judge").equals("drug")){
    									briefText.setText(""+response.getJSONObject("data").getString("treat"));    									
    	    	                        relatedNames=response.getJSONObject("data").getString("relevant_drug").split(",");
    	    	                        handler.sendEmptyMessage(loadedFlag);
    									
    								}
    								else if(response.getJSONObject("data").getString("judge").equals("illness")){
    									briefText.setText(""+response.getJSONObject("data").getString("introduce"));
    		    	                      relatedNames=response.getJSONObject("data").getString("cure").split(",");
    		    	                      handler.sendEmptyMessage(loadedFlag);
    									
    								}
    								break;
    								
    							default:
    								L.showMessage(getApplicationContext(),"未知错误");
    								finish();
    								break;
    							}

    						} catch (NumberFormatException e) {
    							e.printStackTrace();
    							L.showMessage(getApplicationContext(),"未知错误");
    							finish();
    						} catch (JSONException e) {
    							e.printStackTrace();
    							L.showMessage(getApplicationContext(),"未知错误");
    							finish();
    						}
    					}
    					super.onSuccess(statusCode, headers, response);
    				}
    		
    			 });
    	
    }
	//使用handler更新ui
	public Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case loadedFlag:
				//相关名称为空时显示空提示
				if(!relatedNames[0].equals("")){
					for(int i=0;i<relatedNames.length;i++){
						Map<String, Object> map=new HashMap<String, Object>();
						// Each name is stored under the key text, which the SimpleAdapter binds to
						// R.id.text in each drugitem row.
						map.put("text", relatedNames[i]);
						dataList.add(map);
					}
					adapter= new SimpleAdapter(DmBriefActivity.this, dataList, R.layout.drugitem,new String[]{"text"},new int[]{R.id.text});
					listView.setAdapter(adapter);
				}else if(relatedNames[0].equals("")){
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dm_brief);
		// Injection must come before init, because init writes to the bound views.
		ButterKnife.inject(this);
		init();
	}


}
