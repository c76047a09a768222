/*
 * Two-state switch drawn as a rounded track with a white knob. A click flips the state, redraws,
 * and then notifies the listener. setChecked called from code only redraws and does not notify.
 */
package com.symetec.hbox.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动开关：点击切换，开为蓝色、关为灰色
 */
public class SlideSwitchView extends View implements View.OnClickListener {
	private boolean checked;
	private OnSwitchChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SlideSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnChangeListener(OnSwitchChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The state is flipped before the callback so the listener receives the new value.
		setChecked(!checked);
		if (listener != null) {
			listener.onSwitchChanged(this, checked);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Requests 52 by 30 dp, and resolveSize lets an EXACTLY spec or a smaller AT_MOST spec
		// override that. For example, at density 2 it asks for 104 by 60 px.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		paint.setColor(checked ? 0xff00a8ff : 0xffbbbbbb);
		rect.set(0, 0, w, h);
		// A corner radius of half the height turns both ends of the track into full semicircles.
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(0xffffffff);
		// The knob sits at the end the state points to, with a radius 3 px less than half the
		// height to leave a rim. For example, with h 60 and w 104 the centre x is 74 when checked
		// and 30 when unchecked, and the radius is 27.
		canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
	}

	/**
	 * 开关被用户切换时回调
	 */
	public interface OnSwitchChangedListener {
		void onSwitchChanged(SlideSwitchView view, boolean checked);
	}
}
