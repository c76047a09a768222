/*
 * Displays network images through the Universal Image Loader singleton using two shared option
 * sets. The plain set shows the app icon while loading, for an empty URL and on failure, and
 * caches in memory and on disk. The second set copies it and draws the image with rounded corners.
 */
package com.symetec.hbox.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.symetec.hbox.R;

/**
 * 网络图片加载（ImageLoader 在 BaseApp 中初始化）
 */
public class MyImageLoader {
	private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.icon).showImageForEmptyUri(R.drawable.icon).showImageOnFail(R.drawable.icon)
			.cacheInMemory().cacheOnDisc().build();

	private static final DisplayImageOptions circleOptions = new DisplayImageOptions.Builder().cloneFrom(options)
			.displayer(new RoundedBitmapDisplayer(1000)).build();

	public static void displayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	// 头像显示为圆形
	public static void displayCircleImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, circleOptions);
	}
}
