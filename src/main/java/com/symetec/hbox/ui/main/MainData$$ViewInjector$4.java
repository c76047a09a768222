package com.symetec.hbox.ui.main;

import android.view.View;

/**
 * Forwards project-name clicks to onOptionClick, which opens the item popup.
 */
class MainData$$ViewInjector$4 implements View.OnClickListener {
  private final MainData mainData;

  MainData$$ViewInjector$4(MainData mainData) {
    this.mainData = mainData;
  }

  @Override public void onClick(android.view.View v) {
    mainData.onOptionClick(v);
  } 
}
