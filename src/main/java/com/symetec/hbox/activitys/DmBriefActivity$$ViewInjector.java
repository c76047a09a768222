package com.symetec.hbox.activitys;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.symetec.hbox.R;

/**
 * Maps the dm_brief views to fields. emptyView is md_doubletv1, listView is md_listv, briefText is
 * tvB, and contentLink is tv2.
 */
public class DmBriefActivity$$ViewInjector {
  /**
   * Used internally by Butter Knife to inject fields into views.
   */
  public static void inject(Finder finder, final DmBriefActivity target, Object source) {
    target.emptyView = (TextView) finder.findRequiredView(source, R.id.md_doubletv1, "field 'md_doubletv1'");
    target.typeText = (TextView) finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.titleText = (TextView) finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.listView = (ListView) finder.findRequiredView(source, R.id.md_listv, "field 'md_listv'");
    target.briefText = (TextView) finder.findRequiredView(source, R.id.tvB, "field 'tvB'");
    target.contentLink = (TextView) finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
  }

  /**
   * Used internally by Butter Knife to reset view fields to default values for
   * garbage collection.
   */
  public static void reset(DmBriefActivity target) {
    target.emptyView = null;
    target.typeText = null;
    target.titleText = null;
    target.listView = null;
    target.briefText = null;
    target.contentLink = null;
  }
}
