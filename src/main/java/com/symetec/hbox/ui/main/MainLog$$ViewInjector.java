/*
 * Fills MainLog's view fields from a source view and connects the clickable views to
 * MainLog.onButtonClick. inject looks up each view by resource id through the ButterKnife finder,
 * casts it into the matching MainLog field, and gives each of the four clickable views a small
 * listener that holds the target. reset sets the seven fields back to null. The description string
 * passed with each lookup names the field and method the view serves.
 */
package com.symetec.hbox.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.symetec.hbox.views.ylist.YListView;

public class MainLog$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MainLog target, Object source)
  {
    // findRequiredView fails instead of returning null when the id is absent, so each cast and
    // setOnClickListener below can assume a real view.
    View view = finder.findRequiredView(source, 2131362061, "field 'btn_data_select' and method 'OnClickEvent'");
    target.btnDataSelect = ((ImageButton)view);
    view.setOnClickListener(new DateSelectClickListener(target));
    view = finder.findRequiredView(source, 2131362068, "field 'btn_newlog' and method 'OnClickEvent'");
    target.btnNewLog = ((Button)view);
    view.setOnClickListener(new NewLogClickListener(target));
    target.rlHasData = ((RelativeLayout)finder.findRequiredView(source, 2131362062, "field 'rl_has_data'"));
    target.rlMylogNone = ((RelativeLayout)finder.findRequiredView(source, 2131362065, "field 'rl_mylog_none'"));
    target.listLog = ((YListView)finder.findRequiredView(source, 2131362063, "field 'list_log'"));
    target.rlGoLogin = ((RelativeLayout)finder.findRequiredView(source, 2131362069, "field 'rl_go_login'"));
    view = finder.findRequiredView(source, 2131362064, "field 'ib_add_new_log' and method 'OnClickEvent'");
    target.ibAddNewLog = ((ImageButton)view);
    view.setOnClickListener(new AddNewLogClickListener(target));
    // This view gets a click listener but no MainLog field, so reset has nothing to clear for it.
    finder.findRequiredView(source, 2131362071, "method 'OnClickEvent'").setOnClickListener(new GoLoginClickListener(target));
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay attached to the views.
   */
  public static void reset(MainLog target)
  {
    target.btnDataSelect = null;
    target.btnNewLog = null;
    target.rlHasData = null;
    target.rlMylogNone = null;
    target.listLog = null;
    target.rlGoLogin = null;
    target.ibAddNewLog = null;
  }

  /**
   * All four listener classes behave the same way: each keeps the target and hands over the
   * clicked view, so onButtonClick tells the buttons apart by view id.
   */
  private static class DateSelectClickListener 
    implements View.OnClickListener
  {
    private final MainLog target;

    DateSelectClickListener(MainLog target)
    {
      this.target = target;
    }

    @Override
    public void onClick(View view)
    {
      this.target.onButtonClick(view);
    }
  }

  private static class NewLogClickListener 
    implements View.OnClickListener
  {
    private final MainLog target;

    NewLogClickListener(MainLog target)
    {
      this.target = target;
    }

    @Override
    public void onClick(View view)
    {
      this.target.onButtonClick(view);
    }
  }

  private static class AddNewLogClickListener 
    implements View.OnClickListener
  {
    private final MainLog target;

    AddNewLogClickListener(MainLog target)
    {
      this.target = target;
    }

    @Override
    public void onClick(View view)
    {
      this.target.onButtonClick(view);
    }
  }

  private static class GoLoginClickListener 
    implements View.OnClickListener
  {
    private final MainLog target;

    GoLoginClickListener(MainLog target)
    {
      this.target = target;
    }

    @Override
    public void onClick(View view)
    {
      this.target.onButtonClick(view);
    }
  }
}
