/*
 * Shows one bitmap from the static bitmaps list and closes on onClickEvent. The list is shared
 * state that other classes, such as DownloadCallback, fill before this activity starts.
 */
package com.symetec.hbox.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.symetec.hbox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：显示 bitmaps 中第 ID 张（没有 ID 时为第一张），点击关闭。bitmaps 由打开它的页面填写和清空
 */
public class PhotoActivity extends Activity {

	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public void onClickEvent(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		ImageView photo = (ImageView) findViewById(R.id.iv_photo);
		// The list must contain index ID (default 0) when onCreate runs. An empty list or a larger
		// ID throws here.
		photo.setImageBitmap(bitmaps.get(getIntent().getIntExtra("ID", 0)));
	}
}
