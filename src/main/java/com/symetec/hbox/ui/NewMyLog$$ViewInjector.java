/*
 * Copies views from the inflated diary layout into NewMyLog's fields. inject looks up each id
 * through the ButterKnife Finder and casts the result to the field's type. reset sets exactly the
 * same fields back to null. inject needs source to already hold the diary layout, so it must run
 * after the content view is set and before any field is read.
 */
package com.symetec.hbox.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.symetec.hbox.R;

/**
 * Binds the diary layout into NewMyLog's package-level fields. backBtn and submitBtn reach
 * OnClickEvent through android:onClick in the layout, so no listener is set here.
 */
public class NewMyLog$$ViewInjector {
  /**
   * Every lookup is required. A missing id makes the Finder fail with the quoted field
   * description, and a view of another class fails at the cast.
   */
  public static void inject(Finder finder, NewMyLog target, Object source) {
    // One local variable is reused for every lookup, and each result is stored in its field at
    // once.
    View view;
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitButton'");
    target.submitButton = (Button) view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = (LinearLayout) view;
    // The label views show saved values in view mode. InsertCallback fills them from the matching
    // inputs after a successful publish.
    view = finder.findRequiredView(source, R.id.textview_bgh_label, "field 'bpHighLabel'");
    target.bpHighLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_bgl_label, "field 'bpLowLabel'");
    target.bpLowLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_hr_label, "field 'heartRateLabel'");
    target.heartRateLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_bg, "field 'bgText'");
    target.bgText = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_ch, "field 'chText'");
    target.chText = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_tg, "field 'tgText'");
    target.tgText = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_ua, "field 'uaText'");
    target.uaText = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_drugs_label, "field 'drugsLabel'");
    target.drugsLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_remark_label, "field 'remarkLabel'");
    target.remarkLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_temp_label, "field 'tempLabel'");
    target.tempLabel = (TextView) view;
    // InsertCallback copies these five inputs into the labels. Spaces are removed from the bpHigh,
    // bpLow and heartRate values, and the drugs and remark text is trimmed.
    view = finder.findRequiredView(source, R.id.remark_input, "field 'remarkInput'");
    target.remarkInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.drugs_input, "field 'drugsInput'");
    target.drugsInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.bph_input, "field 'bpHighInput'");
    target.bpHighInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.bpl_input, "field 'bpLowInput'");
    target.bpLowInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.hr_input, "field 'heartRateInput'");
    target.heartRateInput = (EditText) view;
    // photoScroll is the view that GridPreDrawListener scrolls and detaches from. photoGrid is the
    // grid that GridAdapter fills.
    view = finder.findRequiredView(source, R.id.photo_scroll, "field 'photoScroll'");
    target.photoScroll = (HorizontalScrollView) view;
    view = finder.findRequiredView(source, R.id.layout_photo_grid, "field 'photoGrid'");
    target.photoGrid = (GridView) view;
    view = finder.findRequiredView(source, R.id.day_text, "field 'dayText'");
    target.dayText = (TextView) view;
    view = finder.findRequiredView(source, R.id.month_text, "field 'monthText'");
    target.monthText = (TextView) view;
    view = finder.findRequiredView(source, R.id.lunar_text, "field 'lunarText'");
    target.lunarText = (TextView) view;
  }

  /**
   * After reset every bound field is null, so any use of them needs another inject first.
   */
  public static void reset(NewMyLog target) {
    target.submitButton = null;
    target.scrollView = null;
    target.contentContainer = null;
    target.bpHighLabel = null;
    target.bpLowLabel = null;
    target.heartRateLabel = null;
    target.bgText = null;
    target.chText = null;
    target.tgText = null;
    target.uaText = null;
    target.drugsLabel = null;
    target.remarkLabel = null;
    target.tempLabel = null;
    target.remarkInput = null;
    target.drugsInput = null;
    target.bpHighInput = null;
    target.bpLowInput = null;
    target.heartRateInput = null;
    target.photoScroll = null;
    target.photoGrid = null;
    target.dayText = null;
    target.monthText = null;
    target.lunarText = null;
  }
}
