/*
 * Discards the diary: dismisses the save dialog and then finishes NewMyLog without sending
 * anything.
 */
package com.symetec.hbox.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 保存对话框的“不保存”：关闭对话框并退出
 */
class SaveCancelListener implements View.OnClickListener {
    final NewMyLog newMyLog;
    private final Dialog dialog;

    SaveCancelListener(NewMyLog newMyLog, Dialog dialog) {
        this.newMyLog = newMyLog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it does not outlive the finishing activity's window.
        dialog.dismiss();
        newMyLog.finish();
    }
}
