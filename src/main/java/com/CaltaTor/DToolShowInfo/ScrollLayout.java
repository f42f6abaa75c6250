/*
 * A horizontal pager: its children sit side by side, each one layout-width wide, and a Scroller
 * animates between them. While the finger drags, the content follows with scrollBy. On release,
 * the fling velocity picks the previous, next or nearest screen, and the layout animates to it.
 * Every release is reported to the ScreenChangeListener, and a fling to the next page is also
 * reported to the PageChangeListener.
 */
package com.CaltaTor.DToolShowInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {

	private VelocityTracker velocityTracker; 
	private ScreenChangeListener screenChangeListener; // 页面切换监听器
	private PageChangeListener pageChangeListener;

	private int lastInterceptState = 0;

	private final static int TOUCH_STATE_REST = 0;

	private final static int TOUCH_STATE_SCROLLING = 1;

	/**
	 * The state is REST when idle. It becomes SCROLLING once a drag passes touchSlop, or when a
	 * touch lands during an unfinished animation; onInterceptTouchEvent then takes the gesture
	 * away from the children.
	 */
	private int touchState = TOUCH_STATE_REST;

	/**
	 * X position of the previous touch event; drag distances are measured from it.
	 */
	private float lastTouchX;

	/**
	 * Minimum horizontal travel in pixels before a move counts as a drag, scaled for this display
	 * by ViewConfiguration.
	 */
	private int touchSlop;

	private int pendingScreen = 0;
	/**
	 * Index of the screen the layout rests on or is animating to; onMeasure scrolls back to it, so
	 * a re-measure keeps the same page.
	 */
	private int currentScreen;

	private Scroller scroller;

	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.scroller = new Scroller(context);
		this.currentScreen = 0;
		this.touchSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
	}

	public void snapToCurrentScreen() {
		int width = getWidth();
		int curX = getScrollX();
		// Rounds to the nearest screen: with width 480, scrollX 300 gives (300 + 240) / 480 = 1,
		// while scrollX 200 gives 0.
		int nextScreen = (curX + width / 2) / width;
		this.snapToScreen(nextScreen);
	}

	public void snapToScreen(int nextScreen) {
		// The target is clamped to the valid child range, so -1 becomes 0; with no children the
		// upper bound is -1, and max turns it into 0.
		nextScreen = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
		// If the layout already sits exactly on the target, nothing starts and currentScreen keeps
		// its old value.
		if (getScrollX() != (nextScreen * getWidth())) {
			int moveDis = nextScreen * getWidth() - getScrollX();
			// The duration in milliseconds is twice the distance, so a 480-pixel move lasts 960
			// ms.
			this.scroller.startScroll(getScrollX(), 0, moveDis, 0,
					Math.abs(moveDis) * 2);
			currentScreen = nextScreen;
			invalidate();
		}
	}

	public void setPageChangeListener(PageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	public void setScreenChangeListener(
			ScreenChangeListener screenChangeListener) {
		this.screenChangeListener = screenChangeListener;
	}

	@Override
	public void computeScroll() {
		// Runs during drawing: while the Scroller is active, the view jumps to the Scroller's
		// current position and asks for another frame, which produces the animation.
		if (scroller.computeScrollOffset()) {
			scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.e("ScrollLayout", "onInterceptTouchEvent-slop:" + touchSlop);
		int action = ev.getAction();
		boolean result = false;
		// Once a drag is under way, every further move is intercepted without checking the slop
		// again.
		if ((action == MotionEvent.ACTION_MOVE)
				&& (this.touchState != TOUCH_STATE_REST)) {
			result = true;
		} else {
			
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				this.lastTouchX = ev.getX();
				// A touch during a running animation is claimed at once, so the user can catch the
				// moving page.
				this.touchState = this.scroller.isFinished() ? TOUCH_STATE_REST
						: TOUCH_STATE_SCROLLING;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:

				this.touchState = TOUCH_STATE_REST;
				break;
			case MotionEvent.ACTION_MOVE:
				int dis = (int) Math.abs(this.lastTouchX - ev.getX());
				// Distance is measured from the DOWN position, because moves seen here do not
				// update lastTouchX.
				if (dis > touchSlop) {
					this.touchState = TOUCH_STATE_SCROLLING;
				}
				break;
			}
			result = (this.touchState != TOUCH_STATE_REST);
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are placed left to right from x = 0 at their measured widths; a GONE child
		// takes no space, so the children after it shift left.
		int childLeft = 0;
		int count = getChildCount();
		System.out.println("childCount=" + count);
		for (int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth,
						child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.e("ScrollLayout", "onMeasure");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Both dimensions must be exact because each child is measured with this layout's own
		// specs, which makes every page one layout-width wide; the screen-times-width scroll
		// arithmetic depends on that.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only can run at EXACTLY mode!");
		}

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		System.out.println("moving to screen " + currentScreen);
		// Re-applies the offset for currentScreen; for example, screen 2 at width 480 scrolls to
		// 960.
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tracker is obtained on the first event of a gesture and recycled on ACTION_UP.
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(event);

		int act = event.getAction();
		float x = event.getX();
		switch (act) {
		case MotionEvent.ACTION_DOWN:
			Log.e("ScrollLayout", "event down!");
			// Stops any snap animation, so the finger takes over from wherever the page is.
			if (!this.scroller.isFinished()) {
				this.scroller.abortAnimation();
			}

			this.lastTouchX = x;
			break;
		case MotionEvent.ACTION_UP:
			Log.e("ScrollLayout", "event : up");
			VelocityTracker velocityTracker = this.velocityTracker;
			// Velocity is in pixels per second. Above 600 (finger moving right) goes back one
			// screen, below -600 goes forward one, and anything else snaps to the nearest screen.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			Log.e("ScrollLayout", "velocityX:" + velocityX);
			// In both fling branches the listeners are told before snapToScreen updates
			// currentScreen, so they receive the target index; leaving screen 3 backward reports
			// 2.
			if (velocityX > 600 && this.currentScreen > 0) {
				Log.e("ScrollLayout", "snap left");
				// Listeners are called without a null check, so they must be set before any
				// release can occur.
				screenChangeListener.onScreenChanged(this.currentScreen - 1);// 向右滑动
				System.out.println("mCurScreen=" + (this.currentScreen - 1));
				this.snapToScreen(this.currentScreen - 1);
			} else if (velocityX < -600
					&& this.currentScreen < getChildCount() - 1) {
				Log.e("ScrollLayout", "snap right");
				screenChangeListener.onScreenChanged(this.currentScreen + 1);// 向左滑动
				// Only this forward fling reports to pageChangeListener, and that report is what
				// lets DToolRefresher load more pages.
				pageChangeListener.onPageChanged(this.currentScreen + 1);
				this.snapToScreen(this.currentScreen + 1);
			} else {
				// Here the snap happens first, so the listener receives the screen the layout
				// settles on, as stored by snapToScreen.
				this.snapToCurrentScreen();
				screenChangeListener.onScreenChanged(this.currentScreen);
			}

			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}

			// The gesture ends in REST, so the next DOWN starts with no drag assumed.
			this.touchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left gives a positive delta and scrolls toward later pages.
			// Nothing bounds it, so a drag can pass the first or last page until the release snaps
			// back.
			int deltaX = (int) (this.lastTouchX - x);
			this.lastTouchX = x;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			this.touchState = TOUCH_STATE_REST;
			break;
		}
		// Returning true consumes every event, including DOWN, so the rest of the gesture is
		// delivered here.
		return true;
	}

}
