/*
 * Finds the title bar's views once, from a root view or an activity's decor view, and offers
 * chained setters for the title, the two icons and their click listeners. Setting an icon's image
 * also makes that icon visible, so an icon hidden beforehand appears only after its image is set.
 */
package com.symetec.hbox.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetec.hbox.R;

/**
 * 标题栏（布局 title_packager）：左右图标和标题
 */
public class Titlebulder {
	private ImageView leftImage;
	private TextView titleText;
	private ImageView rightImage;

	public Titlebulder(Activity activity) {
		// The activity's content view must already be set, or the lookups return null and the
		// setters then throw.
		this(activity.getWindow().getDecorView());
	}

	public Titlebulder(View rootView) {
		leftImage = (ImageView) rootView.findViewById(R.id.title_left);
		titleText = (TextView) rootView.findViewById(R.id.title_text);
		rightImage = (ImageView) rootView.findViewById(R.id.title_right);
	}

	public Titlebulder setTitle(String title) {
		titleText.setText(title);
		return this;
	}

	public Titlebulder setLeftImage(int resId) {
		leftImage.setImageResource(resId);
		leftImage.setVisibility(View.VISIBLE);
		return this;
	}

	public Titlebulder setRightImage(int resId) {
		rightImage.setImageResource(resId);
		rightImage.setVisibility(View.VISIBLE);
		return this;
	}

	public Titlebulder setLeftClickListener(View.OnClickListener listener) {
		// Setting a listener does not make the icon visible; setLeftImage does that.
		leftImage.setOnClickListener(listener);
		return this;
	}

	public Titlebulder setRightClickListener(View.OnClickListener listener) {
		rightImage.setOnClickListener(listener);
		return this;
	}
}
