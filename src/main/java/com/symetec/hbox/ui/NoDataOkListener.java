/*
 * Closes the no-data dialog, sets pendingPrompt and opens DataMeasureMain on top of the diary
 * page.
 */
package com.symetec.hbox.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * 无数据对话框的“确定”：去测量；回来时仍无数据会再提示
 */
class NoDataOkListener implements View.OnClickListener {
    final NewMyLog newMyLog;
    private final Dialog dialog;

    NoDataOkListener(NewMyLog newMyLog, Dialog dialog) {
        this.newMyLog = newMyLog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The flag is set before startActivity, so it is already true when the diary page returns
        // to the front.
        newMyLog.pendingPrompt = true;
        Intent intent = new Intent();
        intent.setClass(newMyLog, DataMeasureMain.class);
        newMyLog.startActivity(intent);
    }
}
