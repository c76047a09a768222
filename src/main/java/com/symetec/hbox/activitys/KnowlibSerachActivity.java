/*
 * Knowledge-library search screen: it keeps a list of past search terms shown in a list view,
 * saves that list to shared preferences when the screen stops, and sends the typed term to the
 * server. On success it opens KnSerachResult with parallel arrays of names and judgements.
 * onCreate sets the layout, then initViews binds views, loads history and attaches the adapter.
 * Clicks go through onClickEvent: search adds the term, drops duplicates, queues a view refresh on
 * the handler and sends the request; clear empties the history. Server errors, unknown codes and
 * network failures show a message and close the screen.
 */
package com.symetec.hbox.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.R;
import com.symetec.hbox.adpter.KnowlibAdapter;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.Titlebulder;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashSet;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KnowlibSerachActivity extends Activity {
	ListView knowledgeList;
	EditText searchEdit;
	TextView clearButton;
	public JSONArray dataArray;
	public JSONObject item;
	KnowlibAdapter adapter;
	String[] entryNames;
	String[] entryJudgements;
	ArrayList history;
	ArrayList judgeList;
	ArrayList enameList;
	private SharedPreferences prefs;
	/**
	 * The message code that the handler below checks for.
	 */
	int updateMessage = 1;
	/**
	 * The handler is built while the activity is constructed, so it runs its messages on that
	 * thread's looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == updateMessage){
				updateHistoryView(history);
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	public void initViews(){
		ButterKnife.inject(this);
		setupTitleBar();
		// The list must exist before loadHistory appends to it.
		history = new ArrayList();
		loadHistory();
		updateHistoryView(history);
        // The adapter gets the history list itself; the handler's notifyDataSetChanged makes the
        // list view redraw after history changes.
        adapter = new KnowlibAdapter(this, history);
        knowledgeList.setAdapter(adapter);
        // consume move events so the list does not scroll
        knowledgeList.setOnTouchListener(new View.OnTouchListener() {
        	@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every action other than move returns false, so taps still reach the item click
				// listener.
				boolean touch = false; 
				switch(event.getAction()){
				case MotionEvent.ACTION_MOVE:
					touch = true;
				}
				return touch;
			}
		});
        knowledgeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only fills the search box; the search starts when the search button is pressed.
				searchEdit.setText(history.get(position).toString());
			}
		});
	}
	public void updateHistoryView(ArrayList entries){
		// Each refresh also empties the search box.
		searchEdit.setText("");
		if(entries.size() == 0){
			clearButton.setVisibility(View.GONE);
		}else if(entries.size() != 0){
			clearButton.setText(Html.fromHtml("<u>清空历史记录</u>"));
			clearButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The list is rewritten in place from a HashSet, so order is not kept: ["a","b","a"] becomes
	 * two entries in the set's order, and the newest term may no longer be last.
	 */
	public ArrayList removeDuplicates(ArrayList entries){
		HashSet set = new HashSet(entries);
		entries.clear();
		entries.addAll(set);
		System.out.println(entries);
		return entries;
	}
	
	/**
	 * Stores the count under addressSize and each entry under addressValues plus its index; commit
	 * writes synchronously. After saving 3 entries and then 1, addressValues1 and addressValues2
	 * stay in the file, but loadHistory reads only as many as addressSize says.
	 */
	public void saveHistory(){
		prefs = getSharedPreferences("addressFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("addressSize", history.size());

        /*Save the elements of the history list*/
        for (int i=0; i < history.size(); i++){
            // The cast holds because entries come only from the search box text or from stored
            // strings.
            editor.putString("addressValues" + i, (String) history.get(i));
        }
        editor.commit();
	}
	
	public void loadHistory(){
		prefs = getSharedPreferences("addressFile", MODE_PRIVATE);
		if (prefs != null) {
		    int size = prefs.getInt("addressSize", 0);

		    for (int i=0; i < size; i++) {
		        history.add(prefs.getString("addressValues" +i, null));
		    }
		}
	}
	/**
	 * The back image on the title bar closes the screen.
	 */
	public void setupTitleBar(){
		Titlebulder titleBar = new Titlebulder(this);
		titleBar.setTitle("搜索").setLeftImage(R.drawable.back).
		setLeftClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
	
	public void requestSearch(){
		RequestParams params = new RequestParams();
		params.put("ename", searchEdit.getText());
		L.log("手机端发送数据："+params.toString());
		HboxRestClient.request("illness/huntAll", params,
				new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						L.log("code："+statusCode);
						L.log("服务端返回数据："+response.toString());
						// A 200 reply without retcode, or any other status, skips all handling
						// below.
						if(statusCode == 200 && response.has("retcode")){
							try {
								// retcode arrives as a string; a non-numeric one ends in the
								// NumberFormatException catch, which only prints the stack trace.
								int retcode = Integer.parseInt(response.getString("retcode"));
								switch(retcode){
								case 0:
//									此处接收服务器返回将要显示的数据
//									然后调用intent将该数据传递到KnSerachResult中
									enameList = new ArrayList();
									 judgeList = new ArrayList();
									 // The first element of data is itself the array of entries;
									 // each entry is parsed again from its string form.
									 dataArray = (JSONArray) response.getJSONArray("data").get(0);
									 for(int i = 0; i < dataArray.length(); i++){
										 item = new JSONObject(dataArray.get(i).toString());
										 // ename and judge are added together, so index i in both
										 // lists describes the same entry.
										 enameList.add(item.getString("ename"));
										 judgeList.add(item.getString("judge"));
									 }
									 // Both lists have the same size, e.g. two entries give two
									 // names and two judgements.
									 entryNames = new String[enameList.size()];
									 entryJudgements = new String[judgeList.size()];
									 for(int i = 0; i < enameList.size(); i++){
										 entryNames[i] = enameList.get(i).toString();
										 entryJudgements[i] = judgeList.get(i).toString();
									 }
									Intent intent = new Intent(KnowlibSerachActivity.this, KnSerachResult.class);
									Bundle bundle = new Bundle();
									// The two arrays travel under the keys bre and jud.
									bundle.putStringArray("bre", entryNames);
									bundle.putStringArray("jud", entryJudgements);
									intent.putExtras(bundle);
									startActivity(intent);
									break;
								// Codes 6, 5000 and any other nonzero code each show their own
								// message and close the screen.
								case 6:
									L.showMessage(getApplicationContext(), "查询失败，暂无数据");
									finish();
									break;
								case 5000:
									L.showMessage(getApplicationContext(), "数据库访问失败");
									finish();
									break;
								default:
									L.showMessage(getApplicationContext(), "未知错误");
									finish();
									break;
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						super.onSuccess(statusCode, headers, response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// loopj calls this overload or the next one depending on whether the error
						// body parsed as JSON; both behave the same.
						L.showMessage(KnowlibSerachActivity.this.getApplicationContext(),"网络异常");
						L.log("code："+statusCode);
						Config.dismissProgressDialog();
						finish();
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						L.showMessage(KnowlibSerachActivity.this.getApplicationContext(),"网络异常");
						L.log("code："+statusCode);
						Config.dismissProgressDialog();
						finish();
						super.onFailure(statusCode, headers, responseString, throwable);
					}
					@Override
					public void onFinish() {
						// Runs after success or failure, so the progress dialog is dismissed
						// either way.
						Config.dismissProgressDialog();
						super.onFinish();
					}
			
		});
	}
	
	public void onClickEvent(View v){
		switch(v.getId()){
		case R.id.knowbtn1:
			String hist = searchEdit.getText().toString();
			// Only an exactly empty string is refused; spaces are not trimmed.
			if(!hist.equals("")){
				history.add(hist);
				removeDuplicates(history);
				// The refresh is queued, so requestSearch below still reads the term before
				// updateHistoryView clears the box.
				handler.sendEmptyMessage(updateMessage);
				requestSearch();
			}else{
				L.showPrompt(getApplicationContext(), "请输入内容！");
			}
			break;
		case R.id.knowbtn2:
			// The stored copy changes only at the next saveHistory in onStop.
			history.clear();
			handler.sendEmptyMessage(updateMessage);
			// Hidden at once instead of waiting for the queued refresh.
			clearButton.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_knlibsrc);
		initViews();
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Saving here keeps history whenever the screen leaves view, including after finish.
		saveHistory();
	}
}
