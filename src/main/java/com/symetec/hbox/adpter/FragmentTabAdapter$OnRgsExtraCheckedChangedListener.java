package com.symetec.hbox.adpter;

import android.widget.RadioGroup;

/**
 * This hook runs after each tab switch with the chosen index. The base version does nothing.
 */
public class FragmentTabAdapter$OnRgsExtraCheckedChangedListener {
	/**
	 * 切换tab后的额外回调，默认不做处理，子类可重写
	 */
	public void onExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
	}
}
