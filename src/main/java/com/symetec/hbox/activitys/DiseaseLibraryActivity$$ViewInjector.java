/*
 * Binds the six views of the disease library screen by looking each required id up in the source
 * and casting it into the matching activity field; reset sets the same six fields back to null.
 */
package com.symetec.hbox.activitys;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.symetec.hbox.R;

public class DiseaseLibraryActivity$$ViewInjector {
  /**
   * findRequiredView is used for every id, so a layout missing any of them fails during injection.
   * Field names differ from id names: for example, linlay1 fills leftLayout and btn2 fills
   * rightButton.
   */
  public static void inject(Finder finder, final DiseaseLibraryActivity target, Object source) {
    target.leftLayout = (LinearLayout) finder.findRequiredView(source, R.id.linlay1, "field 'linlay1'");
    target.rightButton = (TextView) finder.findRequiredView(source, R.id.btn2, "field 'btn2'");
    target.leftListView = (ListView) finder.findRequiredView(source, R.id.leftListV, "field 'leftListV'");
    target.leftButton = (TextView) finder.findRequiredView(source, R.id.btn1, "field 'btn1'");
    target.rightLayout = (LinearLayout) finder.findRequiredView(source, R.id.linlay2, "field 'linlay2'");
    target.rightListView = (ListView) finder.findRequiredView(source, R.id.rightListV, "field 'rightListV'");
  }

  public static void reset(DiseaseLibraryActivity target) {
    target.leftLayout = null;
    target.rightButton = null;
    target.leftListView = null;
    target.leftButton = null;
    target.rightLayout = null;
    target.rightListView = null;
  }
}
