/*
 * Binds the MainMore fragment's views to its fields and sends clicks on five views to its
 * onClickEvent method. inject looks up each view by id in source through the ButterKnife finder,
 * which throws if a view is absent. It casts each view to its field's type and assigns it, and
 * reset clears those fields again.
 */
package com.symetec.hbox.ui.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symetec.hbox.views.CircleImageView;

public class MainMore$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final MainMore target, Object source)
  {
    target.tvPetName = ((TextView)finder.findRequiredView(source, 2131362075, "field 'tvPetName'"));
    target.tvUphone = ((TextView)finder.findRequiredView(source, 2131362076, "field 'tvUphone'"));
    // One view both fills llPersonalInfo and gets a click listener, so its lookup message names
    // the field and the method.
    View view = finder.findRequiredView(source, 2131362073, "field 'llPersonalInfo' and method 'onClickEvent'");
    target.llPersonalInfo = ((RelativeLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClickEvent(clicked);
      }
    });
    target.imgHeader = ((CircleImageView)finder.findRequiredView(source, 2131362074, "field 'imgHeader'"));
    // The four views found from here on get only a listener and are not kept in fields, so reset
    // never needs to touch them.
    finder.findRequiredView(source, 2131362072, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClickEvent(clicked);
      }
    });
    finder.findRequiredView(source, 2131362077, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClickEvent(clicked);
      }
    });
    finder.findRequiredView(source, 2131362078, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClickEvent(clicked);
      }
    });
    finder.findRequiredView(source, 2131362080, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClickEvent(clicked);
      }
    });
  }

  /**
   * Only the four view fields are cleared; click listeners stay attached to the views themselves.
   */
  public static void reset(MainMore target)
  {
    target.tvPetName = null;
    target.tvUphone = null;
    target.llPersonalInfo = null;
    target.imgHeader = null;
  }
}
