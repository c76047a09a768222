package com.symetec.hbox.ui.main;

import com.symetec.hbox.utils.L;

class MainLog$6
  implements Runnable
{
  final MainLog mainLog;

  MainLog$6(MainLog mainLog)
  {
    this.mainLog = mainLog;
  }

  @Override
  public void run()
  {
    // Clears first, so the reload from todayDate replaces the list instead of appending to it.
    this.mainLog.logItems.clear();
    L.log("XXXXXXupTime=", this.mainLog.todayDate);
    this.mainLog.loadDiaries(this.mainLog.todayDate);
    this.mainLog.finishRefresh();
  }
}
