/*
 * A fragment page that shows three search entries. Creating its view inflates the layout, binds
 * the click handlers and sets the title. A click then opens the activity that matches the tapped
 * entry's id. Pause and resume report the page's end and start to the analytics agent under one
 * fixed name.
 */
package com.symetec.hbox.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.symetec.hbox.R;
import com.symetec.hbox.activitys.DiseaseLibraryActivity;
import com.symetec.hbox.activitys.KnowlibSerachActivity;
import com.symetec.hbox.activitys.MedLibraryActivity;
import com.symetec.hbox.utils.Titlebulder;
import com.umeng.analytics.MobclickAgent;

public class MainDictionary extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.main_dictionary, container, false);
        // Must follow inflation, since the injector looks up the entry views inside rootView; if
        // one is missing, it fails here.
        ButterKnife.inject(this, rootView);
        new Titlebulder(rootView).setTitle(
                getResources().getString(R.string.main_title_knowledge)
        );
        return rootView;
    }

    // Bound to the three search entries by MainDictionary$$ViewInjector
    public void clickEvent(View view){
        // One empty intent is filled per branch; an id not listed below leaves it unused and
        // starts nothing.
        Intent intent = new Intent();
        switch(view.getId()){
            case R.id.mainfg_serach_knowledge:
                intent.setClass(getActivity(), KnowlibSerachActivity.class);
                startActivity(intent);
                break;

            case R.id.mainfg_serach_discaselib:
                intent.setClass(getActivity(), DiseaseLibraryActivity.class);
                startActivity(intent);
                break;

            case R.id.mainfg_serach_medlib:
                intent.setClass(getActivity(),MedLibraryActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainDictionary"); //友盟统计
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so each start is paired with its end.
        MobclickAgent.onPageStart("MainDictionary"); //友盟统计
    }
}
