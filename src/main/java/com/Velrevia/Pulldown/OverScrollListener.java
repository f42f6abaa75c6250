/*
 * Callbacks for over-scroll state, touch, extra-pointer touch and release, each returning a
 * boolean result.
 */
package com.Velrevia.Pulldown;

import android.view.MotionEvent;

public interface OverScrollListener {
    boolean onOverScrollState(int deltaY);

    boolean onOverTouch(MotionEvent ev);

    boolean onOverTouchPointer(MotionEvent ev, int deltaY);

    boolean onOverRelease(MotionEvent ev);
}
