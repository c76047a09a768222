/*
 * Binds the search screen's list, search box and clear-history label into the activity's fields,
 * and sends clicks from two views to the activity's onClickEvent, which tells them apart by view
 * id. reset nulls the three fields again.
 */
package com.symetec.hbox.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class KnowlibSerachActivity$$ViewInjector
{
  public static void inject(Finder finder, final KnowlibSerachActivity target, Object source)
  {
    // findRequiredView throws when the view is absent; the quoted description is only used in that
    // error message.
    target.knowledgeList = ((ListView)finder.findRequiredView(source, 2131361900, "field 'knowList1'"));
    target.searchEdit = ((EditText)finder.findRequiredView(source, 2131361898, "field 'knowEdt1'"));
    // This one view serves both as the clearButton field and as a click source.
    View view = finder.findRequiredView(source, 2131361901, "field 'knowbtn2' and method 'onClickEvent'");
    target.clearButton = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClickEvent(v);
      }
    });
    // This view only gets a listener; no field keeps it.
    finder.findRequiredView(source, 2131361899, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClickEvent(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  public static void reset(KnowlibSerachActivity target)
  {
    target.knowledgeList = null;
    target.searchEdit = null;
    target.clearButton = null;
  }
}
