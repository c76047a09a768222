/*
 * Looks up the library screen's two tab labels and two tab layouts and stores them in the
 * activity's fields; findRequiredView throws if any is missing. reset sets all four fields back to
 * null, and no click listeners are attached here.
 */
package com.symetec.hbox.activitys;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class MedLibraryActivity$$ViewInjector
{
  public static void inject(Finder finder, MedLibraryActivity target, Object source)
  {
    target.medLayout2 = ((LinearLayout)finder.findRequiredView(source, 2131361917, "field 'medLl2'"));
    target.medButton1 = ((TextView)finder.findRequiredView(source, 2131361916, "field 'medBtn1'"));
    target.medButton2 = ((TextView)finder.findRequiredView(source, 2131361918, "field 'medBtn2'"));
    target.medLayout1 = ((LinearLayout)finder.findRequiredView(source, 2131361915, "field 'medLl1'"));
  }

  public static void reset(MedLibraryActivity target)
  {
    target.medLayout2 = null;
    target.medButton1 = null;
    target.medButton2 = null;
    target.medLayout1 = null;
  }
}
