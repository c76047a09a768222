/*
 * Handles the publish reply. onFinish closes the progress dialog whatever the outcome. On "0000",
 * onRetcode copies the inputs into the view-mode labels and then starts one upload for each local
 * photo captured at construction.
 */
package com.symetec.hbox.ui;

import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布日志的结果：成功后查看状态显示所填内容，再上传本次新加的本地照片（http 地址的已在服务器上）
 */
class InsertCallback extends DiaryCallback {
    private final String datetime;
    // 发布时的本地照片，界面关闭后 imagePaths 会被清空
    private final List<String> localPaths = new ArrayList<String>();

    InsertCallback(NewMyLog newMyLog, String datetime) {
        super(newMyLog);
        this.datetime = datetime;
        // The snapshot is taken when the callback is built, before the reply comes back. Photos
        // added or changed in imagePaths later do not change which files are uploaded.
        for (String path : newMyLog.imagePaths) {
            if (!path.startsWith("http"))
                localPaths.add(path);
        }
    }

    @Override
    public void onFinish() {
        Config.dismissProgressDialog();
        super.onFinish();
    }

    @Override
    void onRetcode(String retcode, JSONObject response) throws JSONException {
        if (retcode.equals("0000")) {
            L.showToast(newMyLog, "发布成功");
            // 查看状态显示刚发布的内容，与 saveDiary 发送的一样
            newMyLog.bpHighLabel.setText(newMyLog.bpHighInput.getText().toString().replaceAll(" ", ""));
            newMyLog.bpLowLabel.setText(newMyLog.bpLowInput.getText().toString().replaceAll(" ", ""));
            newMyLog.heartRateLabel.setText(newMyLog.heartRateInput.getText().toString().replaceAll(" ", ""));
            newMyLog.drugsLabel.setText(newMyLog.drugsInput.getText().toString().trim());
            newMyLog.remarkLabel.setText(newMyLog.remarkInput.getText().toString().trim());
            for (String path : localPaths) {
                // UploadCallback copies uploadingPath when it is constructed. The field is
                // therefore set right before each upload, so each reply can be matched to its own
                // file.
                newMyLog.uploadingPath = path;
                newMyLog.uploadPhoto(new File(path), datetime);
            }
        } else {
            L.showToast(newMyLog, "发布失败");
        }
    }
}
