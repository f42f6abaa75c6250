/*
 * Applies one frame of an AnimateBoundsTask by laying out the task's view at the stored left, top,
 * right and bottom edges.
 */
package com.Velrevia.dragzoom;

class FrameRunnable implements Runnable {
    final AnimateBoundsTask owner;
    private final Integer[] frame;

    FrameRunnable(AnimateBoundsTask task, Integer[] frame) {
        this.owner = task;
        this.frame = frame;
    }

    @Override
    public void run() {
        owner.view.layout(frame[0], frame[1], frame[2], frame[3]);
    }
}
