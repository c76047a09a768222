package com.symetec.hbox.ui.main;

import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.SPUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one diary page. It appends the entries to logItems and switches between the list, empty
 * and login views according to retcode.
 */
class MainLog$2 extends JsonHttpResponseHandler
{
  final MainLog mainLog;

  MainLog$2(MainLog mainLog)
  {
    this.mainLog = mainLog;
  }

  @Override
  public void onFinish()
  {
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
    L.log("response", response.toString());
    // A non-200 status or a body without retcode leaves every view unchanged.
    if (statusCode == 200 && response.has("retcode"))
    {
      try
      {
        if (response.getString("retcode").equals("0000"))
        {
          JSONArray array = response.getJSONObject("data").getJSONArray("queryDiary");
          if (array.length() > 0)
          {
            L.log("XXXXXX", "日记访问，有数据");
            this.mainLog.rlMylogNone.setVisibility(8);
            this.mainLog.rlHasData.setVisibility(0);
            this.mainLog.ibAddNewLog.setVisibility(0);
            this.mainLog.listLog.setVisibility(0);
            for (int index = 0; index < array.length(); ++index)
            {
              // Entries are appended as strings and never replaced, so pages pile up. Only the
              // callers empty the list.
              this.mainLog.logItems.add(array.get(index).toString());
            }
            // 设置上拉加载使用的最后一条日记的日期
            if (array.length() > 0)
            {
              // The next pull-up starts from the first 10 characters of the last stored entry.
              this.mainLog.lastLogDate = this.mainLog.logItems.get(this.mainLog.logItems.size() - 1).substring(0, 10);
            }
            // A page shorter than 20 entries, for example 7, turns pull-up off. Exactly 20 keeps
            // it on.
            if (array.length() < 20)
              this.mainLog.listLog.setPullLoadEnable(false);
            else
              this.mainLog.listLog.setPullLoadEnable(true);
            this.mainLog.adapter.notifyDataSetChanged();
          }
        }
        else if (response.getString("retcode").equals("0013"))
        {
          // Retcode "0013" only disables pull-up; the entries already shown stay.
          this.mainLog.listLog.setPullLoadEnable(false);
        }
        else if (response.getString("retcode").equals("0010"))
        {
          L.log("XXXXXX", "日记访问，无数据");
          // Retcode "0010" replaces the list with the empty view.
          this.mainLog.rlHasData.setVisibility(8);
          this.mainLog.rlMylogNone.setVisibility(0);
        }
        else if (response.getString("retcode").equals("2002"))
        {
          L.log("XXXXXX", "日记访问，未登录");
          // Wipes all stored preferences except "VerCode", then shows the login prompt.
          int localVerCode = (Integer) SPUtils.get(this.mainLog.getActivity(), "VerCode", -1);
          SPUtils.clear(this.mainLog.getActivity());
          SPUtils.put(this.mainLog.getActivity(), "VerCode", Integer.valueOf(localVerCode));
          this.mainLog.rlHasData.setVisibility(8);
          this.mainLog.rlGoLogin.setVisibility(0);
        }
        else
        {
          // Any other retcode shows the empty view and a failure toast.
          L.log("XXXXXX", "日记访问，无数据查询失败");
          this.mainLog.rlHasData.setVisibility(8);
          this.mainLog.rlMylogNone.setVisibility(0);
          L.showToast(this.mainLog.getActivity(), "查询失败");
        }
      }
      catch (JSONException e)
      {
        // A malformed body is only printed, and the views keep their previous state.
        e.printStackTrace();
      }
    }
    super.onSuccess(statusCode, headers, response);
  }
}
