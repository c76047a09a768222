/*
 * Pages a ViewPager through a fixed list of prebuilt views. A page's view is added to the pager
 * when the page is created and removed when it is destroyed, and the view itself serves as the
 * page key.
 */
package com.symetec.hbox.adpter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 启动引导页适配器
 * 
 */
public class NewStartAdapter extends PagerAdapter {
	private List<View> pages;

	public NewStartAdapter(List<View> pages) {
		super();
		this.pages = pages;
	}

	/**
	 * 判断页面view与instantiateItem返回的对象是否为同一个
	 */
	@Override
	public boolean isViewFromObject(View container, Object object) {
		return container == object;
	}

	/**
	 * 布局容器数量
	 */
	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	/**
	 * 实例化item页面，并添加到父容器
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		// Returning the same view object lets isViewFromObject match pages by identity.
		return pages.get(position);
	}

	/**
	 * 摧毁当前item容器
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
