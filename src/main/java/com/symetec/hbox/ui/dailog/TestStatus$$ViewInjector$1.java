package com.symetec.hbox.ui.dailog;

import android.view.View;

class TestStatus$$ViewInjector$1 implements View.OnClickListener {
    private final TestStatus activity;

    TestStatus$$ViewInjector$1(TestStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every bound view lands in ClickEvent, which dispatches on the view's id.
        activity.ClickEvent(view);
    }
}
