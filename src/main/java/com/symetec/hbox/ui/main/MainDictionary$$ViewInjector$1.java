package com.symetec.hbox.ui.main;

import android.view.View;

/**
 * Forwards every click to clickEvent, which picks the target from the view's id.
 */
class MainDictionary$$ViewInjector$1
    implements android.view.View.OnClickListener
{
    private final MainDictionary dictionary;

    MainDictionary$$ViewInjector$1(MainDictionary maindictionary)
    {
        dictionary = maindictionary;
    }

    @Override
    public void onClick(View view)
    {
        dictionary.clickEvent(view);
    }
}
