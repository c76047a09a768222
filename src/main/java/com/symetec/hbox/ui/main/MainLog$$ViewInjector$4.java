package com.symetec.hbox.ui.main;

import android.view.View;

/**
 * Sends clicks on the last view bound in inject to MainLog.onButtonClick, which switches on view
 * id.
 */
class MainLog$$ViewInjector$4 
  implements View.OnClickListener
{
  private final MainLog target;

  MainLog$$ViewInjector$4(MainLog target)
  {
    this.target = target;
  }

  @Override
  public void onClick(View view)
  {
    this.target.onButtonClick(view);
  }
}
