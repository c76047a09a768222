/*
 * Binds SetActivity's views. The logout button is stored in logoutButton, and it and six other
 * rows (back, change password, sync settings, about, feedback, invite code) send their clicks to
 * OnClickEvent, which dispatches on view id. Only logoutButton is a field, so reset clears just
 * that one, and the click listeners stay attached to the views.
 */
package com.symetec.hbox.ui.set;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;

import com.symetec.hbox.R;

public class SetActivity$$ViewInjector
{
	public static void inject(Finder finder, final SetActivity target,
			Object source)
	{
		View view;
		// Each lookup fails with an error naming the field or method when its id is absent from
		// the layout.
		view = finder.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'OnClickEvent'");
		target.logoutButton = (Button) view;
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				target.OnClickEvent(v);
			}
		});
		// From here on, the views only get listeners and are not stored.
		view = finder.findRequiredView(source, R.id.btn_back, "method 'OnClickEvent'");
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				target.OnClickEvent(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_change_password, "method 'OnClickEvent'");
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				target.OnClickEvent(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_synchro_setting, "method 'OnClickEvent'");
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				target.OnClickEvent(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_about_us, "method 'OnClickEvent'");
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				target.OnClickEvent(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_feed_back, "method 'OnClickEvent'");
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				target.OnClickEvent(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_invite_code, "method 'OnClickEvent'");
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				target.OnClickEvent(v);
			}
		});
	}

	public static void reset(SetActivity target)
	{
		target.logoutButton = null;
	}
}
