package com.symetec.hbox.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

/**
 * Code manipulation in {@link butterknife.ButterKnife}. Do not edit.
 */
public class DataMeasureT$$ViewInjector {

  /**
   * Code manipulation in {@link butterknife.ButterKnife}. Do not edit.
   */
  public static void inject(Finder finder, final DataMeasureT target, Object source) {

    target.ivStatus3 = (ImageView) finder.findRequiredView(source, 2131362016, "field 'iv_status3'");
    target.ivStatus2 = (ImageView) finder.findRequiredView(source, 2131362015, "field 'iv_status2'");
    target.tvStatus2 = (TextView) finder.findRequiredView(source, 2131362020, "field 'tv_status2'");
    target.tvToolsPrompt1 = (TextView) finder.findRequiredView(source, 2131362012, "field 'tv_tools_prompt1'");
    target.rlTools2 = (RelativeLayout) finder.findRequiredView(source, 2131362009, "field 'rl_tools_2'");
    target.tvStatus4 = (TextView) finder.findRequiredView(source, 2131362022, "field 'tv_status4'");
    target.ivStatus4 = (ImageView) finder.findRequiredView(source, 2131362017, "field 'iv_status4'");
    target.tvStatus3 = (TextView) finder.findRequiredView(source, 2131362021, "field 'tv_status3'");
    target.btnBuy = (Button) finder.findRequiredView(source, 2131362010, "field 'btn_buy'");
    target.ivStatus1 = (ImageView) finder.findRequiredView(source, 2131362014, "field 'iv_status1'");
    target.tvToolsPrompt = (TextView) finder.findRequiredView(source, 2131362011, "field 'tv_tools_prompt'");
    target.tvStatus1 = (TextView) finder.findRequiredView(source, 2131362019, "field 'tv_status1'");
    View view;
    view = finder.findRequiredView(source, 2131362007, "field 'tv_tools_status' and method 'onClickEvent'");
    target.tvToolsStatus = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClickEvent(p0);
        }
      });
  }

  public static void reset(DataMeasureT target) {
    target.ivStatus3 = null;
    target.ivStatus2 = null;
    target.tvStatus2 = null;
    target.tvToolsPrompt1 = null;
    target.rlTools2 = null;
    target.tvStatus4 = null;
    target.ivStatus4 = null;
    target.tvStatus3 = null;
    target.btnBuy = null;
    target.ivStatus1 = null;
    target.tvToolsPrompt = null;
    target.tvStatus1 = null;
    target.tvToolsStatus = null;
  }
}
