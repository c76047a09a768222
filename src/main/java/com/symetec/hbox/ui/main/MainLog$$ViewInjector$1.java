package com.symetec.hbox.ui.main;

import android.view.View;

/**
 * Sends clicks on the date-select button to MainLog.onButtonClick, which switches on the view id.
 */
class MainLog$$ViewInjector$1 
  implements View.OnClickListener
{
  private final MainLog target;

  MainLog$$ViewInjector$1(MainLog target)
  {
    this.target = target;
  }

  @Override
  public void onClick(View view)
  {
    this.target.onButtonClick(view);
  }
}
