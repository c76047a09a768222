package com.symetec.hbox.ui.main;

import android.content.Intent;

import com.symetec.hbox.ui.NewMyLog;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.L;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decides what a single-date query leads to. An existing entry offers browse or edit, and no entry
 * opens the editor directly.
 */
class MainLog$5 extends JsonHttpResponseHandler
{
  final MainLog mainLog;
  private final String dateString;

  MainLog$5(MainLog mainLog, String dateString)
  {
    this.mainLog = mainLog;
    this.dateString = dateString;
  }

  @Override
  public void onFinish()
  {
    L.log("指定日期日记查询完成");
    Config.dismissProgressDialog();
    super.onFinish();
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    L.showTip(this.mainLog.getActivity(), "网络异常");
    super.onFailure(statusCode, headers, responseString, throwable);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
  {
    L.showTip(this.mainLog.getActivity(), "网络异常");
    super.onFailure(statusCode, headers, throwable, errorResponse);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response)
  {
    L.log("指定日期日记查询", "接口成功");
    L.log("response", response.toString());
    // A non-200 status or a body without retcode shows the user nothing.
    if (statusCode == 200 && response.has("retcode"))
    {
      try
      {
        // Retcodes other than the three handled below are ignored silently.
        if (response.getString("retcode").equals("0000"))
        {
          // 该日期有日记记录
          this.mainLog.showExistDialog(this.dateString);
        }
        else if (response.getString("retcode").equals("0006"))
        {
          // 查询失败
          L.showToast(this.mainLog.getActivity(), "查询失败");
        }
        else if (response.getString("retcode").equals("0010"))
        {
          // 无数据
          Intent intent = new Intent();
          // Same extras as the new-log button, but with the queried date instead of the current
          // date-time.
          intent.setClass(this.mainLog.getActivity(), NewMyLog.class);
          intent.putExtra("edit", true);
          intent.putExtra("datetime", this.dateString);
          this.mainLog.startActivity(intent);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    super.onSuccess(statusCode, headers, response);
  }
}
