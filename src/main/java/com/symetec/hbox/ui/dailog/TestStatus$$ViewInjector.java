package com.symetec.hbox.ui.dailog;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class TestStatus$$ViewInjector {
    /**
     * Binds eight views in source to ClickEvent. Each view gets its own listener, and all of them
     * call the same method.
     */
    public static void inject(Finder finder, final TestStatus target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so the layout must contain all eight
        // views. The string names the binding in that error.
        view = finder.findRequiredView(source, 2131362019, "method 'ClickEvent'");
        view.setOnClickListener(
                new TestStatus$$ViewInjector$1(target)
        );
        view = finder.findRequiredView(source, 2131362020, "method 'ClickEvent'");
        view.setOnClickListener(
                new TestStatus$$ViewInjector$2(target)
        );
        view = finder.findRequiredView(source, 2131362021, "method 'ClickEvent'");
        view.setOnClickListener(
                new TestStatus$$ViewInjector$3(target)
        );
        view = finder.findRequiredView(source, 2131362022, "method 'ClickEvent'");
        view.setOnClickListener(
                new TestStatus$$ViewInjector$4(target)
        );
        view = finder.findRequiredView(source, 2131362183, "method 'ClickEvent'");
        view.setOnClickListener(
                new TestStatus$$ViewInjector$5(target)
        );
        view = finder.findRequiredView(source, 2131362184, "method 'ClickEvent'");
        view.setOnClickListener(
                new TestStatus$$ViewInjector$6(target)
        );
        view = finder.findRequiredView(source, 2131362185, "method 'ClickEvent'");
        view.setOnClickListener(
                new TestStatus$$ViewInjector$7(target)
        );
        view = finder.findRequiredView(source, 2131362186, "method 'ClickEvent'");
        view.setOnClickListener(
                new TestStatus$$ViewInjector$8(target)
        );
    }

    /**
     * No view fields are held, only listeners, so there is nothing to clear.
     */
    public static void reset(TestStatus target) {
    }
}
