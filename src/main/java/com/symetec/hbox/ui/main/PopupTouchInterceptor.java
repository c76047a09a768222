/*
 * Touch listener for the popup that never consumes a touch; it holds the shared MainData but never
 * reads it.
 */
package com.symetec.hbox.ui.main;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchInterceptor implements View.OnTouchListener {
	final MainData mainData;

	PopupTouchInterceptor(MainData mainData) {
		this.mainData = mainData;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the popup handle every touch normally.
		return false;
	}
}
