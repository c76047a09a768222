/*
 * Base class for the diary request handlers. Both JSON failure overloads show a network tip.
 * onSuccess logs the reply and hands its retcode to the subclass's onRetcode. Subclasses use the
 * shared newMyLog reference to reach its views and lists.
 */
package com.symetec.hbox.ui;

import com.symetec.hbox.utils.L;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日记接口的回调：网络失败时提示，收到返回码时交给 onRetcode
 */
abstract class DiaryCallback extends JsonHttpResponseHandler {
    final NewMyLog newMyLog;

    DiaryCallback(NewMyLog newMyLog) {
        this.newMyLog = newMyLog;
    }

    abstract void onRetcode(String retcode, JSONObject response) throws JSONException;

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
        // A reply with any status other than 200, or with no "retcode" field, is logged and
        // otherwise ignored.
        if (statusCode == 200 && response.has("retcode")) {
            try {
                onRetcode(response.getString("retcode"), response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onSuccess(statusCode, headers, response);
    }
}
