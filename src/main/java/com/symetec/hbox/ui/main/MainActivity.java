/*
 * Hosts four tab fragments in a radio-button tab bar and drives syncing of ProjectTestData records
 * with the server. On create, a fresh login with leftover "temp" records opens a merge dialog.
 * Otherwise a logged-in user with sync-on-login set has unsynced records uploaded as a JSON array;
 * an accepted upload triggers a download, which replaces local rows through insertParsedData. The
 * tab shown on resume can be chosen by a "Go" intent extra, which onPause clears so it is used
 * only once. Back must be pressed twice within two seconds to exit.
 */
package com.symetec.hbox.ui.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.adpter.FragmentTabAdapter;
import com.symetec.hbox.bean.ChangeMianEvent;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class MainActivity extends FragmentActivity {

    private RadioGroup tabGroup;
    /**
     * Filled by ButterKnife.inject in onCreate and recoloured by the tab-change listener there.
     */
    @InjectView(R.id.rb_dictionary)
    RadioButton rbDictionary;
    @InjectView(R.id.rb_data)
    RadioButton rbData;
    @InjectView(R.id.rb_log)
    RadioButton rbLog;
    @InjectView(R.id.rb_more)
    RadioButton rbMore;

    /**
     * Filled once in onCreate in the order data, log, dictionary, more, then handed to
     * FragmentTabAdapter with tabGroup.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Static, so the pending-exit flag is shared by every instance of the activity; the Timer
     * thread and the UI thread both write it.
     */
    static Boolean exitPressed = false;
    /**
     * Holds the intent read in onResume; onPause swaps in an empty one.
     */
    Intent currentIntent;
    /**
     * Set from the "pNum" preference just before an upload is built, in onCreate or the merge
     * dialog.
     */
    String phoneNum = "";

    /**
     * 双击退出
     */
    private void exitOnDoubleBack() {
        // The first press arms the flag and a timer clears it 2000 ms later; a second press within
        // that window finishes the activity and ends the process. A press at 0 ms then one at 1500
        // ms exits, while one at 2500 ms only shows the toast again.
        if (!exitPressed) {
            exitPressed = true;
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPressed = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }


    /**
     * Turns each record into an object with keys bg, ch, tg, ua, edatetime, efoodstate and
     * etemperature, plus uphone set to the uuuid argument (callers pass the phone number). It
     * returns the array text, "[]" for an empty list. If one put throws, for example on a NaN
     * double, the object keeps the keys put so far and is still appended.
     */
    public String toUploadJson(List<ProjectTestData> jsonData, String uuuid) {
        JSONArray jsonArray = new JSONArray();
        int index = 0;
        for (ProjectTestData mtestData : jsonData) {
            L.log("全部temp数据：" + "用户id=" + mtestData.getId() + "   状态" + mtestData.getStatus() + "   时间" + mtestData.getDatetime() + "   温度 " + mtestData.getTemperature() + "   血糖" + mtestData.getBG()
                    + "  甘油三酯" + mtestData.getCH() + " 胆固醇" + mtestData.getTG() + "   尿酸" + mtestData.getUA());
            JSONObject obj = new JSONObject();


            try {
                obj.put("bg", mtestData.getBG());
                obj.put("ch", mtestData.getCH());
                obj.put("tg", mtestData.getTG());
                obj.put("ua", mtestData.getUA());
                obj.put("edatetime", mtestData.getDatetime());
                obj.put("efoodstate", mtestData.getStatus());
                obj.put("etemperature", mtestData.getTemperature());
                obj.put("uphone", uuuid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // index always equals the current list position, so each put appends.
                jsonArray.put(index, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            index++;
        }
        L.log("~~~~~~" + jsonArray.toString());
        return jsonArray.toString();
    }


    public void downloadData() {

        // The dialog shown here is dismissed only in onFinish, which the handler runs after both
        // success and failure.
        Config.showProgressDialog(this, "数据下载更新中...");
        String cookie = Config.getCookieString(MainActivity.this);
        RequestParams params = new RequestParams();
        params.put("uuuid", SPUtils.get(this, "uuuid", "").toString());
        // Captured as final so the success callback can pass the same phone to insertParsedData.
        final String uphone = SPUtils.get(this, "pNum", "").toString();
        params.put("uphone", uphone);
        HboxRestClient.request("element/queryElement", params, cookie, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                L.showToast(MainActivity.this, "网络异常");
                super.onFailure(statusCode, headers, s, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                L.showToast(MainActivity.this, "网络异常");
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                L.log("数据同步下载接口成功");
                L.logWithTag("response", response.toString());
                // A non-200 reply or one without retcode is ignored beyond the log; so is any
                // retcode other than the three handled below.
                if (statusCode == 200 && response.has("retcode")) {

                    try {
                        // On "0000" the data array replaces local rows, and only when that
                        // succeeds is a ChangeMianEvent(true) posted on the default EventBus.
                        if (response.get("retcode").equals("0000")) {
                            L.log("数据同步下载数据解析");
                            if (MainActivity.this.insertParsedData(response.getJSONArray("data"), uphone)) {
                                L.showToast(MainActivity.this, "数据同步完成！");
                                L.logWithTag("db", "数据同步本地数据库插入成功");
                                EventBus.getDefault().post(new ChangeMianEvent(true));

                            } else {
                                L.showToast(MainActivity.this, "数据同步失败,请手动重试");
                                L.logWithTag("db", "数据同步本地数据库插入失败");
                            }
                        } else if (response.get("retcode").equals("0010")) {
                            L.showToast(MainActivity.this.getApplicationContext(), "云端没有数据喔！");
                        } else if (response.get("retcode").equals("2002")) {
                            // Session expired: all preferences are cleared except VerCode, which
                            // is read first (default -1) and written back, then the login dialog
                            // is shown.
                            int version = (int) SPUtils.get(MainActivity.this.getApplicationContext(), "VerCode", -1);
                            SPUtils.clear(MainActivity.this.getApplicationContext());
                            SPUtils.put(MainActivity.this.getApplicationContext(), "VerCode", version);
                            Config.showLoginDialog(MainActivity.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFinish() {
                L.log("数据同步下载完成");
                Config.dismissProgressDialog();
                super.onFinish();
            }
        });
    }

    /**
     * Only a 200 reply with retcode "0000" counts as done; it is then followed by a download, so
     * local data is refreshed after sending. Rows the server refused are left as they are.
     */
    public void uploadData(String data) {
        // 上传数据
        L.showToast(getApplicationContext(), "后台数据同步上传中...");
        // Same account parameters as downloadData; unlike the download, no progress dialog is
        // shown here, only a toast.
        String cookie = Config.getCookieString(MainActivity.this);
        RequestParams params = new RequestParams();
        params.put("uuuid", SPUtils.get(this, "uuuid", "").toString());
        params.put("uphone", SPUtils.get(this, "pNum", "").toString());
        // data is the JSON array text built by toUploadJson.
        params.put("data", data);
        HboxRestClient.request("element/insetElement", params, cookie, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                L.showToast(MainActivity.this, "网络异常");
                super.onFailure(statusCode, headers, s, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                L.showToast(MainActivity.this, "网络异常");
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                L.log("数据同步接口成功");
                L.logWithTag("response", response.toString());
                // optString gives "" for a missing retcode, so such a reply, like any code other
                // than "0000" and "2002", lands in the failure toast.
                if (statusCode == 200 && response.optString("retcode").equals("0000")) {
                    L.log("数据上传成功uploadTestData");
                    L.showToast(MainActivity.this.getApplicationContext(), "数据同步上传完成...");
                    MainActivity.this.downloadData();
                } else if (response.optString("retcode").equals("2002")) {
                    // As in the download: the session has expired, so the user logs in again.
                    int version = (int) SPUtils.get(MainActivity.this.getApplicationContext(), "VerCode", -1);
                    SPUtils.clear(MainActivity.this.getApplicationContext());
                    SPUtils.put(MainActivity.this.getApplicationContext(), "VerCode", version);
                    Config.showLoginDialog(MainActivity.this);
                } else {
                    L.showToast(MainActivity.this, "数据同步失败,请手动重试");
                }


                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFinish() {
                L.log("数据同步完成");

                super.onFinish();
            }
        });
    }

    /**
     * Asks whether leftover records from before login should join the account. Cancel only closes
     * the dialog and leaves the temp rows in place.
     */
    public void showMergeDialog(final List<ProjectTestData> tempData) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_layout_one, null);
        ((TextView) layout.findViewById(R.id.Dialog_Title)).setText("提示");
        ((TextView) layout.findViewById(R.id.dialog_Msg)).setText("  您好，您本地有临时数据，是否需要合并到您的账户数据中？");
        final Dialog dialog = new AlertDialog.Builder(MainActivity.this).create();
        dialog.show();
        // The layout is set after show(), since AlertDialog builds its own content when first
        // shown and would replace a view set earlier.
        dialog.getWindow().setContentView(layout);
        final Button btnMerge = (Button) layout.findViewById(R.id.dialog_Yes);
        btnMerge.setText("合并");
        btnMerge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Temp rows go to insertListFromTemp under the logged-in phone; the rows with id
                // "temp" are deleted only after that reports true, so a failed merge keeps them.
                DBManager dbManager = new DBManager(MainActivity.this);
                String uphone = (String) SPUtils.get(MainActivity.this, "pNum", "");
                if (dbManager.insertListFromTemp(tempData, "pdatas", uphone)) {
                    L.showToast(MainActivity.this, "本地数据合并完成");
                    //查询temp项数据删除
                    if (dbManager.deleteById("pdatas", "temp")) {
                        List<ProjectTestData> dbtemp = new ArrayList<ProjectTestData>();
                        dbtemp = dbManager.queryAll("pdatas");
                        for (ProjectTestData d : dbtemp
                                ) {
                            L.logWithTag("db", d.toString());

                        }
                        L.logWithTag("db", "showMergeDialog本地temp数据删除完成~~");
                        //若合并完成 上传数据库中未同步的数据。
                        List<ProjectTestData> allData = new ArrayList<ProjectTestData>();
                        List<ProjectTestData> dataToUpload = new ArrayList<ProjectTestData>();
                        // After the merge, unsynced account rows are uploaded only on Wi-Fi.
                        // Unlike onCreate this ignores the synchro_wifi setting, and with nothing
                        // to upload no download follows.
                        if (SPUtils.get(MainActivity.this, "isLogin", false).equals(true)) {
                            phoneNum = (String) SPUtils.get(MainActivity.this, "pNum", "");
                            allData = dbManager.queryById("pdatas", phoneNum);
                            dataToUpload = dbManager.queryRecordsById("pdatas", phoneNum);
                            L.logWithTag("db", "showMergeDialog" + "同步全部的数据条数：" + allData.size() + "------" + "showMergeDialog还未同步的数据条数：" + dataToUpload.size());
                            if (Config.isNetworkAvailable(MainActivity.this)) {
                                if (Config.isWifiConnected(MainActivity.this)) {
                                    if (dataToUpload.size() > 0) {
                                        L.logWithTag("db", "----有需要同步的数据---");
                                        uploadData(toUploadJson(dataToUpload, phoneNum));
                                    }

                                } else {
                                    L.logWithTag("db", "----不是在WIFI下---");
                                }
                            } else {
                                // With no network at all the error dialog is shown and the rows
                                // wait for a later sync.
                                Config.showNetworkErrorDialog(MainActivity.this);
                            }
                        } else {
                            L.log("未登录");
                            //如果尚未登录 查询temp数据库记录
                            dbManager.queryRecordsById("pdatas", "temp");
                        }
                    } else
                        L.logWithTag("db", "本地temp数据删除失败~~");
                } else {
                    L.showToast(MainActivity.this, "本地数据合并失败");
                }
                // Reached on every path, so the dialog closes whether the merge, delete or upload
                // step succeeded.
                dialog.dismiss();

            }
        });
        final Button btnCancel = (Button) layout.findViewById(R.id.dialog_No);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Parses the downloaded array and replaces the local records for uphone through syncList. A
     * missing or mistyped key stops parsing at that element; nothing is synced then and false is
     * returned.
     */
    public boolean insertParsedData(JSONArray jsonArray, String uphone) {

        // Every element is parsed before the database is touched, so a bad element leaves local
        // data as it was.
        List<ProjectTestData> serversData = new ArrayList<>();

        try {

            // An empty array yields an empty list, which still goes to syncList.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonData = jsonArray.getJSONObject(i);
                ProjectTestData pData = new ProjectTestData();
                // The value is discarded; the call only makes a missing or non-integer uid throw
                // and fail the whole parse.
                jsonData.getInt("uid");
                pData.setId(jsonData.getString("uphone"));
                pData.setDatetime(jsonData.getString("edatetime"));
                pData.setTemperature(jsonData.getDouble("etemperature"));
                pData.setBG(jsonData.getDouble("bg"));
                pData.setTG(jsonData.getDouble("tg"));
                pData.setCH(jsonData.getDouble("ch"));
                pData.setUA(jsonData.getDouble("ua"));
                pData.setStatus(jsonData.getInt("efoodstate"));
                serversData.add(pData);


            }
            L.log("数据同步下载数据解析结束");
        } catch (Exception e) {
            L.log("数据同步下载数据解析失败");
            return false;
        }
        DBManager mDBManager = new DBManager(this);

        // The result is syncList's own report; downloadData shows the completion toast and posts
        // the event only when it is true.
        return mDBManager.syncList(serversData, "pdatas", uphone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the annotated buttons exist to be found; the tab listener
        // below dereferences them.
        ButterKnife.inject(this);
        // Registers the activity with the app-wide list kept by BaseApp.
        BaseApp.getInstance().addActivity(this);

        fragments.add(new MainData());
        fragments.add(new MainLog());
        fragments.add(new MainDictionary());
        fragments.add(new MainMore());
        //友盟自动更新检查
        UpdateConfig.setDebug(false);
        UmengUpdateAgent.update(this);
        tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
        // fl_container is the view that hosts the fragment for the checked radio button of
        // tabGroup.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments, R.id.fl_container, tabGroup);
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void onExtraCheckedChanged(RadioGroup radioGroup, int checkId, int index) {
                // Each case colours the checked tab's text #00a8ff with its highlighted icon and
                // returns the other three to #A3A3A3 with their plain icons.
                switch (checkId) {

                    case R.id.rb_data:
                        rbData.setTextColor(Color.parseColor("#00a8ff"));
                        rbData.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.data_ff, 0, 0);
                        rbLog.setTextColor(Color.parseColor("#A3A3A3"));
                        rbLog.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.log, 0, 0);
                        rbDictionary.setTextColor(Color.parseColor("#A3A3A3"));
                        rbDictionary.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.log, 0, 0);
                        rbMore.setTextColor(Color.parseColor("#A3A3A3"));
                        rbMore.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more, 0, 0);

                        break;
                    case R.id.rb_log:
                        rbData.setTextColor(Color.parseColor("#A3A3A3"));
                        rbData.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.data, 0, 0);
                        rbLog.setTextColor(Color.parseColor("#00a8ff"));
                        rbLog.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.log_ff, 0, 0);
                        rbDictionary.setTextColor(Color.parseColor("#A3A3A3"));
                        rbDictionary.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.log, 0, 0);
                        rbMore.setTextColor(Color.parseColor("#A3A3A3"));
                        rbMore.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more, 0, 0);
                        break;

                    case R.id.rb_dictionary:
                        rbData.setTextColor(Color.parseColor("#A3A3A3"));
                        rbData.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.data, 0, 0);
                        rbLog.setTextColor(Color.parseColor("#A3A3A3"));
                        rbLog.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.log, 0, 0);
                        rbDictionary.setTextColor(Color.parseColor("#00a8ff"));
                        rbDictionary.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.log_ff, 0, 0);
                        rbMore.setTextColor(Color.parseColor("#A3A3A3"));
                        rbMore.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more, 0, 0);
                        break;

                    case R.id.rb_more:
                        rbData.setTextColor(Color.parseColor("#A3A3A3"));
                        rbData.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.data, 0, 0);
                        rbLog.setTextColor(Color.parseColor("#A3A3A3"));
                        rbLog.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.log, 0, 0);
                        rbDictionary.setTextColor(Color.parseColor("#A3A3A3"));
                        rbDictionary.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.log, 0, 0);
                        rbMore.setTextColor(Color.parseColor("#00a8ff"));
                        rbMore.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more_ff, 0, 0);
                        break;
                }

            }
        });

        Intent intent = getIntent();
        //登陆操作后查询是否有需要合并的临时数据
        DBManager dbManager = new DBManager(this);
        List<ProjectTestData> dbtemp = new ArrayList<ProjectTestData>();
        // With the extra absent dbtemp stays an empty list; with NEW_LOGIN false it becomes null.
        // Either way the sync branch below runs, and only NEW_LOGIN true can reach the merge
        // dialog.
        if (intent.hasExtra("NEW_LOGIN")) {
            //若为登陆用户并且相应的temp项下载数据有东西
            if (!intent.getBooleanExtra("NEW_LOGIN", false)) {
                dbtemp = null;

            } else {
                dbtemp = dbManager.queryRecordsById("pdatas", "temp");
            }
        }
        // The null check covers the NEW_LOGIN false case. Merging takes priority, so a start that
        // shows the merge dialog skips sync-on-login here.
        if (dbtemp != null && dbtemp.size() > 0) {
            L.logWithTag("dbtemp 有数据", dbtemp.toString());
            showMergeDialog(dbtemp);
        } else {
            List<ProjectTestData> allData = new ArrayList<ProjectTestData>();
            List<ProjectTestData> dataToUpload = new ArrayList<ProjectTestData>();
            if (SPUtils.get(MainActivity.this, "isLogin", false).equals(true)) {
                // Sync on start runs only for a logged-in user with synchro_login set. Unsynced
                // records are uploaded first, and an accepted upload then triggers the download.
                // With nothing to upload, the download runs directly.
                if (SPUtils.get(MainActivity.this, "synchro_login", false).equals(true)) {//登陆时同步
                    phoneNum = (String) SPUtils.get(MainActivity.this, "pNum", "");
                    allData = dbManager.queryById("pdatas", phoneNum);
                    dataToUpload = dbManager.queryRecordsById("pdatas", phoneNum);
                    L.log("全部的数据条数：" + allData.size() + "------" + "还未同步的数据条数：" + dataToUpload.size());
                    if (Config.isNetworkAvailable(MainActivity.this)) {
                        // With synchro_wifi set and no Wi-Fi connection nothing is sent and no
                        // dialog is shown; without the setting any network will do.
                        if (SPUtils.get(MainActivity.this, "synchro_wifi", false).equals(true)) {//wifi同步
                            if (Config.isWifiConnected(MainActivity.this)) {
                                if (dataToUpload.size() > 0) {
                                    uploadData(toUploadJson(dataToUpload, phoneNum));
                                } else {
                                    downloadData();
                                }
                            }
                        } else {
                            if (dataToUpload.size() > 0) {
                                uploadData(toUploadJson(dataToUpload, phoneNum));
                            } else {
                                downloadData();
                            }
                        }

                    } else {
                        // Shown only when no network is available at all, not when Wi-Fi alone is
                        // missing.
                        Config.showNetworkErrorDialog(MainActivity.this);
                    }
                }
            } else {
                L.log("未登录");
                //如果尚未登录 查询temp数据库记录
                dbManager.queryRecordsById("pdatas", "temp");
            }
        }
    }


    @Override

    protected void onDestroy() {

        super.onDestroy();
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes to the double-press check, and the method returns false whatever
        // the key without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //给返回健添加双击退出功能
            exitOnDoubleBack();
        }
        return false;
    }

    @Override

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume, which runs after this, see a "Go" extra sent
        // to an already running activity.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The empty intent means a "Go" extra selects a tab only on the resume right after it
        // arrives, not on every later resume.
        currentIntent = new Intent();
        setIntent(currentIntent);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentIntent = this.getIntent();
        L.log("有无Go  " + currentIntent.hasExtra("Go"));
        if (currentIntent.hasExtra("Go")) {
            ((RadioButton) tabGroup.getChildAt(currentIntent.getIntExtra("Go", 0))).toggle();
        }
        MobclickAgent.onResume(this);
    }
}
