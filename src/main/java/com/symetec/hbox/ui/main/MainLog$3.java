package com.symetec.hbox.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.symetec.hbox.ui.NewMyLog;

/**
 * Ok button of the exists dialog. It opens NewMyLog with edit false for the chosen date, then
 * dismisses the dialog.
 */
class MainLog$3 
  implements View.OnClickListener
{
  final MainLog mainLog;
  private final String datetime;
  private final Dialog dialog;

  MainLog$3(MainLog mainLog, String datetime, Dialog dialog)
  {
    this.mainLog = mainLog;
    this.datetime = datetime;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.mainLog.getActivity(), NewMyLog.class);
    intent.putExtra("edit", false);
    intent.putExtra("datetime", this.datetime);
    this.mainLog.startActivity(intent);
    this.dialog.dismiss();
  }
}
