/*
 * An ImageView that is dragged with one finger and pinch-zoomed with two, moving itself by laying
 * out new edges rather than through a matrix. onTouchEvent sets a DragMode: ACTION_DOWN starts
 * DRAG, a second pointer starts ZOOM, and ACTION_MOVE goes to handleMove, which either shifts the
 * frame or calls zoomBy. The fit flags record whether the image covers the parent on each axis,
 * and dragging moves only a covering axis. When a zoom-out leaves neither axis covering, lifting
 * the pointer starts AnimateBoundsTask. setParentWidth, setParentHeight and setImageBitmap must be
 * called first, because the bounds and zoom limits come from them.
 */
package com.Velrevia.dragzoom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DragImageView extends ImageView {
    Activity activity;
    private AnimateBoundsTask animTask;
    /**
     * Size of the containing area. The fit and clamp checks compare the view's edges against 0 and
     * these values.
     */
    private int parentWidth;
    private int parentHeight;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Zoom limits set in setImageBitmap: ten times the bitmap size and half of it.
     */
    private int maxWidth;
    private int maxHeight;
    private int minWidth;
    private int minHeight;
    /**
     * Edges computed by zoomBy and passed to setFrame.
     */
    private int top;
    private int right;
    private int bottom;
    private int left;
    private int offsetX;
    private int offsetY;
    /**
     * Raw screen position of the previous touch event, stored after each drag move.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * Pointer spacing at the last applied zoom step.
     */
    private float lastDistance;
    private float currentDistance;
    private float scale;
    /**
     * Bounds of the first layout, captured once in onLayout. The value -1 marks them as not yet
     * set.
     */
    int initTop = -1;
    int initRight = -1;
    int initBottom = -1;
    int initLeft = -1;
    private DragMode mode = DragMode.NONE;

    /**
     * True when the image spans the parent on that axis, meaning top <= 0 and bottom >=
     * parentHeight. Only an axis in this state can be dragged.
     */
    private boolean verticalFit = false;
    private boolean horizontalFit = false;
    /**
     * Set when a zoom-out ends with neither axis spanning the parent, and checked on pointer up to
     * start the animation.
     */
    private boolean needsReset = false;

    public DragImageView(Context context) {
        super(context);
    }

    public DragImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    private void placeAt(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    /**
     * Starts an AnimateBoundsTask from the current frame, passing parentWidth and the current
     * size, and clears needsReset so the next release does not start it again.
     */
    public void animateToBounds() {
        this.animTask = new AnimateBoundsTask(this, this.parentWidth,
                this.getWidth(), this.getHeight());
        this.animTask.setStartFrame(this.getLeft(), this.getTop(), this.getRight(),
                this.getBottom());
        this.animTask.execute();
        needsReset = false;
    }

    void zoomBy(float scale) {
        // Each side moves by a quarter of the size change. For width 400 and scale 1.2, deltaX is
        // (int)(400 * 0.2) / 4 = 20, so the width becomes 440.
        int deltaX = ((int) (this.getWidth() * Math.abs(1 - scale))) / 4;
        int deltaY = ((int) (this.getHeight() * Math.abs(1 - scale))) / 4;
        // The limit is checked against the current width, so the last zoom-in step can pass
        // maxWidth by up to one step.
        if ((scale > 1) && (this.getWidth() <= maxWidth)) {
            left = this.getLeft() - deltaX;
            top = this.getTop() - deltaY;
            right = this.getRight() + deltaX;
            bottom = this.getBottom() + deltaY;
            setFrame(left, top, right, bottom);
            // After growing, an axis counts as fitted only when the image covers the parent on it.
            if ((top > 0 || bottom < parentHeight)) {
                verticalFit = false;
            } else {
                verticalFit = true;
            }
            if ((left > 0 || right < parentWidth)) {
                horizontalFit = false;
            } else {
                horizontalFit = true;
            }

        } else if (scale < 1) {
            if (getWidth() >= minWidth) {
                left = this.getLeft() + deltaX;
                top = this.getTop() + deltaY;
                right = this.getRight() - deltaX;
                bottom = this.getBottom() - deltaY;
                // When a fitted edge would move inside the parent, it is pinned to the parent's
                // edge and the opposite edge takes both sides' shrink. If that edge then leaves a
                // gap too, it is pinned as well and the axis stops being fitted.
                if (verticalFit && top > 0) {
                    top = 0;
                    bottom = this.getBottom() - deltaY * 2;
                    if (bottom < parentHeight) {
                        bottom = parentHeight;
                        verticalFit = false;
                    }
                }
                if (verticalFit && bottom < parentHeight) {
                    bottom = parentHeight;
                    top = this.getTop() + deltaY * 2;
                    if (top > 0) {
                        top = 0;
                        verticalFit = false;
                    }
                }
                if (horizontalFit && left >= 0) {
                    left = 0;
                    right = this.getRight() - deltaX * 2;
                    if (right <= parentWidth) {
                        right = parentWidth;
                        horizontalFit = false;
                    }
                }
                if (horizontalFit && right <= parentWidth) {
                    right = parentWidth;
                    left = this.getLeft() + deltaX * 2;
                    if (left >= 0) {
                        left = 0;
                        horizontalFit = false;
                    }
                }
                // With neither axis covering, the image is smaller than the parent, so needsReset
                // asks for the animation on pointer up.
                if (!verticalFit && !horizontalFit)
                    needsReset = true;
                setFrame(left, top, right, bottom);

            }
        }
    }

    public void setParentWidth(int w) {
        this.parentWidth = w;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    void beginDrag(MotionEvent event) {
        mode = DragMode.DRAG;
        lastRawX = (int) event.getRawX();
        lastRawY = (int) event.getRawY();
        offsetX = (int) event.getX();
        // offsetX is the touch x inside the view and offsetY is raw y minus the view top. handleMove
        // subtracts both from the last raw position to get the new edges.
        offsetY = lastRawY - this.getTop();
    }

    public void setParentHeight(int h) {
        this.parentHeight = h;
    }

    /**
     * Zoom starts only when exactly two pointers are down. With any other count the mode is left
     * unchanged.
     */
    void beginZoom(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            mode = DragMode.ZOOM;
            lastDistance = pointerSpacing(event);
        }
    }

    /**
     * A drag places the view using the previous event's raw position minus the touch offsets, then
     * stores the current position, so the frame trails the finger by one event.
     */
    void handleMove(MotionEvent event) {
        if (mode == DragMode.DRAG) {
            int l, r, t, b;
            l = lastRawX - offsetX;
            r = lastRawX + getWidth() - offsetX;
            t = lastRawY - offsetY;
            b = lastRawY - offsetY + getHeight();
            // On a fitted axis the edges are clamped so the image keeps covering the parent: l =
            // 10 becomes l = 0 and r = width. On an unfitted axis the current edges are kept.
            if (horizontalFit) {
                if (l >= 0) {
                    l = 0;
                    r = getWidth();
                }
                if (r <= parentWidth) {
                    r = parentWidth;
                    l = parentWidth - getWidth();
                }
            } else {
                l = getLeft();
                r = getRight();
            }
            if (verticalFit) {
                if (t >= 0) {
                    t = 0;
                    b = getHeight();
                }
                if (b <= parentHeight) {
                    b = parentHeight;
                    t = parentHeight - getHeight();
                }
            } else {
                t = getTop();
                b = getBottom();
            }
            // If neither axis is fitted, the view does not move.
            if (horizontalFit || verticalFit) {
                placeAt(l, t, r, b);
            }
            lastRawX = (int) event.getRawX();
            lastRawY = (int) event.getRawY();
        } else if (mode == DragMode.ZOOM) {
            currentDistance = pointerSpacing(event);
            // Spacing changes of 5 pixels or less are ignored and lastDistance is kept, so small
            // movements build up until they cross the threshold. For example, spacing going from
            // 200 to 210 gives scale 1.05.
            if (Math.abs(currentDistance - lastDistance) > 5f) {
                scale = currentDistance / lastDistance;
                zoomBy(scale);
                lastDistance = currentDistance;
            }
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1, so at least two pointers must be down.
     */
    float pointerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout is recorded. Later layouts caused by drags or zooms do not
        // overwrite it.
        if (initTop == -1) {
            initTop = top;
            initLeft = left;
            initBottom = bottom;
            initRight = right;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match for
        // any pointer.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                beginDrag(event);
                break;
            case MotionEvent.ACTION_UP:
                mode = DragMode.NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                beginZoom(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = DragMode.NONE;
                if (needsReset) {
                    animateToBounds();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The limits are set only here, so until a bitmap is set this way, maxWidth and minWidth
        // stay 0.
        bitmapWidth = bm.getWidth();
        bitmapHeight = bm.getHeight();
        maxWidth = bitmapWidth * 10;
        maxHeight = bitmapHeight * 10;
        minWidth = bitmapWidth / 2;
        minHeight = bitmapHeight / 2;
        System.out.println("MAX : " + maxWidth + "," + maxHeight);
        System.out.println("MIN : " + minWidth + "," + minHeight);
    }
}
