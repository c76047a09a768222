package com.symetec.hbox.ui.set;

import android.view.View;

/**
 * Forwards clicks on right_tv to door, which shows the help toast.
 */
class SynchroSetActivity$$ViewInjector$2 implements View.OnClickListener {
  private final SynchroSetActivity activity;

  SynchroSetActivity$$ViewInjector$2(SynchroSetActivity activity) {
    this.activity = activity;
  } @Override public void onClick(View view) {
    activity.door(view);
  }
}
