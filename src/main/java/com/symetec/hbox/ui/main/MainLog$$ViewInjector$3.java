package com.symetec.hbox.ui.main;

import android.view.View;

/**
 * Sends clicks on the add-new-log image button to MainLog.onButtonClick, which switches on view
 * id.
 */
class MainLog$$ViewInjector$3 
  implements View.OnClickListener
{
  private final MainLog target;

  MainLog$$ViewInjector$3(MainLog target)
  {
    this.target = target;
  }

  @Override
  public void onClick(View view)
  {
    this.target.onButtonClick(view);
  }
}
