package com.symetec.hbox.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.symetec.hbox.ui.NewMyLog;

/**
 * Cancel button of the exists dialog, labelled for editing. It opens NewMyLog with edit true for
 * the same date, then dismisses.
 */
class MainLog$4
  implements View.OnClickListener
{
  final MainLog mainLog;
  private final String datetime;
  private final Dialog dialog;

  MainLog$4(MainLog mainLog, String datetime, Dialog dialog)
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
    intent.putExtra("edit", true);
    intent.putExtra("datetime", this.datetime);
    this.mainLog.startActivity(intent);
    this.dialog.dismiss();
  }
}
