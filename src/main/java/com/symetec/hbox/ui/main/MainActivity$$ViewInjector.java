/*
 * Binds MainActivity's four tab radio buttons by looking each one up through the ButterKnife
 * finder and casting it to RadioButton; reset nulls the same four fields so the activity stops
 * holding those views.
 */
package com.symetec.hbox.ui.main;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.symetec.hbox.ui.main.MainActivity target, Object source) {
    // The quoted field name is only the description findRequiredView puts in its error when no
    // view matches the id, so injection fails loudly rather than leaving a field null.
    target.rbDictionary = (android.widget.RadioButton) finder.findRequiredView(source, 2131361907, "field 'rb_dictionary'");
    target.rbData = (android.widget.RadioButton) finder.findRequiredView(source, 2131361905, "field 'rb_data'");
    target.rbLog = (android.widget.RadioButton) finder.findRequiredView(source, 2131361906, "field 'rb_log'");
    target.rbMore = (android.widget.RadioButton) finder.findRequiredView(source, 2131361908, "field 'rb_more'");
  }

  public static void reset(com.symetec.hbox.ui.main.MainActivity target) {
    target.rbDictionary = null;
    target.rbData = null;
    target.rbLog = null;
    target.rbMore = null;
  }
}
