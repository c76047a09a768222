package com.symetec.hbox.ui.dailog;

import android.view.View;

class TestStatus$$ViewInjector$6 implements View.OnClickListener {
    private final TestStatus activity;

    TestStatus$$ViewInjector$6(TestStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Forwards to ClickEvent, where the clicked view's id picks the status.
        activity.ClickEvent(view);
    }
}
