package com.symetec.hbox.ui.main;

class MainLog$7
  implements Runnable
{
  final MainLog mainLog;

  MainLog$7(MainLog mainLog)
  {
    this.mainLog = mainLog;
  }

  @Override
  public void run()
  {
    // Does not clear, so the next page is appended after the entries already shown.
    this.mainLog.loadDiaries(this.mainLog.lastLogDate);
    this.mainLog.finishRefresh();
  }
}
