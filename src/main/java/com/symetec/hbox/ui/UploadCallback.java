/*
 * Must be built just after NewMyLog.uploadingPath is set to the file being sent. On "0000", it
 * replaces that entry in imagePaths with the server address, which lets GridAdapter's long press
 * delete the photo.
 */
package com.symetec.hbox.ui;

import com.symetec.hbox.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日记图片上传结果：成功后把所传照片的本地路径换成服务器地址，再次发布时不会重复上传
 */
class UploadCallback extends DiaryCallback {
    // 几张照片同时上传，答复的先后不定，各自记下传的是哪一张
    private final String path;

    UploadCallback(NewMyLog newMyLog) {
        super(newMyLog);
        path = newMyLog.uploadingPath;
    }

    @Override
    void onRetcode(String retcode, JSONObject response) throws JSONException {
        if (retcode.equals("0000")) {
            L.log("病例图片上传成功");
            int i = newMyLog.imagePaths.indexOf(path);
            // An index of -1 means the path is no longer in the list, and nothing is replaced.
            if (i >= 0)
                newMyLog.imagePaths.set(i, response.getString("image"));
        } else {
            L.showToast(newMyLog, "图片上传失败");
        }
    }
}
