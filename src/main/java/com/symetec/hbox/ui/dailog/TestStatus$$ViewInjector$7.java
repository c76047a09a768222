package com.symetec.hbox.ui.dailog;

import android.view.View;

class TestStatus$$ViewInjector$7 implements View.OnClickListener {
    private final TestStatus activity;

    TestStatus$$ViewInjector$7(TestStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Calls ClickEvent with the view, which maps its id to a result.
        activity.ClickEvent(view);
    }
}
