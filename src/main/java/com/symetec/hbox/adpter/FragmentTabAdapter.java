/*
 * Switches which fragment is shown in one container as radio buttons are checked. The checked
 * button's child index in the RadioGroup is matched to the same index in the fragment list. The
 * constructor shows the first fragment and registers itself as the group's listener.
 * onCheckedChanged then pauses the current fragment, resumes or adds the target, and calls showTab
 * to show it and hide the rest. currentIndex is the shared state: the slide direction is chosen
 * against it, and showTab updates it last.
 */
package com.symetec.hbox.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.symetec.hbox.R;
import com.symetec.hbox.utils.L;

import java.util.List;

/**
 * 导航控制fragment适配器
 * 
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private int currentIndex = 0;
	private int containerId;
	private List<Fragment> fragments;
	private FragmentActivity activity;
	private RadioGroup radioGroup;
	private OnRgsExtraCheckedChangedListener extraCheckedChangedListener;

	public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup rgs) {
		this.fragments = fragments;
		this.radioGroup = rgs;
		this.activity = activity;
		this.containerId = containerId;

		L.log("radioGroup子控件数量", rgs.getChildCount() + "");
		// 默认显示第一页
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// The fragment list must not be empty, and currentIndex starts at 0 to match this first
		// fragment.
		ft.add(containerId, fragments.get(0));
		ft.commit();

		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			if (radioGroup.getChildAt(i).getId() == checkedId) {
				Fragment fragment = fragments.get(i);
				// The transaction is built before showTab moves currentIndex, so the direction is
				// judged against the old tab. Going from index 0 to index 2 gives 2 > 0, which
				// picks the left-slide animation pair.
				FragmentTransaction ft = obtainFragmentTransaction(i);

				// This must run before showTab, because showTab moves currentIndex to the new tab.
				getCurrentFragment().onPause(); // 暂停当前tab
				if (fragment.isAdded()) {
					fragment.onResume(); // 启动目标tab的onResume()
				} else {
					ft.add(containerId, fragment);
				}
				showTab(i); // 显示目标tab
				ft.commit();

				if (extraCheckedChangedListener != null) {
					extraCheckedChangedListener.onExtraCheckedChanged(group, checkedId, i);
				}
			}
		}
	}

	/**
	 *
	 * 切换tab
	 *
	 * @param idx
	 */
	private void showTab(int idx) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = obtainFragmentTransaction(idx);

			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		currentIndex = idx;
	}

	private FragmentTransaction obtainFragmentTransaction(int index) {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// 由右向左滑动
		if (index > currentIndex) {
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		// 由左向右滑动
		else {
			ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
		}
		return ft;
	}

	// 获取当前fragment
	public Fragment getCurrentFragment() {
		return fragments.get(currentIndex);
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
		this.extraCheckedChangedListener = listener;
	}

	public static class OnRgsExtraCheckedChangedListener {
		/**
		 * 切换tab后的额外回调，默认不做处理，子类可重写
		 */
		public void onExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
		}
	}
}
