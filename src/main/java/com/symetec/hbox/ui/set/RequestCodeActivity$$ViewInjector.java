/*
 * Binds RequestCodeActivity's OK button, routing its clicks to clickEvent, and the invite code
 * text field. inject needs the activity's layout already set, and reset clears both fields.
 */
package com.symetec.hbox.ui.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.symetec.hbox.R;

public class RequestCodeActivity$$ViewInjector
{
	public static void inject(Finder finder, final RequestCodeActivity target,
			Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'clickEvent'");
		target.okButton = (Button) view;
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				target.clickEvent(v);
			}
		});
		// The text field gets no listener; its text is read only when OK is pressed.
		target.inviteCodeEdit = (EditText) finder.findRequiredView(source,
				R.id.et_request_code, "field 'et_request_code'");
	}

	public static void reset(RequestCodeActivity target)
	{
		target.okButton = null;
		target.inviteCodeEdit = null;
	}
}
