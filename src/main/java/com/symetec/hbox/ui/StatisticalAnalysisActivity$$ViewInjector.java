/*
 * Binds the statistics screen's views to fields of StatisticalAnalysisActivity and wires three of
 * them to its OnClickEvent handler. inject looks up each required view by id in the source and
 * casts it to the field's widget type before assigning it, and reset clears those fields again.
 * The fields are package-private in the activity, so this class, which sits in the same package,
 * can assign them directly.
 */
package com.symetec.hbox.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.symetec.hbox.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class StatisticalAnalysisActivity$$ViewInjector
{
	/**
	 * Each findRequiredView call gets a description string that is used only to name the field or
	 * method when the view is missing. Every lookup must succeed, so the layout has to contain all
	 * of these ids.
	 */
	public static void inject (Finder finder, final StatisticalAnalysisActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tv_normal_num, "field 'tv_normal_num'");
		target.normalNum = (TextView) view;
		// tv_project_name is both stored in a field and made clickable, so a tap on it reaches
		// OnClickEvent, which opens the project picker popup.
		view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tv_project_name' and method 'OnClickEvent'");
		target.projectName = (TextView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick (View view) {
				target.OnClickEvent (view);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_total_test_num, "field 'tv_total_test_num'");
		target.totalTestNum = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_product_flat, "field 'tv_product_flat'");
		target.unitText = (TextView) view;
		view = finder.findRequiredView(source, R.id.chart_state, "field 'chart_state'");
		target.stateChart = (ColumnChartView) view;
		view = finder.findRequiredView(source, R.id.tv_high_num, "field 'tv_high_num'");
		target.highNum = (TextView) view;
		view = finder.findRequiredView(source, R.id.chart2title, "field 'chart2title'");
		target.chart2Title = (TextView) view;
		view = finder.findRequiredView(source, R.id.rb_2, "field 'rb_2'");
		target.radioButton2 = (RadioButton) view;
		view = finder.findRequiredView(source, R.id.rb_3, "field 'rb_3'");
		target.radioButton3 = (RadioButton) view;
		view = finder.findRequiredView(source, R.id.chart1title, "field 'chart1title'");
		target.chart1Title = (TextView) view;
		view = finder.findRequiredView(source, R.id.rb_radio_group, "field 'rg_radio_group'");
		target.radioGroup = (RadioGroup) view;
		view = finder.findRequiredView(source, R.id.tv_low_num, "field 'tv_low_num'");
		target.lowNum = (TextView) view;
		view = finder.findRequiredView(source, R.id.rb_0, "field 'rb_0'");
		target.radioButton0 = (RadioButton) view;
		view = finder.findRequiredView(source, R.id.rb_1, "field 'rb_1'");
		target.radioButton1 = (RadioButton) view;
		view = finder.findRequiredView(source, R.id.chart_avg, "field 'chart_avg'");
		target.avgChart = (ColumnChartView) view;
		view = finder.findRequiredView(source, R.id.tv_avg, "field 'tv_avg'");
		target.avgText = (TextView) view;
		// iv_back and tv_detail_data are not kept in fields; they only forward their clicks to
		// OnClickEvent, which switches on the view id.
		view = finder.findRequiredView(source, R.id.iv_back, "method 'OnClickEvent'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick (View view) {
				target.OnClickEvent (view);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_detail_data, "method 'OnClickEvent'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick (View view) {
				target.OnClickEvent (view);
			}
		});
	}


	/**
	 * Sets only the sixteen view fields to null. The click listeners attached by inject stay on
	 * their views.
	 */
	public static void reset (StatisticalAnalysisActivity target)
	{
		target.normalNum = null;
		target.projectName = null;
		target.totalTestNum = null;
		target.unitText = null;
		target.stateChart = null;
		target.highNum = null;
		target.chart2Title = null;
		target.radioButton2 = null;
		target.radioButton3 = null;
		target.chart1Title = null;
		target.radioGroup = null;
		target.lowNum = null;
		target.radioButton0 = null;
		target.radioButton1 = null;
		target.avgChart = null;
		target.avgText = null;
	}
}
