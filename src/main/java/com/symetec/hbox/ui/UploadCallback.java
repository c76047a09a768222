package com.symetec.hbox.ui;

import com.symetec.hbox.utils.L;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日记图片上传结果：成功后把列表里第一个本地路径换成服务器地址，再次发布时不会重复上传
 */
class UploadCallback extends JsonHttpResponseHandler {
    final NewMyLog newMyLog;

    UploadCallback(NewMyLog newMyLog) {
        this.newMyLog = newMyLog;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        L.showTip(newMyLog, "网络异常");
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        L.showTip(newMyLog, "网络异常");
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        L.log("response", response.toString());
        if (statusCode == 200 && response.has("retcode")) {
            try {
                if (response.getString("retcode").equals("0000")) {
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
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onSuccess(statusCode, headers, response);
    }
}
