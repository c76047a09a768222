package com.symetec.hbox.ui;

import com.symetec.hbox.utils.L;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除日记图片的结果：成功后从三个列表里去掉第 id 张并刷新表格
 */
class DeleteCallback extends JsonHttpResponseHandler {
    final NewMyLog newMyLog;
    private final int id;

    DeleteCallback(NewMyLog newMyLog, int id) {
        this.newMyLog = newMyLog;
        this.id = id;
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
                    newMyLog.bitmaps.remove(id);
                    newMyLog.imagePaths.remove(id);
                    PhotoActivity.bitmaps.remove(id);
                    newMyLog.refreshGrid();
                } else {
                    L.showToast(newMyLog, "删除失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onSuccess(statusCode, headers, response);
    }
}
