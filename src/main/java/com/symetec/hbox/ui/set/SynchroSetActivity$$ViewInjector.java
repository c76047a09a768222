package com.symetec.hbox.ui.set;

import android.view.View;

import butterknife.ButterKnife;

import com.symetec.hbox.R;
import com.symetec.hbox.views.SlideSwitchView;

// Binds the switches and the click handlers of SynchroSetActivity.
public class SynchroSetActivity$$ViewInjector {
  /**
   * Assigns both switch fields before wiring the click listeners, so the switches are usable once
   * this returns. Both clickable views share the single onClickEvent handler.
   */
  public static void inject(ButterKnife.Finder finder, final com.symetec.hbox.ui.set.SynchroSetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_synchro_wifi, "field 'switch_synchro_wifi'");
    target.wifiSwitch = (SlideSwitchView) view;
    view = finder.findRequiredView(source, R.id.switch_synchro_sysout, "field 'switch_synchro_sysout'");
    target.sysoutSwitch = (SlideSwitchView) view;
    view = finder.findRequiredView(source, R.id.btn_left, "method 'onClickEvent'");
    view.setOnClickListener(new BackClickListener(target));
    view = finder.findRequiredView(source, R.id.right_tv, "method 'onClickEvent'");
    view.setOnClickListener(new HelpClickListener(target));
  }

  /**
   * Clears only the switch fields; the click listeners stay attached to their views.
   */
  public static void reset(com.symetec.hbox.ui.set.SynchroSetActivity target) {
    target.wifiSwitch = null;
    target.sysoutSwitch = null;
  }

  /**
   * Forwards clicks on btn_left to onClickEvent, which finishes the activity.
   */
  private static class BackClickListener implements View.OnClickListener {
    private final SynchroSetActivity activity;

    BackClickListener(SynchroSetActivity activity) {
      this.activity = activity;
    } @Override public void onClick(View view) {
      activity.onClickEvent(view);
    }
  }

  /**
   * Forwards clicks on right_tv to onClickEvent, which shows the help toast.
   */
  private static class HelpClickListener implements View.OnClickListener {
    private final SynchroSetActivity activity;

    HelpClickListener(SynchroSetActivity activity) {
      this.activity = activity;
    } @Override public void onClick(View view) {
      activity.onClickEvent(view);
    }
  }
}
