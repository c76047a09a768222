/*
 * Shows a full-screen menu for choosing a photo source as soon as it is constructed. The caller
 * keeps no reference, because the button listeners capture both the popup and newMyLog. Camera
 * calls NewMyLog.openCamera, select starts the system image picker for a result, and every button
 * dismisses the popup after it acts.
 */
package com.symetec.hbox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.symetec.hbox.R;

/**
 * 日记添加照片：拍照、从相册选择或取消，构造时即弹出
 */
class PopupWindows {
    final NewMyLog newMyLog;

    PopupWindows(NewMyLog newMyLog, Context mContext, View parent) {
        this.newMyLog = newMyLog;

        // mContext supplies the inflater, while parent only provides the window that the popup is
        // shown over.
        View v = LayoutInflater.from(mContext).inflate(R.layout.camera_popup, null);

        final PopupWindow popupWindow = new PopupWindow(v, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // A background drawable together with focus lets the back key dismiss the popup. A
        // transparent color keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setContentView(v);
        popupWindow.setAnimationStyle(R.style.MyPopWindow_anim_style);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.update();

        Button bt_select = (Button) v.findViewById(R.id.item_popupwindows_select);
        Button bt_camera = (Button) v.findViewById(R.id.item_popupwindows_camera);
        Button bt_cancel = (Button) v.findViewById(R.id.item_popupwindows_cancel);

        bt_camera.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                newMyLog.openCamera();
                popupWindow.dismiss();
            }
        });

        bt_select.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The picked image is delivered to NewMyLog's onActivityResult with request code
                // 1.
                newMyLog.startActivityForResult(intent, 1);
                popupWindow.dismiss();
            }
        });

        bt_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
