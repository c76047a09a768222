/*
 * Binds the single result list by id into the knowList field of the search result activity; reset
 * clears it to null.
 */
package com.symetec.hbox.activitys;

import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.symetec.hbox.R;

public class KnSerachResult$$ViewInjector {
  public static void inject(Finder finder, final KnSerachResult target, Object source) {
    target.knowList = (ListView) finder.findRequiredView(source, R.id.knowList, "field 'knowList'");
  }

  public static void reset(KnSerachResult target) {
    target.knowList = null;
  }
}
