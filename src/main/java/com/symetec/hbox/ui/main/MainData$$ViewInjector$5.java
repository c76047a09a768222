package com.symetec.hbox.ui.main;

import android.view.View;

/**
 * Forwards clicks on the numerically bound view to onOptionClick by id.
 */
class MainData$$ViewInjector$5 implements View.OnClickListener {
  private final MainData mainData;

  MainData$$ViewInjector$5(MainData mainData) {
    this.mainData = mainData;
  }

  @Override public void onClick(android.view.View v) {
    mainData.onOptionClick(v);
  } 
}
