package com.symetec.hbox.ui.set;

import android.view.View;

/**
 * Forwards clicks on btn_left to door, which finishes the activity.
 */
class SynchroSetActivity$$ViewInjector$1 implements View.OnClickListener {
  private final SynchroSetActivity activity;

  SynchroSetActivity$$ViewInjector$1(SynchroSetActivity activity) {
    this.activity = activity;
  } @Override public void onClick(View view) {
    activity.door(view);
  }
}
