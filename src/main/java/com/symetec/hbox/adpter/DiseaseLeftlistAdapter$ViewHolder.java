package com.symetec.hbox.adpter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the row views found once at inflation, and is attached to the row as its tag.
 */
public final class DiseaseLeftlistAdapter$ViewHolder {
	TextView textView;
	ImageView imageView;
	LinearLayout layout;
	final DiseaseLeftlistAdapter adapter;

	public DiseaseLeftlistAdapter$ViewHolder(DiseaseLeftlistAdapter adapter) {
		this.adapter = adapter;
	}
}
