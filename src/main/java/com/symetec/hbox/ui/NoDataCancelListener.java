/*
 * Closes the no-data dialog and does nothing else. The user stays on the diary page, and
 * pendingPrompt keeps its value.
 */
package com.symetec.hbox.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 无数据对话框的“取消”：只关闭对话框
 */
class NoDataCancelListener implements View.OnClickListener {
    final NewMyLog newMyLog;
    private final Dialog dialog;

    NoDataCancelListener(NewMyLog newMyLog, Dialog dialog) {
        this.newMyLog = newMyLog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
