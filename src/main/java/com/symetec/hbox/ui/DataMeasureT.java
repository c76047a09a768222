/*
 * Drives the measuring screen for a USB test meter. It reacts on the main thread to three EventBus
 * event types. A UsbState sets the connection prompt. A ResDataEvent moves a four-step progress
 * strip and, on the blood step, records which analyte is being tested. A ResAllDataEvent copies
 * the finished reading into testData and, if blood was seen, opens a result dialog that may save
 * it through DBManager. A full-screen popup lets the user pick a sampling status code from 0 to 7,
 * which is stored on testData. onCreateView must run before any handler, because it injects the
 * views and creates testData and dbManager.
 */
package com.symetec.hbox.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.ui.main.MainActivity;
import com.symetec.hbox.usb.DataParser;
import com.symetec.hbox.usb.DataParser.DataType;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.EventHelper.ResAllDataEvent;
import com.symetec.hbox.utils.EventHelper.ResDataEvent;
import com.symetec.hbox.utils.EventHelper.UsbState;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * Also receives clicks from the eight status-popup options and from the status label.
 */
public class DataMeasureT extends Fragment implements View.OnClickListener {
	//以下控件由 DataMeasureT$$ViewInjector 注入
	TextView tvToolsStatus;
	Button btnBuy;
	RelativeLayout rlTools2;
	TextView tvToolsPrompt1;
	TextView tvToolsPrompt;
	ImageView ivStatus1;
	TextView tvStatus1;
	ImageView ivStatus2;
	TextView tvStatus2;
	ImageView ivStatus3;
	TextView tvStatus3;
	ImageView ivStatus4;
	TextView tvStatus4;
	View rootView;

	/**
	 * Becomes testData's id: the stored pNum preference plus "temp" when logged in, otherwise just
	 * "temp", so every reading under one login carries the same id.
	 */
	String recordId = "temp";
	ProgressDialog progressDialog = null;
	PopupWindow popupWindow;
	private int screenWidth;
    private int screenHeight;
    
    private DBManager dbManager;	//数据库操作类
	ProjectTestData testData;	//测试所得数据封装对象
	/**
	 * Only read in the PaperIn branch; this class leaves it at -1, so that branch passes the
	 * check.
	 */
	private int pendingIndex = -1;
	/**
	 * Stays glucose until a BloodIn state copies event.data.type. It selects which analyte block
	 * fills testData and which unit the result dialog shows.
	 */
	DataType dataType = DataType.TYPE_Glucose;
	/**
	 * Set on BloodIn and cleared when the result dialog opens, so a full-data event shows the
	 * dialog only after a blood step seen by this fragment.
	 */
	boolean bloodDropped = false;
	/**
	 * Parsed with Double.parseDouble after each full-data event; if no analyte block has matched
	 * yet, the empty default makes that parse throw NumberFormatException.
	 */
	String temperature = "";
	/**
	 * Holds the value after DataParser.formatValue; showResultDialog treats a value above zero as
	 * valid.
	 */
	String measuredValue;
	String resultLabel = "";
	/**
	 * Read by both result-dialog buttons to pick the saved or failed toast.
	 */
	boolean saved = false;
	
	/**创建状态popupwindow*/
	private void createPopupWindow() {
        // 引用窗口布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pw_tools_status, null);
        // The window is sized to the whole display in pixels, so it covers the screen.
        loadScreenSize();
        popupWindow = new PopupWindow(view, screenWidth, screenHeight);
        //实例化布局中组件
        final TextView tvRemove = (TextView) view.findViewById(R.id.tv_remove);
        final TextView tvFree = (TextView) view.findViewById(R.id.tv_free);
        final TextView tvBloodIn = (TextView) view.findViewById(R.id.tv_blood_in);
        final TextView tvHold = (TextView) view.findViewById(R.id.tv_hold);
        final TextView tvSampleErr = (TextView) view.findViewById(R.id.tv_sample_err);
        final TextView tvMeasuring = (TextView) view.findViewById(R.id.tv_measuring);
        final TextView tvNotEnough = (TextView) view.findViewById(R.id.tv_not_enough);
        final TextView tvDataErr = (TextView) view.findViewById(R.id.tv_data_err);
        
        // Every option routes to this fragment's onClick, which maps each view id to a status
        // code.
        tvRemove.setOnClickListener(this);
        tvFree.setOnClickListener(this);
        tvBloodIn.setOnClickListener(this);
        tvHold.setOnClickListener(this);
        tvSampleErr.setOnClickListener(this);
        tvMeasuring.setOnClickListener(this);
        tvNotEnough.setOnClickListener(this);
        tvDataErr.setOnClickListener(this);

        popupWindow.setOutsideTouchable(true);
        
        // Returning false lets every touch continue to normal handling instead of being consumed
        // here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        
        // Focusable plus a transparent background lets the popup take input and close on outside
        // touches while the screen behind stays visible.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
	}

