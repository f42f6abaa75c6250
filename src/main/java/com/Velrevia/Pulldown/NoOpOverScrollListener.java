/*
 * Implements OverScrollListener with all four callbacks returning false, declining every
 * over-scroll event. The ScrollOverListView passed in is kept in scrollView.
 */
package com.Velrevia.Pulldown;

import android.view.MotionEvent;

class NoOpOverScrollListener implements OverScrollListener {
    final ScrollOverListView scrollView;

    NoOpOverScrollListener(ScrollOverListView lv) {
        this.scrollView = lv;
    }

    @Override
    public boolean onOverScrollState(int deltaY) {
        return false;
    }

    @Override
    public boolean onOverTouch(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onOverTouchPointer(MotionEvent ev, int deltaY) {
        return false;
    }

    @Override
    public boolean onOverRelease(MotionEvent ev) {
        return false;
    }
}
