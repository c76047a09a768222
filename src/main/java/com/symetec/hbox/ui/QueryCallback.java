/*
 * Turns the date-query retcode into an action. "0000" passes the "data" object to
 * NewMyLog.fillDiaryData, "0006" shows a failure toast, and "2002" resets the saved settings and
 * asks for login. Any other code is ignored.
 */
package com.symetec.hbox.ui;

import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指定日期日记查询：有日记时交给 fillDiaryData 显示
 */
class QueryCallback extends DiaryCallback {

    QueryCallback(NewMyLog newMyLog) {
        super(newMyLog);
    }

    @Override
    void onRetcode(String retcode, JSONObject response) throws JSONException {
        if (retcode.equals("0000")) {
            newMyLog.fillDiaryData(response.getJSONObject("data"));
        } else if (retcode.equals("0010")) {
            // 当天还没有日记
            L.log("指定日期日记查询，无数据");
        } else if (retcode.equals("0006")) {
            L.showToast(newMyLog, "查询失败");
        } else if (retcode.equals("2002")) {
            // 登录失效：保留 VerCode 清空其余配置，提示重新登录
            int version = (Integer) SPUtils.get(newMyLog, "VerCode", -1);
            SPUtils.clear(newMyLog);
            SPUtils.put(newMyLog, "VerCode", version);
            Config.showLoginDialog(newMyLog);
        }
    }
}
