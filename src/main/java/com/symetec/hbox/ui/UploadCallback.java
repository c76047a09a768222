package com.symetec.hbox.ui;

import com.symetec.hbox.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日记图片上传结果：成功后把列表里第一个本地路径换成服务器地址，再次发布时不会重复上传
 */
class UploadCallback extends DiaryCallback {

    UploadCallback(NewMyLog newMyLog) {
        super(newMyLog);
    }

    @Override
    void onRetcode(String retcode, JSONObject response) throws JSONException {
        if (retcode.equals("0000")) {
            L.log("病例图片上传成功");
            for (int i = 0; i < newMyLog.imagePaths.size(); i++) {
                if (!newMyLog.imagePaths.get(i).startsWith("http")) {
                    newMyLog.imagePaths.set(i, response.getString("image"));
                    break;
                }
            }
        } else {
            L.showToast(newMyLog, "图片上传失败");
        }
    }
}
