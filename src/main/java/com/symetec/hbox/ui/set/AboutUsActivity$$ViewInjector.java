/*
 * Binds AboutUsActivity's views from its inflated layout: the version label, the two link labels
 * and the back button. Clicks on the last three all go to the activity's single OnClickEvent
 * handler, which tells them apart by view id. inject needs the layout already set, and reset
 * undoes the field bindings.
 */
package com.symetec.hbox.ui.set;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.symetec.hbox.R;

public class AboutUsActivity$$ViewInjector
{
	public static void inject(Finder finder, final AboutUsActivity target,
			Object source)
	{
		target.versionView = (TextView) finder.findRequiredView(source,
				R.id.tv_version, "field 'tv_version'");
		View view;
		view = finder.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'OnClickEvent'");
		target.agreementView = (TextView) view;
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				target.OnClickEvent(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'OnClickEvent'");
		target.policyView = (TextView) view;
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				target.OnClickEvent(v);
			}
		});
		// The back button only gets a listener and is not stored in a field.
		view = finder.findRequiredView(source, R.id.btn_back, "method 'OnClickEvent'");
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				target.OnClickEvent(v);
			}
		});
	}

	public static void reset(AboutUsActivity target)
	{
		target.versionView = null;
		target.agreementView = null;
		target.policyView = null;
	}
}
