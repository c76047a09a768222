package com.symetec.hbox.adpter;

import android.widget.TextView;

/**
 * Keeps the row's text view so that recycled rows skip the lookup.
 */
public class DiseaseRightlistAdapter$ViewHolder {
	TextView textView;
	final DiseaseRightlistAdapter adapter;

	public DiseaseRightlistAdapter$ViewHolder(DiseaseRightlistAdapter adapter) {
		this.adapter = adapter;
	}
}
