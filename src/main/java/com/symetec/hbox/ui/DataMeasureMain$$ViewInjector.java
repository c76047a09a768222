/*
 * Binds the three views DataMeasureMain uses by resource id: inject fetches each required view
 * from the source through the ButterKnife finder and casts it into the matching field, and reset
 * sets those same fields back to null.
 */
package com.symetec.hbox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.ButterKnife.Finder;

public class DataMeasureMain$$ViewInjector {
  public static void inject(Finder finder, final DataMeasureMain target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361856, "field 'btn_back'");
    target.backButton = (ImageButton) view;
    view = finder.findRequiredView(source, 2131361980, "field 'rb_t'");
    target.tRadioButton = (RadioButton) view;
    view = finder.findRequiredView(source, 2131361981, "field 'rb_h'");
    target.hRadioButton = (RadioButton) view;
  }

  public static void reset(DataMeasureMain target) {
    target.backButton = null;
    target.tRadioButton = null;
    target.hRadioButton = null;
  }
}
