/*
 * Wires click handling for a MainDictionary's views. inject looks up three required views inside
 * the given root object and attaches a listener to each. Every listener forwards the clicked view
 * to the same clickEvent method, which then branches on the view's id. Nothing is stored on the
 * fragment, so reset has no work to do.
 */
package com.symetec.hbox.ui.main;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class MainDictionary$$ViewInjector
{

    public static void inject(Finder finder, MainDictionary maindictionary, Object obj)
    {
        // findRequiredView fails instead of returning null when no view with this id exists, and
        // the string names the target method for that failure's message.
        finder.findRequiredView(obj, 2131362085, "method 'clickEvent'").setOnClickListener(new DiseaseLibraryClickListener(maindictionary));
        finder.findRequiredView(obj, 2131362087, "method 'clickEvent'").setOnClickListener(new MedicineLibraryClickListener(maindictionary));
        finder.findRequiredView(obj, 2131362083, "method 'clickEvent'").setOnClickListener(new KnowledgeSearchClickListener(maindictionary));
    }

    public static void reset(MainDictionary maindictionary)
    {
    }

    /**
     * Keeps the fragment so each click is routed back to it; the three listener classes differ
     * only in name.
     */
    private static class DiseaseLibraryClickListener
        implements android.view.View.OnClickListener
    {
        private final MainDictionary dictionary;

        DiseaseLibraryClickListener(MainDictionary maindictionary)
        {
            dictionary = maindictionary;
        }

        @Override
        public void onClick(View view)
        {
            dictionary.clickEvent(view);
        }
    }

    private static class MedicineLibraryClickListener
        implements android.view.View.OnClickListener
    {
        private final MainDictionary dictionary;

        MedicineLibraryClickListener(MainDictionary maindictionary)
        {
            dictionary = maindictionary;
        }

        @Override
        public void onClick(View view)
        {
            dictionary.clickEvent(view);
        }
    }

    private static class KnowledgeSearchClickListener
        implements android.view.View.OnClickListener
    {
        private final MainDictionary dictionary;

        KnowledgeSearchClickListener(MainDictionary maindictionary)
        {
            dictionary = maindictionary;
        }

        @Override
        public void onClick(View view)
        {
            dictionary.clickEvent(view);
        }
    }
}
