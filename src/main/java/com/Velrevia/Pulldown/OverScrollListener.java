package com.Velrevia.Pulldown;

import android.view.MotionEvent;

/**
 * Receives over-scroll state changes and touch events; each method returns a boolean.
 */
public abstract interface OverScrollListener {
    public abstract boolean onOverScrollState(int scrollState);

    public abstract boolean onOverTouch(MotionEvent ev);

    public abstract boolean onOverTouchPointer(MotionEvent ev, int pointerIndex);

    public abstract boolean onOverRelease(MotionEvent ev);
}
