/*
 * Caches a row's letter and name TextViews so that SortAdapter skips findViewById on recycled
 * rows.
 */
package com.symetec.hbox.adpter;

import android.widget.TextView;

final class ViewHolder {
	TextView tvLetter;
	TextView tvName;
}
