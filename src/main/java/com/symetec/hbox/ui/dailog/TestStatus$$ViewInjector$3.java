package com.symetec.hbox.ui.dailog;

import android.view.View;

class TestStatus$$ViewInjector$3 implements View.OnClickListener {
    private final TestStatus activity;

    TestStatus$$ViewInjector$3(TestStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Delegates to ClickEvent, which picks the result from the view's id.
        activity.ClickEvent(view);
    }
}
