/*
 * Animates a DragImageView back into place. doInBackground computes every intermediate frame off
 * the UI thread and posts each one to the view's activity, pausing between posts, so the move
 * takes about STEPS × STEP_MILLIS, that is 200 ms. setStartFrame has to be called before the task
 * is executed, because the loop reads the start fields.
 */
package com.Velrevia.dragzoom;

import android.os.AsyncTask;

/**
 * Moves the view back from the start frame to its first layout bounds in STEPS frames, STEP_MILLIS
 * apart. Each frame is applied on the UI thread by FrameRunnable.
 */
class AnimateBoundsTask extends AsyncTask<Void, Integer, Void> {
    private static final int STEPS = 10;
    private static final long STEP_MILLIS = 20;

    final DragImageView view;
    /**
     * parentWidth, curWidth and curHeight are used only when the view has no recorded first
     * layout.
     */
    private final int parentWidth;
    private final int curWidth;
    private final int curHeight;
    private int startLeft;
    private int startTop;
    private int startRight;
    private int startBottom;

    AnimateBoundsTask(DragImageView view, int parentWidth, int curWidth, int curHeight) {
        this.view = view;
        this.parentWidth = parentWidth;
        this.curWidth = curWidth;
        this.curHeight = curHeight;
    }

    void setStartFrame(int l, int t, int r, int b) {
        startLeft = l;
        startTop = t;
        startRight = r;
        startBottom = b;
    }

    @Override
    protected Void doInBackground(Void... params) {
        int endLeft, endTop, endRight, endBottom;
        if (view.initLeft == -1) {
            // Not laid out yet: centre the current size horizontally in the parent.
            endLeft = (parentWidth - curWidth) / 2;
            // For example, parentWidth 720 and curWidth 600 give endLeft 60 and endRight 660.
            endRight = endLeft + curWidth;
            // The top stays where it is; only the height is reset to curHeight.
            endTop = startTop;
            endBottom = startTop + curHeight;
        } else {
            endLeft = view.initLeft;
            endTop = view.initTop;
            endRight = view.initRight;
            endBottom = view.initBottom;
        }
        for (int i = 1; i <= STEPS; i++) {
            // Multiplying before dividing keeps precision and makes i = STEPS land exactly on the
            // end. For example, left moving from 0 to 15 passes through 1, 3, 4, 6, 7, 9, 10, 12,
            // 13 and 15.
            int l = startLeft + (endLeft - startLeft) * i / STEPS;
            int t = startTop + (endTop - startTop) * i / STEPS;
            int r = startRight + (endRight - startRight) * i / STEPS;
            int b = startBottom + (endBottom - startBottom) * i / STEPS;
            // Each frame gets its own array, because posted runnables can run after later frames
            // have been computed.
            view.activity.runOnUiThread(new FrameRunnable(this, new Integer[]{l, t, r, b}));
            try {
                // An interrupt only cuts this pause short; the remaining frames are still posted.
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
