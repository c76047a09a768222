/*
 * Subclass of XListView with the same behaviour. It only adds a listener type and a setter that
 * passes the listener straight to setXListViewListener.
 */
package com.symetec.hbox.views.ylist;

import android.content.Context;
import android.util.AttributeSet;

import com.symetec.hbox.views.xlist.XListView;

/**
 * 日记列表使用的下拉刷新列表，与XListView相同
 */
public class YListView extends XListView {

	public interface IYListViewListener extends IXListViewListener {
	}

	public YListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setYListViewListener(IYListViewListener listener) {
		setXListViewListener(listener);
	}
}
