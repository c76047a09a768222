package com.symetec.hbox.ui.main;

import butterknife.ButterKnife.Finder;

public class MainDictionary$$ViewInjector
{

    public static void inject(Finder finder, MainDictionary maindictionary, Object obj)
    {
        // findRequiredView throws when an id is absent, so the inflated layout must keep all three
        // views.
        finder.findRequiredView(obj, 2131362085, "method 'clickEvent'").setOnClickListener(new MainDictionary$$ViewInjector$1(maindictionary));
        finder.findRequiredView(obj, 2131362087, "method 'clickEvent'").setOnClickListener(new MainDictionary$$ViewInjector$2(maindictionary));
        finder.findRequiredView(obj, 2131362083, "method 'clickEvent'").setOnClickListener(new MainDictionary$$ViewInjector$3(maindictionary));
    }

    /**
     * Left empty because inject stores no fields on the fragment.
     */
    public static void reset(MainDictionary maindictionary)
    {
    }
}
