/*
 * Binds the views of a PDocument activity to its fields and wires their clicks, then clears those
 * fields again. inject looks up each view in source through the Finder by resource id and casts it
 * to the field's type. findRequiredView fails with an error that quotes the description string
 * when a view is missing. Several views are click targets only and get no field. Every listener
 * forwards to target.OnClickEvent, which tells the views apart by id. reset nulls the ten fields
 * that inject assigns and leaves the listeners in place.
 */
package com.symetec.hbox.ui.account;

import butterknife.ButterKnife;

public class PDocument$$ViewInjector {
	/**
	 * target is final because each anonymous listener below captures it. source is whatever the
	 * Finder searches for views.
	 */
	public static void inject(final ButterKnife.Finder finder, final com.symetec.hbox.ui.account.PDocument target, Object source) {
		target.etHeight = (android.widget.EditText) finder.findRequiredView(source, 2131362169, "field 'etHeight'");
		target.tvBirthday = (android.widget.TextView) finder.findRequiredView(source, 2131362167, "field 'tvBirthday'");
		target.maleButton = (android.widget.RadioButton) finder.findRequiredView(source, 2131362164, "field 'rbMale'");
		android.view.View view;
		// This view is both stored in btnUpdate and given a listener. The description names both
		// uses so that a missing-view error reports them.
		view = (android.view.View) finder.findRequiredView(source, 2131362174, "field 'BtnUpdate' and method 'OnClickEvent'");
		// The cast happens after the lookup, so a layout view of another class fails here with a
		// ClassCastException rather than in findRequiredView.
		target.btnUpdate = (android.widget.Button) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override public void onClick(android.view.View view) {
					target.OnClickEvent(view);
				}
			});
		target.etPetName = (android.widget.EditText) finder.findRequiredView(source, 2131362162, "field 'et_petname'");
		android.view.View view1;
		view1 = (android.view.View) finder.findRequiredView(source, 2131362159, "field 'iv_header' and method 'OnClickEvent'");
		// The header icon must be a CircleImageView in the layout; the cast enforces that.
		target.headerIcon = (com.symetec.hbox.views.CircleImageView) view1;
		view1.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override public void onClick(android.view.View view) {
					target.OnClickEvent(view);
				}
			});
		target.etRealName = (android.widget.EditText) finder.findRequiredView(source, 2131362160, "field 'et_realname'");
		target.sexGroup = (android.widget.RadioGroup) finder.findRequiredView(source, 2131362163, "field 'rgSex'");
		target.etWeight = (android.widget.EditText) finder.findRequiredView(source, 2131362172, "field 'etWeight'");
		target.femaleButton = (android.widget.RadioButton) finder.findRequiredView(source, 2131362165, "field 'rbFemale'");
		android.view.View view2;
		// view2 through view8 are bound only for clicks, so no field holds them and reset has
		// nothing to clear for them.
		view2 = (android.view.View) finder.findRequiredView(source, 2131361856, "method 'OnClickEvent'");
		view2.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override public void onClick(android.view.View view) {
					target.OnClickEvent(view);
				}
			});
		android.view.View view3;
		view3 = (android.view.View) finder.findRequiredView(source, 2131361855, "method 'OnClickEvent'");
		view3.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override public void onClick(android.view.View view) {
					target.OnClickEvent(view);
				}
			});
		android.view.View view4;
		view4 = (android.view.View) finder.findRequiredView(source, 2131362161, "method 'OnClickEvent'");
		view4.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override public void onClick(android.view.View view) {
					target.OnClickEvent(view);
				}
			});
		android.view.View view5;
		view5 = (android.view.View) finder.findRequiredView(source, 2131362166, "method 'OnClickEvent'");
		view5.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override public void onClick(android.view.View view) {
					target.OnClickEvent(view);
				}
			});
		android.view.View view6;
		view6 = (android.view.View) finder.findRequiredView(source, 2131362168, "method 'OnClickEvent'");
		view6.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override public void onClick(android.view.View view) {
					target.OnClickEvent(view);
				}
			});
		android.view.View view7;
		view7 = (android.view.View) finder.findRequiredView(source, 2131362171, "method 'OnClickEvent'");
		view7.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override public void onClick(android.view.View view) {
					target.OnClickEvent(view);
				}
			});
		android.view.View view8;
		view8 = (android.view.View) finder.findRequiredView(source, 2131362158, "method 'OnClickEvent'");
		view8.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override public void onClick(android.view.View view) {
					target.OnClickEvent(view);
				}
			});
	}
	
	/**
	 * Nulls exactly the fields that inject assigned, so the activity holds no view references
	 * after the reset.
	 */
	public static void reset(com.symetec.hbox.ui.account.PDocument target) {
		target.etHeight = null;
		target.tvBirthday = null;
		target.maleButton = null;
		target.btnUpdate = null;
		target.etPetName = null;
		target.headerIcon = null;
		target.etRealName = null;
		target.sexGroup = null;
		target.etWeight = null;
		target.femaleButton = null;
	}
}
