package com.symetec.hbox.ui.dailog;

import android.view.View;

class TestStatus$$ViewInjector$5 implements View.OnClickListener {
    private final TestStatus activity;

    TestStatus$$ViewInjector$5(TestStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same dispatch as the others: ClickEvent branches on view.getId().
        activity.ClickEvent(view);
    }
}
