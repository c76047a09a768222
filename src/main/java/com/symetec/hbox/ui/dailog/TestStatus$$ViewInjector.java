/*
 * Binds eight views of a TestStatus screen to its ClickEvent handler. inject looks up each view by
 * a fixed resource id in the given source through the Finder and attaches a listener to it. Each
 * of the eight listener classes holds the target and forwards every click, with the clicked view,
 * to target.ClickEvent, which tells the buttons apart by view id. inject has to run once the
 * layout holding these ids is in place, because every lookup is a required one. reset clears
 * nothing, since no view fields are stored.
 */
package com.symetec.hbox.ui.dailog;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class TestStatus$$ViewInjector {
    /**
     * target receives the clicks and source is where views are searched; source goes to the Finder
     * unchanged. The single local view is reused for each lookup because each listener keeps only
     * target, not the view.
     */
    public static void inject(Finder finder, final TestStatus target, Object source) {
        View view;
        // The third argument names ClickEvent as the reason the view is needed, so a failed
        // required lookup can report which binding wanted it.
        view = finder.findRequiredView(source, 2131362019, "method 'ClickEvent'");
        view.setOnClickListener(
                new Status1ClickListener(target)
        );
        view = finder.findRequiredView(source, 2131362020, "method 'ClickEvent'");
        view.setOnClickListener(
                new Status2ClickListener(target)
        );
        view = finder.findRequiredView(source, 2131362021, "method 'ClickEvent'");
        view.setOnClickListener(
                new Status3ClickListener(target)
        );
        view = finder.findRequiredView(source, 2131362022, "method 'ClickEvent'");
        view.setOnClickListener(
                new Status4ClickListener(target)
        );
        // The ids move here from a first run of four consecutive values to a second run of four;
        // the listener numbering just continues, and ClickEvent matches by id, not by listener.
        view = finder.findRequiredView(source, 2131362183, "method 'ClickEvent'");
        view.setOnClickListener(
                new Status5ClickListener(target)
        );
        view = finder.findRequiredView(source, 2131362184, "method 'ClickEvent'");
        view.setOnClickListener(
                new Status6ClickListener(target)
        );
        view = finder.findRequiredView(source, 2131362185, "method 'ClickEvent'");
        view.setOnClickListener(
                new Status7ClickListener(target)
        );
        view = finder.findRequiredView(source, 2131362186, "method 'ClickEvent'");
        view.setOnClickListener(
                new Status8ClickListener(target)
        );
    }

    /**
     * Nothing to undo: inject stores no views in fields of target, and the listeners stay attached
     * to their views.
     */
    public static void reset(TestStatus target) {
    }

    /**
     * The eight listener classes differ only in name; each is static and keeps just the target, so
     * swapping one for another would not change behaviour.
     */
    private static class Status1ClickListener implements View.OnClickListener {
        private final TestStatus activity;

        Status1ClickListener(TestStatus activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Passing the clicked view lets ClickEvent choose the status from its id.
            activity.ClickEvent(view);
        }
    }

    private static class Status2ClickListener implements View.OnClickListener {
        private final TestStatus activity;

        Status2ClickListener(TestStatus activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.ClickEvent(view);
        }
    }

    private static class Status3ClickListener implements View.OnClickListener {
        private final TestStatus activity;

        Status3ClickListener(TestStatus activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.ClickEvent(view);
        }
    }

    private static class Status4ClickListener implements View.OnClickListener {
        private final TestStatus activity;

        Status4ClickListener(TestStatus activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.ClickEvent(view);
        }
    }

    private static class Status5ClickListener implements View.OnClickListener {
        private final TestStatus activity;

        Status5ClickListener(TestStatus activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.ClickEvent(view);
        }
    }

    private static class Status6ClickListener implements View.OnClickListener {
        private final TestStatus activity;

        Status6ClickListener(TestStatus activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.ClickEvent(view);
        }
    }

    private static class Status7ClickListener implements View.OnClickListener {
        private final TestStatus activity;

        Status7ClickListener(TestStatus activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.ClickEvent(view);
        }
    }

    private static class Status8ClickListener implements View.OnClickListener {
        private final TestStatus activity;

        Status8ClickListener(TestStatus activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Last of the eight forwards, taking the same path to ClickEvent as the others.
            activity.ClickEvent(view);
        }
    }
}
