package com.symetec.hbox.ui.main;

import android.view.View;

/**
 * Forwards detail-button clicks to onOptionClick, which dispatches by view id.
 */
class MainData$$ViewInjector$3 implements View.OnClickListener {
  private final MainData mainData;

  MainData$$ViewInjector$3(MainData mainData) {
    this.mainData = mainData;
  }

  @Override public void onClick(android.view.View v) {
    mainData.onOptionClick(v);
  } 
}
