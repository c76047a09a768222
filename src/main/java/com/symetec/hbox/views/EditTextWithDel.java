/*
 * Text field that shows a delete icon in its right compound-drawable slot while it is focused and
 * non-empty. Focus changes and every text edit call updateIcon. Releasing a touch over the icon
 * area clears the text, which then hides the icon through afterTextChanged.
 */
package com.symetec.hbox.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带删除按钮的输入框：有内容且获得焦点时右侧显示删除图标，点击清空
 */
public class EditTextWithDel extends EditText implements TextWatcher {
	private Drawable deleteIcon;

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		deleteIcon = getResources().getDrawable(android.R.drawable.ic_delete);
		// The bounds must be set here because setCompoundDrawables, unlike its WithIntrinsicBounds
		// variant, draws each drawable at the bounds it already has.
		deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
		addTextChangedListener(this);
	}

	private void updateIcon() {
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = isFocused() && length() > 0 ? deleteIcon : null;
		// The left, top and bottom drawables are passed back unchanged, so only the right slot is
		// swapped.
		setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit area is a strip as wide as the icon, just inside the right padding. The event
		// still goes to super afterwards, so normal cursor and focus handling continue.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - deleteIcon.getIntrinsicWidth()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateIcon();
	}
}
