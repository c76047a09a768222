/*
 * Binds MainData's view fields from a layout and sends clicks on five of those views to
 * MainData.onOptionClick. inject has to run before the fragment reads any bound field. Every
 * lookup uses ButterKnife's findRequiredView, whose description text names the field or method in
 * the error it raises when a view is missing. reset clears each field that inject assigned, while
 * the listeners stay attached to the old views.
 */
package com.symetec.hbox.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.symetec.hbox.R;

import lecho.lib.hellocharts.view.LineChartView;

public class MainData$$ViewInjector {
  /**
   * Views are looked up in the order written, so if one is missing the lookup throws there and the
   * fields after it stay unassigned. A view that both fills a field and takes a listener is held
   * in the local view first, so it can be cast and then wired.
   */
  public static void inject(Finder finder, final MainData target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_test, "field 'tv_test' and method 'OnClickEvent'");
    target.tvTest = (TextView) view;
    
        view.setOnClickListener(new TestClickListener(target));

    target.tvKindlyReminder = (TextView) finder.findRequiredView(source, R.id.tv_kindly_reminder, "field 'tv_kindly_reminder'");
    target.chart = (LineChartView) finder.findRequiredView(source, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.btn_statistical_analysis, "field 'btnStatisticalAnalysis' and method 'OnClickEvent'");
    target.btnStatisticalAnalysis = (Button) view;
    
        view.setOnClickListener(new StatisticalAnalysisClickListener(target));

    target.rb1 = (RadioButton) finder.findRequiredView(source, R.id.rb_1, "field 'rb_1'");
    view = finder.findRequiredView(source, R.id.btn_detail, "field 'btnDetail' and method 'OnClickEvent'");
    target.btnDetail = (Button) view;
    
        view.setOnClickListener(new DetailClickListener(target));

    target.rgRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.rg_radio_group, "field 'rg_radio_group'");
    target.rb0 = (RadioButton) finder.findRequiredView(source, R.id.rb_0, "field 'rb_0'");
    target.rb3 = (RadioButton) finder.findRequiredView(source, R.id.rb_3, "field 'rb_3'");
    target.rb2 = (RadioButton) finder.findRequiredView(source, R.id.rb_2, "field 'rb_2'");
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tv_project_name' and method 'OnClickEvent'");
    target.tvProjectName = (TextView) view;
    
        view.setOnClickListener(new ProjectNameClickListener(target));

    // This view is found by a literal numeric id, is stored in no field and only gets a click
    // listener.
    view = finder.findRequiredView(source, 2131361978, "method 'OnClickEvent'");
    
        view.setOnClickListener(new UnknownViewClickListener(target));

  }

  /**
   * Sets the same eleven fields that inject fills back to null, so the fragment no longer holds
   * its old views.
   */
  public static void reset(MainData target) {
    target.tvTest = null;
    target.tvKindlyReminder = null;
    target.chart = null;
    target.btnStatisticalAnalysis = null;
    target.rb1 = null;
    target.btnDetail = null;
    target.rgRadioGroup = null;
    target.rb0 = null;
    target.rb3 = null;
    target.rb2 = null;
    target.tvProjectName = null;
  }

  /**
   * The five listener classes have identical bodies: each keeps a reference to the fragment it was
   * built with and passes the clicked view on unchanged, so onOptionClick tells the sources apart
   * only by view id.
   */
  private static class TestClickListener implements View.OnClickListener {
    private final MainData mainData;

    TestClickListener(MainData mainData) {
      this.mainData = mainData;
    }

    @Override public void onClick(android.view.View v) {
      mainData.onOptionClick(v);
    } 
  }

  private static class StatisticalAnalysisClickListener implements View.OnClickListener {
    private final MainData mainData;

    StatisticalAnalysisClickListener(MainData mainData) {
      this.mainData = mainData;
    }

    @Override public void onClick(android.view.View v) {
      mainData.onOptionClick(v);
    } 
  }

  private static class DetailClickListener implements View.OnClickListener {
    private final MainData mainData;

    DetailClickListener(MainData mainData) {
      this.mainData = mainData;
    }

    @Override public void onClick(android.view.View v) {
      mainData.onOptionClick(v);
    } 
  }

  private static class ProjectNameClickListener implements View.OnClickListener {
    private final MainData mainData;

    ProjectNameClickListener(MainData mainData) {
      this.mainData = mainData;
    }

    @Override public void onClick(android.view.View v) {
      mainData.onOptionClick(v);
    } 
  }

  private static class UnknownViewClickListener implements View.OnClickListener {
    private final MainData mainData;

    UnknownViewClickListener(MainData mainData) {
      this.mainData = mainData;
    }

    @Override public void onClick(android.view.View v) {
      mainData.onOptionClick(v);
    } 
  }
}
