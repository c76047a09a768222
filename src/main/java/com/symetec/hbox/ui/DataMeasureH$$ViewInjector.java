/*
 * Connects the DataMeasureH form views to the fragment. inject looks up each view by id, casts it
 * into the matching field, and sends clicks on the status, date, time, save and point views to
 * target.OnClickEvent. reset undoes the field half by setting each field to null. inject must run
 * before the fragment reads any of these fields.
 */
package com.symetec.hbox.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.R;

public class DataMeasureH$$ViewInjector {
  /**
   * Each findRequiredView call takes the id plus a description, which ButterKnife puts in the
   * error it raises when the view is missing. Every clickable view gets its own listener, and each
   * listener passes the clicked view on, so OnClickEvent tells them apart by getId().
   */
  public static void inject(ButterKnife.Finder finder, final DataMeasureH target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tatus, "field 'tvTatus' and method 'OnClickEvent'");
    target.tvTatus = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnClickEvent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'OnClickEvent'");
    target.tvDate = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnClickEvent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_ua, "field 'etUA'");
    target.etUA = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_tg, "field 'etTG'");
    target.etTG = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'OnClickEvent'");
    target.tvTime = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnClickEvent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_t, "field 'etT'");
    target.etT = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'OnClickEvent'");
    target.btn_save = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnClickEvent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_bg, "field 'etBG'");
    target.etBG = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_ch, "field 'etCH'");
    target.etCH = (EditText) view;
    // tv_point gets only a click listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_point, "method 'OnClickEvent'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnClickEvent(p0);
        }
      });
  }

  /**
   * reset clears only the nine fields set in inject. The click listeners stay on the views
   * themselves.
   */
  public static void reset(DataMeasureH target) {
    target.tvTatus = null;
    target.tvDate = null;
    target.etUA = null;
    target.etTG = null;
    target.tvTime = null;
    target.etT = null;
    target.btn_save = null;
    target.etBG = null;
    target.etCH = null;
  }
}