    /** 已创建则关闭popupwindow，否则创建 */
    final void togglePopupWindow() {
        // Once created, popupWindow is never set back to null, so after the first call this only
        // dismisses it; callers that want it visible must call showAtLocation afterwards, as
        // DelayedPopupTask does.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
        	createPopupWindow();
        }
    }
    
    /** 关闭popupwindow */
    private void dismissPopupWindow() {
        // Only reached from popup options, which exist only once the window has been created, so
        // popupWindow is not null here.
        popupWindow.dismiss();
    }
    
    /**延迟1秒显示状态popupwindow的异步任务*/
	class DelayedPopupTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Runs on the background thread, so the one-second wait does not block the UI.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The page was left during the delay: its view is gone, so there is nothing to show on.
			if (getView() == null) {
				return;
			}
			//状态弹窗辅助提示
			togglePopupWindow();
			// Centred on the fragment's root view with no offset.
			popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
		
	}
    /** 加载屏幕大小 */
    private void loadScreenSize() {
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
	/** 显示重试对话框 */
	public void showRetryDialog() {
		// The layout is installed after show(), replacing the default alert content; the only
		// button shown closes the dialog.
		RelativeLayout resultView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_retry,null);
		final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
		dialog.getWindow().setContentView(resultView);

		Button btnCancel = (Button) resultView.findViewById(R.id.dialog_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/** 根据测量状态设置样式 0 初始 ,1 自检完毕，2 插入试纸 ，3 滴血，4 测量*/
	public void setStatusStyle(int state){
		// Lights steps 1 through state in blue and greys the rest. For example, state 3 gives
		// steps 1 to 3 blue, step 4 grey and background tools_bg3. The default case covers 0 and
		// any other value: all four steps grey on tools_bg. Only state 1 uses tools_bg2.
		switch (state) {
		default:
			rlTools2.setBackgroundResource(R.drawable.tools_bg);
			ivStatus1.setImageResource(R.drawable.tool_yi_n);
			tvStatus1.setTextColor(Color.parseColor("#BBBBBB"));
			ivStatus2.setImageResource(R.drawable.tool_er_n);
			tvStatus2.setTextColor(Color.parseColor("#BBBBBB"));
			ivStatus3.setImageResource(R.drawable.tool_san_n);
			tvStatus3.setTextColor(Color.parseColor("#BBBBBB"));
			ivStatus4.setImageResource(R.drawable.tool_si_n);
			tvStatus4.setTextColor(Color.parseColor("#BBBBBB"));
			break;
		case 1:
			rlTools2.setBackgroundResource(R.drawable.tools_bg2);
			ivStatus1.setImageResource(R.drawable.tool_yi);
			tvStatus1.setTextColor(Color.parseColor("#00a8ff"));
			ivStatus2.setImageResource(R.drawable.tool_er_n);
			tvStatus2.setTextColor(Color.parseColor("#BBBBBB"));
			ivStatus3.setImageResource(R.drawable.tool_san_n);
			tvStatus3.setTextColor(Color.parseColor("#BBBBBB"));
			ivStatus4.setImageResource(R.drawable.tool_si_n);
			tvStatus4.setTextColor(Color.parseColor("#BBBBBB"));
			break;
		case 2:
			rlTools2.setBackgroundResource(R.drawable.tools_bg3);
			ivStatus1.setImageResource(R.drawable.tool_yi);
			tvStatus1.setTextColor(Color.parseColor("#00a8ff"));
			ivStatus2.setImageResource(R.drawable.tool_er);
			tvStatus2.setTextColor(Color.parseColor("#00a8ff"));
			ivStatus3.setImageResource(R.drawable.tool_san_n);
			tvStatus3.setTextColor(Color.parseColor("#BBBBBB"));
			ivStatus4.setImageResource(R.drawable.tool_si_n);
			tvStatus4.setTextColor(Color.parseColor("#BBBBBB"));
			break;
		case 3:
			rlTools2.setBackgroundResource(R.drawable.tools_bg3);
			ivStatus1.setImageResource(R.drawable.tool_yi);
			tvStatus1.setTextColor(Color.parseColor("#00a8ff"));
			ivStatus2.setImageResource(R.drawable.tool_er);
			tvStatus2.setTextColor(Color.parseColor("#00a8ff"));
			ivStatus3.setImageResource(R.drawable.tool_san);
			tvStatus3.setTextColor(Color.parseColor("#00a8ff"));
			ivStatus4.setImageResource(R.drawable.tool_si_n);
			tvStatus4.setTextColor(Color.parseColor("#BBBBBB"));
			break;
		case 4:
			rlTools2.setBackgroundResource(R.drawable.tools_bg3);
			ivStatus1.setImageResource(R.drawable.tool_yi);
			tvStatus1.setTextColor(Color.parseColor("#00a8ff"));
			ivStatus2.setImageResource(R.drawable.tool_er);
			tvStatus2.setTextColor(Color.parseColor("#00a8ff"));
			ivStatus3.setImageResource(R.drawable.tool_san);
			tvStatus3.setTextColor(Color.parseColor("#00a8ff"));
			ivStatus4.setImageResource(R.drawable.tool_si);
			tvStatus4.setTextColor(Color.parseColor("#00a8ff"));
			break;	
		}
	}
	/** 显示测量结果对话框 */
	public void showResultDialog() {
		bloodDropped = false;	//滴血弹窗标识
		saved = false;
		RelativeLayout resultView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_result_data,null);
		TextView tvResultType = (TextView) resultView.findViewById(R.id.tv_result_type);
		tvResultType.setText(resultLabel + " : ");
		TextView tvResultData = (TextView) resultView.findViewById(R.id.tv_result_data);
		TextView tvSaveError = (TextView) resultView.findViewById(R.id.tv_save_error);
		// For example, "5.6" takes the valid path, while "0" or a negative value shows Err. A null
		// or non-numeric measuredValue makes parseDouble throw before the dialog is built.
		if (Double.parseDouble(measuredValue)>0) {
			tvResultData.setText(""+ measuredValue );
			// Keeps only the first 16 characters of the current date-time string.
			testData.setDatetime(DateUtils.getCurrentDateTime().substring(0,16));
			L.log("dbxx-测量完成的数据：",testData.toString());
			//如果是非血糖空腹状态，不保存表单数据
			if (!dataType.equals(DataType.TYPE_Glucose)&&testData.getStatus()!=1) {
				tvSaveError.setVisibility(View.VISIBLE);
				L.log("xx非血糖空腹不存储", "不存储");
			}else {
				// saved was cleared when this dialog opened, so the toasts in both buttons report this reading.
				saved  = dbManager.saveOrUpdate(testData,"pdatas");
				L.log("xx存储","存储状态" + saved);
			}
		} else {
			// Nothing is saved on this path, so saved stays false and both buttons report failure.
			tvSaveError.setVisibility(View.VISIBLE);
			tvSaveError.setText("操作异常，数据错误。请按照如下步骤操作：1、拔出试纸；2、拔出设备并重新连接；3、根据提示进行后续操作（插试纸）...");
			tvResultData.setText("Err");
			L.toastLong(getActivity(), "操作异常，数据错误");
		}
		TextView tvResultUnit = (TextView) resultView.findViewById(R.id.tv_result_unit);
		// Uric acid is shown in umol/L and every other type in mmol/L.
		if (dataType.equals(DataType.TYPE_UricAcid)) {
			tvResultUnit.setText("umol/L");
		}else {
			tvResultUnit.setText("mmol/L");
		}
		
		TextView tvTemperature = (TextView) resultView.findViewById(R.id.tv_temperature);
		tvTemperature.setText(temperature);
		
		final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
		dialog.getWindow().setContentView(resultView);

		Button btnShare = (Button) resultView.findViewById(R.id.dialog_share);
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//回到首页
				if (saved) {
					L.toast(getActivity(), "保存完成");
				}else {
					L.toast(getActivity(), "保存失败");
				}
				// A count above one means another activity is still open, so finishing this one
				// returns to it. Otherwise the main page is started first so the app does not
				// close.
				int activityCount = BaseApp.getActivityCount();
	        	if (activityCount>1) {
	        		getActivity().finish();	//关闭当前的Activity,回到主页
				}else {
					//否则启动主页
					Intent intent = new Intent();
					intent.setClass(getActivity(), MainActivity.class);
					startActivity(intent);
					getActivity().finish();
				}
				dialog.dismiss();
			}
		});
		Button btnQueryDetail = (Button) resultView.findViewById(R.id.dialog_query_detail);
		btnQueryDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//新测量
				if (saved) {
					L.toast(getActivity(), "保存完成");
				}else {
					L.toast(getActivity(), "保存失败");
				}
				// Keeps the chosen status code but starts a fresh ProjectTestData, so the next
				// reading does not carry the previous analyte values or time.
				int status = testData.getStatus();
				testData = null;
				testData = new ProjectTestData();
				L.log("xxtest", "状态："+status);
				testData.setStatus(status);
				dialog.dismiss();
			}
		});
	}
	/**状态弹窗选项点击*/
	@Override
	public void onClick(View view) {
		// Options map to codes in order: removed 0, free 1, blood_in 2, hold 3, sample_err 4,
		// measuring 5, not_enough 6, data_err 7. Each closes the popup and shows the matching
		// label text first.
		switch (view.getId()) {
		case R.id.tv_remove:
			dismissPopupWindow();
			tvToolsStatus.setText(getResources().getString(R.string.tools_removed));
			testData.setStatus(0);
			break;
		case R.id.tv_free:
			dismissPopupWindow();
			tvToolsStatus.setText(getResources().getString(R.string.tools_free));
			testData.setStatus(1);
			break;
		case R.id.tv_blood_in:
			dismissPopupWindow();
			tvToolsStatus.setText(getResources().getString(R.string.tools_blood_in));
			testData.setStatus(2);
			break;
		case R.id.tv_hold:
			dismissPopupWindow();
			tvToolsStatus.setText(getResources().getString(R.string.tools_hold));
			testData.setStatus(3);
			break;
		case R.id.tv_sample_err:
			dismissPopupWindow();
			tvToolsStatus.setText(getResources().getString(R.string.tools_sample_err));
			testData.setStatus(4);
			break;
		case R.id.tv_measuring:
			dismissPopupWindow();
			tvToolsStatus.setText(getResources().getString(R.string.tools_measuring));
			testData.setStatus(5);
			break;
		case R.id.tv_not_enough:
			dismissPopupWindow();
			tvToolsStatus.setText(getResources().getString(R.string.tools_not_enough));
			testData.setStatus(6);
			break;
		case R.id.tv_data_err:
			dismissPopupWindow();
			tvToolsStatus.setText(getResources().getString(R.string.tools_data_err));
			testData.setStatus(7);
			break;
		// The status label's listener is this fragment, so its taps arrive here and are forwarded.
		case R.id.tv_tools_status:
			onClickEvent(view);
			break;

		default:
			break;
		}
	}
	
	/**事件监听*/
    public void onClickEvent(View view) {  
        switch (view.getId()) {  
        case R.id.tv_tools_status:
        	// Each tap starts a new task; the popup appears about one second later.
        	new DelayedPopupTask().execute();
            break;
        default:  
            break;  
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.a_data_measure_t,container, false);
		ButterKnife.inject(this, rootView);
		//初始化参数
		if (SPUtils.get(getActivity(), "isLogin", false).equals(true)) {
			recordId = (String) SPUtils.get(getActivity(), "pNum", "") + "temp";
		}else {
			recordId = "temp";
		}
		//监听被代理的控件
		tvToolsStatus.setOnClickListener(this);
		//初始化数据库操作类和测试数据
		dbManager = new DBManager(getActivity());
		testData = new ProjectTestData();
		// Starts at code 0, the same code the tv_remove option sets.
		testData.setStatus(0);
		//调整背景
		rlTools2.setBackgroundResource(R.drawable.tools_bg);
		return rootView;
	}

	@Override  
    public void onActivityCreated(Bundle savedInstanceState) {  
        super.onActivityCreated(savedInstanceState);
        L.log("DataMeasureT--onActivityCreated");
        // Registration happens only in onStart, which runs after this method, so the last sticky
        // UsbState is read directly to show the connection state at once. It may be null when none
        // was posted; the handler ignores null.
        UsbState usbState = EventBus.getDefault().getStickyEvent(UsbState.class);
        onEventMainThread(usbState);
    }
	@Override
	public void onStart() {
		L.log("DataMeasureT--onStart");
		super.onStart();
		// registerSticky also delivers the latest sticky event of each handled type at once.
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		L.log("DataMeasureT--onPause");
		BaseApp.getInstance().isExiting = false;
		MobclickAgent.onPageEnd("DataMeasureT");
	}

	@Override
	public void onResume() {
		super.onResume();
		L.log("DataMeasureT--onResume");
		// isExiting is true only while this page is resumed; onPause sets it back to false.
		BaseApp.getInstance().isExiting = true;
		MobclickAgent.onPageStart("DataMeasureT");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		L.log("DataMeasureT--onDestroyView");
		EventBus.getDefault().unregister(this);
	}

    @Override
	public void onStop() {
		L.log("DataMeasureT--onStop");
		super.onStop();
		// Paired with the registration in onStart, so no events arrive while the fragment is
		// stopped.
		EventBus.getDefault().unregister(this);
	}
    
    /**收到测量完整数据*/
	public void onEventMainThread(ResAllDataEvent event){
		if (event!=null) {
			// Both stickies are removed so a later registerSticky does not replay an old step or
			// result.
			EventBus.getDefault().removeStickyEvent(ResDataEvent.class);	//清除黏性
			EventBus.getDefault().removeStickyEvent(event);
			tvToolsPrompt.setText("检测完成");

			//填充项目Id
			if (SPUtils.get(getActivity(), "isLogin", false).equals(true)) {
				recordId = (String) SPUtils.get(getActivity(), "pNum", "") + "temp";
			}else {
				recordId = "temp";
			}
			String briefStr1 = "";
			testData.setId(recordId);
			// Each analyte block runs only if its count is positive and it matches dataType.
			// dataType holds one value, so at most one block fills the fields; briefStr1 is only
			// logged.
			if (event.glucose.count>0&&dataType.equals(DataType.TYPE_Glucose)) {
				briefStr1 = "温度: "+ 
						event.glucose.getTemperature()+"°C, "+
						event.glucose.getName()+": "+
						event.glucose.getValue()+" mg/dL ";
				temperature = event.glucose.getTemperature();
				resultLabel = event.glucose.getName();
				measuredValue = event.glucose.getValue();
				// The value is reformatted for the current type before being parsed into BG, CH,
				// TG or UA.
				measuredValue = DataParser.formatValue(dataType, measuredValue);
				testData.setBG(Double.parseDouble(measuredValue));
			}
			L.log("test0","测试所得数据briefStr1："+briefStr1);
			if (event.cholesterol.count>0&&dataType.equals(DataType.TYPE_Cholesterol)) {
				briefStr1 = "温度: "+ 
						event.cholesterol.getTemperature()+"°C, "+
						event.cholesterol.getName()+": "+
						event.cholesterol.getValue()+" mg/dL ";
				L.log("test1","测试所得数据briefStrC："+briefStr1);
				temperature = event.cholesterol.getTemperature();
				resultLabel = event.cholesterol.getName();
				measuredValue = event.cholesterol.getValue();
				measuredValue = DataParser.formatValue(dataType, measuredValue);
				testData.setCH(Double.parseDouble(measuredValue));
			}
			if (event.triglyceride.count>0&&dataType.equals(DataType.TYPE_Triglyceride)) {
				briefStr1 = "温度: "+ 
						event.triglyceride.getTemperature()+"°C, "+
						event.triglyceride.getName()+": "+
						event.triglyceride.getValue()+" mg/dL ";
				L.log("test1","测试所得数据briefStrT："+briefStr1);
				temperature = event.triglyceride.getTemperature();
				resultLabel = event.triglyceride.getName();
				measuredValue = event.triglyceride.getValue();
				measuredValue = DataParser.formatValue(dataType, measuredValue);
				testData.setTG(Double.parseDouble(measuredValue));
			}
			if (event.uricAcid.count>0&&dataType.equals(DataType.TYPE_UricAcid)) {
				briefStr1 = "温度: "+ 
						event.uricAcid.getTemperature()+"°C, "+
						event.uricAcid.getName()+": "+
						event.uricAcid.getValue()+" mg/dL ";
				L.log("test1","测试所得数据briefStrU："+briefStr1);
				temperature = event.uricAcid.getTemperature();
				resultLabel = event.uricAcid.getName();
				measuredValue = event.uricAcid.getValue();
				measuredValue = DataParser.formatValue(dataType, measuredValue);
				testData.setUA(Double.parseDouble(measuredValue));
			}
			testData.setTemperature(Double.parseDouble(temperature));
			
			// Without a blood step the fields are updated but no dialog opens.
			if (bloodDropped) {
				L.log("test2","测试所得数据："+briefStr1);
				showResultDialog();
			}
		}
	}
	/**接收收到的数据*/
	public void onEventMainThread(ResDataEvent event){
		if (event!=null&&event.data!=null) {
			// Removing the sticky UsbState keeps a later registerSticky from replaying the
			// connection text over the measurement prompt.
			EventBus.getDefault().removeStickyEvent(UsbState.class);	//清除黏性
			// Idle, PaperExpire and BloodErr use step 1; PaperIn uses 2; BloodIn uses 3; GotResult
			// uses 4. Start and CheckErr leave the strip unchanged.
			switch (event.data.state) {
			case State_Idle:
				tvToolsPrompt.setText("待机中...");
				setStatusStyle(1);
				break;
			case State_Start:
				tvToolsPrompt.setText("正在启动");
				break;
			case State_CheckErr:
				tvToolsPrompt.setText("自检异常");
				showRetryDialog();
				break;
			case State_PaperIn:
				tvToolsPrompt.setText("请滴血");
				if (pendingIndex < 0) {
					new DelayedPopupTask().execute();	//显示状态辅助提示
				}
				setStatusStyle(2);
				break;
			case State_PaperExpire:
				tvToolsPrompt.setText("试纸已过期");
				setStatusStyle(1);
				break;
			case State_BloodIn:
				tvToolsPrompt.setText("已经滴血");
				bloodDropped = true;
				setStatusStyle(3);
				// This is the only place dataType changes; the toasts below give each type's
				// reaction time.
				dataType = event.data.type;
				if(dataType.equals(DataType.TYPE_Glucose)){
					L.toastLong(getActivity(),"血糖测试试纸反应时长6秒，请等待...");
				}else if (dataType.equals(DataType.TYPE_Triglyceride)){
					L.toastLong(getActivity(),"甘油三酯测试试纸反应时长60秒，请耐心等待...");
				}else if (dataType.equals(DataType.TYPE_Cholesterol)) {
					L.toastLong(getActivity(),"胆固醇测试试纸反应时长60秒，请耐心等待...");
				}else if(dataType.equals(DataType.TYPE_UricAcid)){
					L.toastLong(getActivity(),"尿酸测试试纸反应时长30秒，请耐心等待...");
				}
				break;
			case State_BloodErr:
				tvToolsPrompt.setText("滴血操作有误");
				setStatusStyle(1);
				break;
			case State_GotResult:
				tvToolsPrompt.setText("正在检测...");
				setStatusStyle(4);
				break;

			default:
				break;
			}
		}
	}
	/**监听USB事件，处理返回消息*/
	public void onEventMainThread(UsbState state){
		// Checks run in order: needReplug, connected, matched, permitted, configured. The first
		// failing check sets the prompt. For example, a connected but unmatched device shows the
		// mismatch text at step 1. Unpermitted leaves the strip as it was.
		if (state!=null) {
			if (!state.connected) {
				// Set on every disconnect, even when needReplug takes the branch below.
				tvToolsPrompt1.setText("如需检测，请将设备连接到手机");
			}
			if (state.needReplug) {
				tvToolsPrompt.setText("需要重新拔插");
				setStatusStyle(0);
			}else if (!state.connected) {
				tvToolsPrompt.setText("设备已断开");
				setStatusStyle(0);
				// If the popup exists, this dismisses it. Otherwise it only creates the popup
				// without showing it.
				togglePopupWindow();
			}else if (!state.matched) {
				tvToolsPrompt.setText("设备不匹配");
				setStatusStyle(1);
			}
			else if (!state.permitted) {
				tvToolsPrompt.setText("设备未授权");
			}else if(!state.configured){
				tvToolsPrompt.setText("设备配置失败");
				setStatusStyle(0);
			}else {
				tvToolsPrompt.setText("设备连接成功,请插入试纸");
				tvToolsPrompt1.setText("请按步骤进行操作，请勿中途拔出设备");
				setStatusStyle(1);
			}
		}
	}
	

	 
}
