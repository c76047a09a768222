/*
 * Binds DetailDataActivity's views with ButterKnife: it looks up five required views by id, stores
 * three of them in the activity's fields, and sends clicks on three of them to onClickEvent, which
 * tells them apart by view id. If a required view is missing from the layout, the lookup fails,
 * and the text argument names the field or method involved.
 */
package com.symetec.hbox.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.views.xlist.XListView;

public class DetailDataActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DetailDataActivity target, Object source) {
        target.tvProduct = (TextView) finder.findRequiredView(source, 2131362031, "field 'tv_dedail_product'");
        target.listView = (XListView) finder.findRequiredView(source, 2131362033, "field 'lv_month_data'");
        View view;
        view = finder.findRequiredView(source, 2131361986, "field 'tv_time' and method 'onClickEvent'");
        target.tvTime = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(
            View p0) {
            target.onClickEvent(p0);
          }
        });
        finder.findRequiredView(source, 2131361856, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(
            View p0) {
            target.onClickEvent(p0);
          }
        });
        finder.findRequiredView(source, 2131362034, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(
            View p0) {
            target.onClickEvent(p0);
          }
        });
      }

  /**
   * Clears only the three view fields; the click listeners stay attached to their views.
   */
  public static void reset(DetailDataActivity target) {
    target.tvProduct = null;
    target.listView = null;
    target.tvTime = null;
  }
}
