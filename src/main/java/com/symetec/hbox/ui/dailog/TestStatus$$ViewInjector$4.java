package com.symetec.hbox.ui.dailog;

import android.view.View;

class TestStatus$$ViewInjector$4 implements View.OnClickListener {
    private final TestStatus activity;

    TestStatus$$ViewInjector$4(TestStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Passes the clicked view to ClickEvent so its id selects the result.
        activity.ClickEvent(view);
    }
}
