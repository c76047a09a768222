package com.symetec.hbox.adpter;

import android.widget.TextView;

/**
 * Stored in each row's tag to keep that row's text view.
 */
class KnowlibAdapter$ViewHolder {
	TextView textView;
	final KnowlibAdapter adapter;

	KnowlibAdapter$ViewHolder(KnowlibAdapter adapter) {
		this.adapter = adapter;
	}
}
