package com.symetec.hbox.ui.dailog;

import android.view.View;

class TestStatus$$ViewInjector$2 implements View.OnClickListener {
    private final TestStatus activity;

    TestStatus$$ViewInjector$2(TestStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Forwards the click to ClickEvent, which branches on the view's id.
        activity.ClickEvent(view);
    }
}
