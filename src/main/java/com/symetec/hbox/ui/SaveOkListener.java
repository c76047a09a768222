/*
 * Saves by replaying a submit tap. The dialog is dismissed first, then NewMyLog.OnClickEvent
 * receives submitButton, so it follows the same path as a real tap on submit.
 */
package com.symetec.hbox.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 保存对话框的“确定”：关闭对话框，照发布按钮保存日志
 */
class SaveOkListener implements View.OnClickListener {
    final NewMyLog newMyLog;
    private final Dialog dialog;

    SaveOkListener(NewMyLog newMyLog, Dialog dialog) {
        this.newMyLog = newMyLog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        newMyLog.OnClickEvent(newMyLog.submitButton);
    }
}
