/*
 * onCreate runs init, which binds the list, reads both arrays from the intent extras and sets up
 * the title bar and the click listener. Only then does it attach the adapter, whose row count and
 * texts come from titles. Tapping row i starts the brief screen with titles[i] and judges[i].
 */
package com.symetec.hbox.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.R;
import com.symetec.hbox.utils.Titlebulder;

/**
 * 搜索结果页面。
 *
 * 接收两个结果集：“文本结果集”（bre）与“结果类型”（jud），
 * 结果类型判断文本结果集中的元素是疾病还是药品，文本结果显示在ListView中。
 */
public class KnSerachResult extends Activity {
	ListView knowList;
	private BaseAdapter adapter;
	KnSerachResult.ViewHolder holder;
		protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knsr);
		// init must come first, because ResultAdapter.getCount reads titles, which init fills.
		init();
		adapter=new ResultAdapter();
		knowList.setAdapter(adapter);
	}
	//text集合
	String[] titles;
	//judge集合
	String[] judges;
	
	public void init(){
		ButterKnife.inject(this);
		Bundle bundle = getIntent().getExtras();
		titles = bundle.getStringArray("bre");
		judges = bundle.getStringArray("jud");
		
		//标题
		  setupTitle();    

		//监听某个条目被选中，进入详情条目
		
		knowList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 	      
			@Override 
			public void onItemClick(AdapterView<?> parent, View view,  
					int position, long id) { 
				for (int i = 0; i < titles.length; i++) {
					if(i==position){
						Intent intent=new Intent(KnSerachResult.this,DmBriefActivity.class);
						intent.putExtra("judge", judges[position]);
						intent.putExtra("title",titles[position]);
						startActivity(intent); 	
					}	
				}
				
			}
		});
		
	}
	
	public void setupTitle(){
		new Titlebulder(this).setTitle("搜索结果").setLeftImage(R.drawable.icon_back_bg)
		.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});  
	}
	
/**
 * Rows come straight from titles by position. getItem and getItemId return fixed placeholder
 * values, so nothing relies on them.
 */
class ResultAdapter extends BaseAdapter {		
		
		public int getCount() {
			return titles.length;
		}
		
		public Object getItem(int position) {
			return null;
		}
		
		public long getItemId(int position) {
			return 0;
		}
		
		public View getView(int position, View convertview, ViewGroup parent) {		
			// A recycled row keeps its ViewHolder as its tag, so findViewById runs only when a row
			// is first inflated. The holder field is overwritten on every call.
			if (convertview == null) {
				convertview=View.inflate(getApplicationContext(),R.layout.webitem, null);
				holder=new ViewHolder();
				holder.text=(TextView)convertview.findViewById(R.id.web_tv);
				convertview.setTag(holder);
				
			}else{
				holder=(ViewHolder) convertview.getTag();
			}
			holder.text.setText(titles[position]);
			return convertview;
		}
			
	}
class ViewHolder{
	TextView text;
}
}
