/*
 * Shows and edits one day's health diary. The day comes from a "datetime" extra that fills the
 * date labels and drives a server query for that day's diary. The editing flag switches between
 * read-only labels and input fields; the back key, submit button, grid clicks and onResume all
 * check it. In edit mode, test results stored locally by DBManager for the same date are
 * summarized into the glucose, cholesterol, triglyceride and uric acid texts, and submit sends
 * every field to the server before switching to view mode. Each photo taken with the camera
 * (request 0) or picked from the gallery (request 1) is saved as a JPEG and appended to
 * imagePaths, bitmaps and the static PhotoActivity.bitmaps in the same step, so one grid position
 * indexes all three.
 */
package com.symetec.hbox.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.ButterKnife;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;
import com.symetec.hbox.utils.http.HboxRestClient;
import com.symetec.hbox.utils.img.Bimp;
import com.symetec.hbox.utils.img.FileUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMyLog extends FragmentActivity implements
        AdapterView.OnItemClickListener {

    @InjectView(R.id.submitBtn)
    Button submitButton;
    @InjectView(R.id.content_view)
    ScrollView scrollView;
    @InjectView(R.id.content_container)
    LinearLayout contentContainer;
    @InjectView(R.id.textview_bgh_label)
    TextView bpHighLabel;
    @InjectView(R.id.textview_bgl_label)
    TextView bpLowLabel;
    @InjectView(R.id.textview_hr_label)
    TextView heartRateLabel;
    @InjectView(R.id.textview_bg)
    TextView bgText;
    @InjectView(R.id.textview_ch)
    TextView chText;
    @InjectView(R.id.textview_tg)
    TextView tgText;
    @InjectView(R.id.textview_ua)
    TextView uaText;
    @InjectView(R.id.textview_drugs_label)
    TextView drugsLabel;
    @InjectView(R.id.textview_remark_label)
    TextView remarkLabel;
    @InjectView(R.id.textview_temp_label)
    TextView tempLabel;
    @InjectView(R.id.remark_input)
    EditText remarkInput;
    @InjectView(R.id.drugs_input)
    EditText drugsInput;
    @InjectView(R.id.bph_input)
    EditText bpHighInput;
    @InjectView(R.id.bpl_input)
    EditText bpLowInput;
    @InjectView(R.id.hr_input)
    EditText heartRateInput;
    @InjectView(R.id.photo_scroll)
    HorizontalScrollView photoScroll;
    @InjectView(R.id.layout_photo_grid)
    GridView photoGrid;
    @InjectView(R.id.day_text)
    TextView dayText;
    @InjectView(R.id.month_text)
    TextView monthText;
    @InjectView(R.id.lunar_text)
    TextView lunarText;

    /**
     * Base size from R.dimen.app_txt_size, read in initViews; grid cells are 9.4 times it and
     * thumbnails get 1.6 times it.
     */
    float unitSize;
    /**
     * onCreate always overwrites this before initViews runs, so the default only matters to code
     * that runs earlier.
     */
    boolean editing = true;
    /**
     * Grid thumbnails in the same order as imagePaths; the grid shows one cell per entry plus a
     * trailing "+" cell while there are fewer than six.
     */
    public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public List<String> imagePaths = new ArrayList<String>();
    /** 正在交给 uploadPhoto 的本地照片，它的 UploadCallback 记下这一张 */
    String uploadingPath;

    /**
     * Rebuilt on every refreshGrid call rather than updated in place.
     */
    private GridAdapter gridAdapter;
    /**
     * Icon shown on the submit button in edit mode; onCreate gives it bounds because
     * setCompoundDrawables draws nothing without them.
     */
    Drawable editDrawable = null;
    Drawable viewDrawable = null;
    Drawable backgroundDrawable = null;

    private int year;  //年
    private int month; //月
    private int day; //日
    private String lunarDate; //农历
    /**
     * Expected as "yyyy-MM-dd…" with the date in the first ten characters, which onCreate parses
     * by fixed positions and the local queries use as the key.
     */
    String logDate = ""; //时间
    /**
     * onResume shows the no-data dialog only while this is true; opening the photo picker clears
     * it, so coming back from the picker does not prompt again.
     */
    boolean pendingPrompt = false;
    /**
     * User filter for local test data: the stored phone number when logged in, otherwise "temp".
     */
    String userKey = "temp";

    private String emptyText = "";

    /**
     * 编辑状态切换
     */
    final void updateEditMode() {
        // Edit mode shows the inputs and hides their labels; view mode does the reverse, and only
        // edit mode reads local test data.
        if (editing) {
            submitButton.setText(R.string.string_save);
            submitButton.setCompoundDrawables(editDrawable, null, null, null);
            bpHighInput.setVisibility(View.VISIBLE);
            bpHighLabel.setVisibility(View.GONE);
            bpLowInput.setVisibility(View.VISIBLE);
            bpLowLabel.setVisibility(View.GONE);
            heartRateInput.setVisibility(View.VISIBLE);
            heartRateLabel.setVisibility(View.GONE);
            drugsInput.setVisibility(View.VISIBLE);
            drugsLabel.setVisibility(View.GONE);
            remarkInput.setVisibility(View.VISIBLE);
            remarkLabel.setVisibility(View.GONE);
            tempLabel.setVisibility(View.VISIBLE);
            // Requires logDate to hold at least ten characters, which is true only after onCreate
            // read a datetime extra.
            DBManager manager = new DBManager(this);
            List<ProjectTestData> templist = manager.queryByDate(
                    "pdatas", logDate.substring(0, 10), userKey);
            L.log("templist.size()=" + templist.size());
            // With no local results for the day the user is prompted; otherwise they are
            // summarized into the result texts.
            if (templist.size() == 0) {
                showNoDataDialog();
            } else {
                showTestData(templist);
            }
        } else {
            submitButton.setText(R.string.string_edit);
            submitButton.setCompoundDrawables(viewDrawable, null, null, null);
            bpHighInput.setVisibility(View.GONE);
            bpHighLabel.setVisibility(View.VISIBLE);
            bpLowInput.setVisibility(View.GONE);
            bpLowLabel.setVisibility(View.VISIBLE);
            heartRateInput.setVisibility(View.GONE);
            heartRateLabel.setVisibility(View.VISIBLE);
            drugsInput.setVisibility(View.GONE);
            drugsLabel.setVisibility(View.VISIBLE);
            remarkInput.setVisibility(View.GONE);
            remarkLabel.setVisibility(View.VISIBLE);
            tempLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        // The background bitmap repeats vertically so it fills a scroll view of any length.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.logs_bg);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setTileModeY(Shader.TileMode.REPEAT);
        bitmapDrawable.setDither(true);
        scrollView.setBackgroundDrawable(bitmapDrawable);
        unitSize = getResources().getDimension(R.dimen.app_txt_size);

        photoScroll = (HorizontalScrollView) findViewById(R.id.photo_scroll);
        photoGrid = (GridView) findViewById(R.id.layout_photo_grid);
        // A transparent selector hides the default highlight on the photo cells.
        photoGrid.setSelector(new ColorDrawable(
                Color.TRANSPARENT));

        // Only edit mode builds the photo grid here; the trailing "+" cell belongs to that mode.
        if (editing)
            refreshGrid();
    }

    /**
     * 返回、发布与编辑按钮点击
     */
    public void OnClickEvent(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // Back while editing asks whether to save instead of leaving.
                if (editing) {
                    showSaveDialog();
                } else {
                    finish();
                }
                break;
            case R.id.submitBtn:
                if (editing) {
                    // Month text has the form "yyyy/MM" and day text "dd", so the result is
                    // "yyyy-MM-dd".
                    String monthstr = monthText.getText().toString();
                    String daystr = dayText.getText().toString();
                    String datetime = monthstr.replace("/", "-") + "-"
                            + daystr;
                    L.log("datetime" + datetime);
                    Config.showProgressDialog(this, "发布日志中...");
                    // The insert request is asynchronous; the switch to view mode below happens at
                    // once, and the server reply is handled later by InsertCallback.
                    saveDiary(datetime);
                    editing = false;
                    updateEditMode();
                    refreshGrid();
                } else {
                    editing = true;
                    updateEditMode();
                    refreshGrid();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 图片缩略图表格刷新
     */
    public void refreshGrid() // 设置底部图片布局
    {
        gridAdapter = new GridAdapter(this, this);
        gridAdapter.setSelectedPosition(0);
        L.log("bmps的大小~~~=" + bitmaps.size());
        int count;
        // Below six photos an extra cell is added for the "+" button; at six the grid holds only
        // the photos.
        if (bitmaps.size() < 6)
            count = bitmaps.size() + 1;
        else
            count = bitmaps.size();
        ViewGroup.LayoutParams params = photoGrid.getLayoutParams();
        // The cell width is cast to int before multiplying, so with unitSize 20 each cell is 188
        // px and three photos plus "+" give 752 px.
        params.width = (int) (unitSize * 9.4f) * count;
        photoGrid.setLayoutParams(params);
        photoGrid.setColumnWidth((int) (unitSize * 9.4f));
        photoGrid.setStretchMode(GridView.NO_STRETCH);
        // One column per cell keeps every item on a single row, which the horizontal scroll view
        // then scrolls.
        photoGrid.setNumColumns(count);
        photoGrid.setAdapter(gridAdapter);
        photoGrid.setOnItemClickListener(this);
        photoGrid.setOnItemLongClickListener(gridAdapter);

        // The listener gets the total grid width computed above; a new one is added on every
        // refresh.
        GridPreDrawListener drawListener = new GridPreDrawListener(this,
                params.width);
        photoScroll.getViewTreeObserver().addOnPreDrawListener(drawListener);
    }

    /**
     * 图片上传
     */
    public void uploadPhoto(File file, String datetime) {
        // Sends a multipart request carrying the account keys from SPUtils, the diary date and the
        // image; UploadCallback receives the reply.
        String ucookie = Config.getCookie(this);
        RequestParams params = new RequestParams();
        params.put("uuuid",
                SPUtils.get(this, "uuuid", "")
                        .toString());
        String uphone = SPUtils.get(this, "pNum", "")
                .toString();
        L.log("病例图片上传账号-------" + uphone);
        params.put("uphone", uphone);
        params.put("dtime", datetime);
        // If the file cannot be opened, the request is still sent, only without image_file.
        try {
            params.put("image_file", file);
            L.log("病例图片参数加载~~成功");
        } catch (FileNotFoundException e) {
            L.log("病例图片参数加载~~失败");
            e.printStackTrace();
        }
        HboxRestClient.request("diary/photoDiary", params,
                ucookie, new UploadCallback(this));
    }

    /**
     * 保存日记
     */
    public void saveDiary(String datetime) {
        // Collects every diary field into one request; InsertCallback gets the date so it can act
        // on the reply for that day.
        String ucookie = Config.getCookie(this);
        RequestParams params = new RequestParams();
        params.put("uuuid",
                SPUtils.get(this, "uuuid", "")
                        .toString());
        String uphone = SPUtils.get(this, "pNum", "")
                .toString();
        L.log("日志日记-------" + uphone);
        params.put("uphone", uphone);
        params.put("dtime", datetime);
        // All spaces are removed from the numeric fields, not just the ends; the drug and remark
        // texts below are only trimmed, so their inner spaces stay.
        params.put("bp_high",
                bpHighInput.getText().toString().replaceAll(" ", ""));
        params.put("bp_low",
                bpLowInput.getText().toString().replaceAll(" ", ""));
        params.put("hr",
                heartRateInput.getText().toString().replaceAll(" ", ""));
        // These four values come from the result texts filled by showTestData or fillDiaryData;
        // only spaces are removed, so their line breaks are sent as they are.
        params.put("bg", bgText.getText().toString().replaceAll(" ", ""));
        params.put("ch", chText.getText().toString().replaceAll(" ", ""));
        params.put("tg", tgText.getText().toString().replaceAll(" ", ""));
        params.put("ua", uaText.getText().toString().replaceAll(" ", ""));
        params.put("takingDrugs", drugsInput.getText().toString().trim());
        params.put("remark", remarkInput.getText().toString().trim());
        HboxRestClient.request("diary/insertDiary", params, ucookie,
                new InsertCallback(this, datetime));
    }

    /**
     * 删除图片
     */
    public void deletePhoto(String url, int position) {
        String ucookie = Config.getCookie(this);
        RequestParams params = new RequestParams();
        params.put("uuuid",
                SPUtils.get(this, "uuuid", "")
                        .toString());
        String uphone = SPUtils.get(this, "pNum", "")
                .toString();
        L.log("病例图片上传账号-------" + uphone);
        params.put("uphone", uphone);
        // The image is identified by its server address; the grid position goes to DeleteCallback
        // along with the request.
        params.put("image", url);
        L.log("病例图片删除uri-------" + url);
        HboxRestClient.request("diary/deletePhoto", params, ucookie,
                new DeleteCallback(this, position));
    }

    /**
     * 显示当天的检测信息
     */
    public void showTestData(List<ProjectTestData> list) {
        // Builds one line per non-zero glucose reading in list order, e.g. "空腹：5.6" then "早餐后：7.2"
        // on the next line; a zero value counts as no reading.
        String bgmornings = "";
        String tgemptystr = "";
        String chemptystr = "";
        String uaemptystr = "";
        // Counts the glucose lines so the container can be made tall enough to show them all.
        int baseHeight = 0;
        for (ProjectTestData projectTestData : list) {
            L.log(projectTestData.toString());
            switch (projectTestData.getStatus()) {
                case 0: // 凌晨
                    if (projectTestData.getBG() != 0) {
                        baseHeight++;
                        bgmornings = bgmornings + "凌晨：" + projectTestData.getBG();
                    }
                    break;
                case 1: // 空腹
                    if (projectTestData.getBG() != 0) {
                        baseHeight++;
                        if (bgmornings.length() > 0)
                            bgmornings += "\n";
                        bgmornings = bgmornings + "空腹：" + projectTestData.getBG();
                    }
                    // Triglyceride, cholesterol and uric acid are shown only for the fasting
                    // status; if several fasting records exist, the last non-zero one wins.
                    if (projectTestData.getTG() != 0)
                        tgemptystr = "空腹：" + projectTestData.getTG();
                    if (projectTestData.getCH() != 0)
                        chemptystr =  "空腹：" + projectTestData.getCH();
                    if (projectTestData.getUA() != 0)
                        uaemptystr = "空腹：" + projectTestData.getUA();
                    break;
                case 2: // 早餐后
                    if (projectTestData.getBG() != 0) {
                        baseHeight++;
                        if (bgmornings.length() > 0)
                            bgmornings += "\n";
                        bgmornings = bgmornings + "早餐后：" + projectTestData.getBG();
                    }
                    break;
                case 3: // 午餐前
                    if (projectTestData.getBG() != 0) {
                        baseHeight++;
                        if (bgmornings.length() > 0)
                            bgmornings += "\n";
                        bgmornings = bgmornings + "午餐前：" + projectTestData.getBG();
                    }
                    break;
                case 4: // 午餐后
                    if (projectTestData.getBG() != 0) {
                        baseHeight++;
                        if (bgmornings.length() > 0)
                            bgmornings += "\n";
                        bgmornings = bgmornings + "午餐后：" + projectTestData.getBG();
                    }
                    break;
                case 5: // 晚餐前
                    if (projectTestData.getBG() != 0) {
                        baseHeight++;
                        if (bgmornings.length() > 0)
                            bgmornings += "\n";
                        bgmornings = bgmornings + "晚餐前：" + projectTestData.getBG();
                    }
                    break;
                case 6: // 晚餐后
                    if (projectTestData.getBG() != 0) {
                        baseHeight++;
                        if (bgmornings.length() > 0)
                            bgmornings += "\n";
                        bgmornings = bgmornings + "晚餐后：" + projectTestData.getBG();
                    }
                    break;
                case 7: // 睡前
                    if (projectTestData.getBG() != 0) {
                        baseHeight++;
                        if (bgmornings.length() > 0)
                            bgmornings += "\n";
                        bgmornings = bgmornings + "睡前：" + projectTestData.getBG();
                    }
                    break;
                // Statuses outside 0–7 contribute nothing.
                default:
                    break;
            }
        }
        L.log("baseHeight" + baseHeight);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each glucose line reserves 24 dp, so three lines on a density-2 screen give a minimum
        // height of 144 px.
        int height = (int) (baseHeight * dm.density * 24);
        L.log("高度" + height);
        contentContainer.setMinimumHeight(height);
        bgText.setText(bgmornings);
        chText.setText(chemptystr);
        tgText.setText(tgemptystr);
        uaText.setText(uaemptystr);
    }

    /**
     * 加载日期对应的日志
     */
    public void loadDiaryByDate(String datatime) {
        // Sends the full datetime string as received, while the local queries use only its first
        // ten characters; QueryCallback receives the reply.
        String ucookie = Config.getCookie(this);
        RequestParams params = new RequestParams();
        params.put("uuuid",
                SPUtils.get(this, "uuuid", "")
                        .toString());
        String uphone = SPUtils.get(this, "pNum", "")
                .toString();
        L.log("指定日期日记查询-------" + uphone);
        params.put("uphone", uphone);
        params.put("dtime", datatime);
        HboxRestClient.request("diary/queryDateDiary", params,
                ucookie, new QueryCallback(this));
    }

    /**
     * 解析日志数据并显示
     */
    public void fillDiaryData(JSONObject dataJson) {
        L.log("data" + dataJson.toString());
        // Starts empty so that a parse failure below leaves no photos to download.
        JSONArray photoArray = new JSONArray();
        try {
            // Each value goes into both the label and the input, so the data shows in either mode
            // without another load.
            bpHighLabel.setText(dataJson.getString("bp_high"));
            bpHighInput.setText(dataJson.getString("bp_high"));
            bpLowLabel.setText(dataJson.getString("bp_low"));
            bpLowInput.setText(dataJson.getString("bp_low"));
            heartRateLabel.setText(dataJson.getString("hr"));
            heartRateInput.setText(dataJson.getString("hr"));
            bgText.setText(dataJson.getString("bg"));
            // Every glucose line built by showTestData carries one full-width colon, so counting
            // colons gives the line count; e.g. two lines give 2 × density × 24 px.
            Pattern pattern = Pattern.compile("：", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(dataJson.getString("bg"));
            int baseHeight = 0;
            while (matcher.find()) {
                baseHeight++;
            }
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = (int) (baseHeight * dm.density * 24);
            L.log("高度" + height);
            contentContainer.setMinimumHeight(height);
            chText.setText(dataJson.getString("ch"));
            tgText.setText(dataJson.getString("tg"));
            uaText.setText(dataJson.getString("ua"));
            drugsLabel.setText(dataJson.getString("takingDrugs"));
            drugsInput.setText(dataJson.getString("takingDrugs"));
            remarkLabel.setText(dataJson.getString("remark"));
            remarkInput.setText(dataJson.getString("remark"));
            photoArray = dataJson.getJSONArray("photo");
        } catch (JSONException e) {
            e.printStackTrace();
            L.showToast(getApplicationContext(), "数据解析错误");
        }

        for (int i = 0; photoArray.length() > i; i++) {
            try {
                String picuri = photoArray.getString(i);
                // Entries holding the text "null" are skipped; every other entry starts its own
                // asynchronous download.
                if (!picuri.equals("null")) {
                    downloadImage(picuri);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                L.log("parseJsonData数据图片解析操作错误");
            }
        }
        L.log("parseJsonData数据解析操作完成");
    }

    // //////////////////////////////////////////获取并添加照片///////////////////////////////////////////
    public void openCamera() {
        String status = Environment.getExternalStorageState();
        // The camera is started only with mounted external storage; request code 0 matches the
        // camera branch in onActivityResult.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            L.showToast(this, "SD卡不可用！");// 检查sd卡是否可用
        } else {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(openCameraIntent, 0);
        }
    }

    public void downloadImage(final String url) {
        // Each download uses a new client; DownloadCallback receives the address it fetched.
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.get(url, new DownloadCallback(this, url));
    }

    // 显示保存对话框
    public void showSaveDialog() {
        RelativeLayout okCancelLayout = (RelativeLayout) LayoutInflater.from(
                this).inflate(R.layout.dialog, null);

        TextView title = (TextView) okCancelLayout
                .findViewById(R.id.dialog_title);
        title.setText("提示");

        TextView content = (TextView) okCancelLayout
                .findViewById(R.id.dialog_content);
        content.setText("  您需要保存当前修改么？");

        Dialog dialog = new AlertDialog.Builder(this).create();

        // The custom layout is set on the window after show(), replacing the default alert
        // content.
        dialog.show();
        dialog.getWindow().setContentView(okCancelLayout);
        Button ensure = (Button) okCancelLayout.findViewById(R.id.btn_ok);
        ensure.setText(R.string.ok);
        // Both buttons get the activity and the dialog through their listener objects.
        ensure.setOnClickListener(new SaveOkListener(this, dialog));
        Button cancel = (Button) okCancelLayout
                .findViewById(R.id.btn_cancel);
        cancel.setText("不保存");
        cancel.setOnClickListener(new SaveCancelListener(this, dialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bm = null;
        switch (requestCode) {
            case 0: // 拍照返回
                // New photos are accepted only while fewer than six are stored and the picker
                // returned RESULT_OK.
                if (imagePaths.size() < 6 && resultCode == RESULT_OK) {
                    if (data != null) {
                        handleCameraResult(data);
                    }
                }
                break;
            case 1:
                if (imagePaths.size() < 6 && resultCode == RESULT_OK) {
                    if (data != null) {
                        try {
                            // 获得图片的uri
                            Uri originalUri = data.getData();
                            FileInputStream fis = null;
                            L.logTag("xxdata", data.toString());
                            L.logTag("xxURI", originalUri.toString().substring(0, 4));
                            if ((originalUri.toString().substring(0, 4))
                                    .equals("file")) {
                                L.logTag("xxdatafile", "1");
                                String filename = originalUri.toString().replace(
                                        "file://", "");
                                L.log("File path is----->" + filename);
                                fis = new FileInputStream(filename);
                            } else {
                                L.logTag("xxdatacontent", "2");
                                Cursor cursor = getContentResolver().query(
                                        originalUri, null, null, null,
                                        null);
                                // Only the first row is read; its DATA column gives the file path
                                // that is opened below.
                                cursor.moveToFirst();
                                String filename = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Images.Media.DATA));
                                cursor.close();
                                L.log("File path is----->" + filename);
                                fis = new FileInputStream(filename);
                            }
                            bm = BitmapFactory.decodeStream(fis);
                            L.log("压缩前的宽高----> width: " + bm.getWidth()
                                    + " height:" + bm.getHeight());

                            // Copies the decoded image at full size before the stream is closed.
                            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                                    bm.getHeight());
                            fis.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // 图片打不开时不加入列表
                            break;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Millisecond timestamps name the file, so two photos saved within the
                        // same millisecond would get the same name.
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        String filemname = format.format(System.currentTimeMillis()) + ".JPEG";
                        L.logTag("照片名字：", "image name:" + filemname);
                        L.showToast(this, filemname);
                        File mediaStorageDir = new File(FileUtils.IMAGE_DIR);
                        // The image folder is created on first use.
                        if (!mediaStorageDir.exists() && !mediaStorageDir.isDirectory()) {
                            mediaStorageDir.mkdirs();
                        }
                        String imageName = mediaStorageDir.getPath() + "/" + filemname;
                        Log.i("照片带地址名字：", "camera file path:" + imageName);

                        FileOutputStream stream = null;
                        try {
                            stream = new FileOutputStream(imageName);
                            // Quality 100 keeps the JPEG as close to the decoded bitmap as the
                            // format allows.
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.flush();
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // 文件未能创建时不加入列表
                                break;
                            }
                        }

                        // The path, the thumbnail and the viewer bitmap are appended in this order
                        // so one index refers to the same photo in all three lists.
                        imagePaths.add(imageName);
                        // The viewer copy is reloaded from the file just saved, not taken from the
                        // decoded bitmap.
                        Bitmap tb = Bimp.loadBitmap(imagePaths.get(imagePaths
                                .size() - 1));
                        bm = Bimp.createThumbnail(480, 480, bm,
                                (int) (unitSize * 1.6f));
                        bitmaps.add(bm);
                        int maxSide = 1000;
                        // Scaling applies only when both sides exceed 1000; a 3000×2000 image
                        // scales by 1000/3000 to about 1000×667, while 1200×800 stays as it is.
                        if (tb.getWidth() > maxSide
                                && tb.getHeight() > maxSide) {
                            float imgScale;
                            if (tb.getWidth() > tb.getHeight()) {
                                imgScale = (float) maxSide
                                        / tb.getWidth();
                            } else {
                                imgScale = (float) maxSide
                                        / tb.getHeight();
                            }
                            L.log("缩放比例---->" + imgScale);
                            Matrix matrix = new Matrix();
                            matrix.postScale(imgScale,
                                    imgScale);
                            tb = Bitmap.createBitmap(tb, 0, 0, tb.getWidth(),
                                    tb.getHeight(), matrix, true);
                        }
                        // The viewer reads this static list by grid position, so it must stay in
                        // step with bitmaps.
                        PhotoActivity.bitmaps.add(tb);
                        refreshGrid();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylog);
        // Views must be injected before any method below touches them, including updateEditMode.
        ButterKnife.inject(this);
        BaseApp.getInstance().addActivity(this);
        // The stored flag is an Object, so it is compared with true through equals.
        if (SPUtils.get(this, "isLogin", false).equals(true))
            userKey = (String) SPUtils.get(this, "pNum", "");
        else
            userKey = "temp";
        photoGrid.setFocusable(false);
        backgroundDrawable = getResources().getDrawable(R.drawable.logs_bg);
        editDrawable = getResources().getDrawable(R.drawable.diary_add);
        viewDrawable = getResources().getDrawable(R.drawable.diary_edit_);

        // Bounds are set here because setCompoundDrawables in updateEditMode uses them as given.
        backgroundDrawable.setBounds(0, 0,
                backgroundDrawable.getMinimumWidth(),
                backgroundDrawable.getMinimumHeight());
        editDrawable.setBounds(0, 0, editDrawable.getMinimumWidth(),
                editDrawable.getMinimumHeight());
        viewDrawable.setBounds(0, 0, viewDrawable.getMinimumWidth(),
                viewDrawable.getMinimumHeight());

        Intent intent = getIntent();
        if (intent.hasExtra("datetime")) {
            logDate = intent.getStringExtra("datetime");
            L.log("时间---tempdate=" + logDate);
            // Fixed positions assume "yyyy-MM-dd"; a shorter or differently shaped extra makes
            // these parses throw.
            year = Integer.parseInt(logDate.substring(0, 4));
            month = Integer.parseInt(logDate.substring(5, 7));
            day = Integer.parseInt(logDate.substring(8, 10));
            lunarDate = DateUtils.getLunarDate(this, year, month, day);
            // Month and day are padded to two digits, e.g. month 3 shows as "/03" and day 7 as
            // "07".
            if (month < 10)
                monthText.setText("" + year + "/0" + month);
            else
                monthText.setText("" + year + "/" + month);
            if (day < 10)
                dayText.setText("0" + day);
            else
                dayText.setText("" + day);
            lunarText.setText("" + lunarDate);
            // The server diary is requested right away; the reply arrives later and is handled by
            // QueryCallback.
            loadDiaryByDate(intent.getStringExtra("datetime"));
        }

        // A missing extra or a false "edit" value opens in view mode; only an explicit true opens
        // in edit mode.
        if (intent.hasExtra("edit")) {
            if (intent.getBooleanExtra("edit", false)) {
                editing = true;
                updateEditMode();
            } else {
                editing = false;
                updateEditMode();
            }
        } else {
            editing = false;
            updateEditMode();
        }

        // Runs after updateEditMode, so the grid is built only if the chosen mode is editing.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Thumbnails are recycled to free their pixel memory; the static viewer list is only
        // cleared, since it outlives this activity.
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmaps.get(i).recycle();
        }
        bitmaps.clear();
        imagePaths.clear();
        PhotoActivity.bitmaps.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The catch covers the case where no view has focus and getCurrentFocus returns null.
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        // The "+" cell sits at index bitmaps.size() and exists only below six photos; with six
        // photos no position reaches that index.
        if (position == bitmaps.size() && editing) // 点击“+”图片
        {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                pendingPrompt = false;
                // The picker popup is anchored on the photo grid.
                new PopupWindows(this, this,
                        photoGrid);
            } else {
                L.showToast(getApplicationContext(), "sdcard已拔出，不能选择照片");
            }
        } else if (bitmaps.size() > 0 && position != bitmaps.size()) // 点击图标
        {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("ID", position);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button in OnClickEvent: edit mode asks to save, view mode finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editing) {
                showSaveDialog();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics pause and resume calls are paired across onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        // Reloads local results each time the activity returns in edit mode, so newly stored
        // measurements appear; the dialog needs both no data and pendingPrompt.
        if (editing) {
            DBManager manager = new DBManager(this);
            List<ProjectTestData> templist = manager.queryByDate(
                    "pdatas", logDate.substring(0, 10), userKey);
            L.log("templist.size()=" + templist.size());
            if (templist.size() == 0 && pendingPrompt) {
                showNoDataDialog();
            } else {
                showTestData(templist);
            }
        }
    }

    /**
     * 当天没有检测数据显示对话框
     */
    public void showNoDataDialog() {
        RelativeLayout okCancelLayout = (RelativeLayout) LayoutInflater.from(
                this).inflate(R.layout.dialog, null);

        TextView title = (TextView) okCancelLayout
                .findViewById(R.id.dialog_title);
        title.setText("提示");

        TextView content = (TextView) okCancelLayout
                .findViewById(R.id.dialog_content);
        // Lists the four kinds of measurement whose absence triggered the dialog.
        content.setText("  您当天还没有血糖，甘油三酯，胆固醇，尿酸数据喔，快去测量记录吧。");

        Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(okCancelLayout);
        Button ensure = (Button) okCancelLayout.findViewById(R.id.btn_ok);
        // Only the OK button gets new text; the cancel button keeps the label from the layout.
        ensure.setText(R.string.determine);
        ensure.setOnClickListener(new NoDataOkListener(this, dialog));

        Button cancel = (Button) okCancelLayout
                .findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new NoDataCancelListener(this, dialog));
    }

    // 保存拍照返回的图片并加入列表
    private void handleCameraResult(Intent data) {
        // 照片获取之成功之后,存入sdcard

        Bitmap bm = null;

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String filemname = format.format(System.currentTimeMillis()) + ".JPEG";
        L.logTag("照片名字：", "image name:" + filemname);
        L.showToast(this, filemname);
        // The image comes from the "data" extra, which is the small bitmap the camera returns when
        // no output file was requested.
        Bundle b = data.getExtras();
        bm = (Bitmap) b.get("data");

        File mediaStorageDir = new File(FileUtils.IMAGE_DIR);
        if (!mediaStorageDir.exists() && !mediaStorageDir.isDirectory()) {
            mediaStorageDir.mkdirs();
        }
        // Same naming and folder rules as the gallery branch in onActivityResult.
        String imageName = mediaStorageDir.getPath() + "/" + filemname;

        Log.i("照片带地址名字：", "camera file path:" + imageName);

        // 获得返回的图片,并存入文件
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageName);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // 文件未能创建时不加入列表
                return;
            }
        }

        // Appended in the same order as in the gallery branch to keep all three lists aligned.
        imagePaths.add(imageName);
        Bitmap tb = Bimp.loadBitmap(imagePaths.get(imagePaths.size() - 1));
        bm = Bimp.createThumbnail(480, 480, bm, (int) (unitSize * 1.6f));
        bitmaps.add(bm);
        int maxSide = 1000;
        // Same downscaling rule as the gallery branch: both sides must exceed 1000 before the
        // longer one is scaled to 1000.
        if (tb.getWidth() > maxSide && tb.getHeight() > maxSide) {
            float imgScale;
            if (tb.getWidth() > tb.getHeight()) {
                imgScale = (float) maxSide / tb.getWidth();
            } else {
                imgScale = (float) maxSide / tb.getHeight();
            }
            L.log("缩放比例---->" + imgScale);
            Matrix matrix = new Matrix();
            matrix.postScale(imgScale, imgScale);
            tb = Bitmap.createBitmap(tb, 0, 0, tb.getWidth(),
                    tb.getHeight(), matrix, true);
        }
        PhotoActivity.bitmaps.add(tb);
        // Rebuilding the grid adds the new thumbnail and drops the "+" cell once six photos are
        // stored.
        refreshGrid();
    }
}
