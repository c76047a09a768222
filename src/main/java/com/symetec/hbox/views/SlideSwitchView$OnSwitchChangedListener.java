package com.symetec.hbox.views;

/**
 * 开关被用户切换时回调
 */
public interface SlideSwitchView$OnSwitchChangedListener {
	void onSwitchChanged(SlideSwitchView view, boolean checked);
}
