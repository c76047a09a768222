package com.symetec.hbox.ui.dailog;

import android.view.View;

class TestStatus$$ViewInjector$8 implements View.OnClickListener {
    private final TestStatus activity;

    TestStatus$$ViewInjector$8(TestStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hands the clicked view to ClickEvent for id-based result selection.
        activity.ClickEvent(view);
    }
}
