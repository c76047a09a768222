/*
 * Scrolls photoScroll fully to the right once, just before the next draw. It removes itself as the
 * first step, so it runs only one time.
 */
package com.symetec.hbox.ui;

import android.view.ViewTreeObserver;

/**
 * 表格绘制前把横向滚动条滚到最右，让最后一张和“+”格可见，只执行一次
 */
class GridPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final NewMyLog newMyLog;
    private final int width;

    GridPreDrawListener(NewMyLog newMyLog, int width) {
        this.newMyLog = newMyLog;
        this.width = width;
    }

    @Override
    public boolean onPreDraw() {
        newMyLog.photoScroll.getViewTreeObserver().removeOnPreDrawListener(this);
        // The scroll view clamps an x beyond its content to its largest offset.
        newMyLog.photoScroll.scrollTo(width, 0);
        return true;
    }
}
