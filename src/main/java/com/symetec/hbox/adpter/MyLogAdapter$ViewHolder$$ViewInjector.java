/*
 * Fills the view fields of a MyLogAdapter.ViewHolder by looking up each id in the given source
 * through a ButterKnife Finder. reset sets the same six fields back to null.
 */
package com.symetec.hbox.adpter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetec.hbox.R;

import butterknife.ButterKnife.Finder;

public class MyLogAdapter$ViewHolder$$ViewInjector {
    /**
     * findRequiredView treats a missing id as an error, so the row layout must contain all six
     * ids. The quoted names only label that error.
     */
    public static void inject(final Finder finder, final MyLogAdapter.ViewHolder target, Object source) {
        target.dateYearMonth = (TextView) finder.findRequiredView(source, R.id.tv_date_ym, "field 'tv_date_ym'");
        target.dateDay = (TextView) finder.findRequiredView(source, R.id.tv_date_d, "field 'tv_date_d'");
        target.logLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_log, "field 'rl_log'");
        target.colorView = finder.findRequiredView(source, R.id.view_color, "field 'viewColor'");
        target.timeText = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.dateWeekday = (TextView) finder.findRequiredView(source, R.id.tv_date_weekday, "field 'tv_date_weekday'");
    }

    public static void reset(MyLogAdapter.ViewHolder target) {
        target.dateYearMonth = null;
        target.dateDay = null;
        target.logLayout = null;
        target.colorView = null;
        target.timeText = null;
        target.dateWeekday = null;
    }
}
