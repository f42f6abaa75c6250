/*
 * A ListView with a pull-down header. The header is measured once and hidden by a negative top
 * padding equal to its height. Moves that begin with the first row visible drive a state machine
 * over DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and the header padding follows
 * one third of the finger's travel. Releasing in RELEASE_TO_REFRESH enters REFRESHING and sets the
 * static refreshAllowed flag, which the OverScrollListener reads on release; onRefreshComplete
 * returns the header to DONE. Each touch is also offered to the OverScrollListener, which may
 * consume it.
 */
package com.Velrevia.Pulldown;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.CaltaTor.Activity.R;

import java.util.Date;

/**
 * 可以下拉刷新的ListView
 */
public class ScrollOverListView extends ListView implements AbsListView.OnScrollListener{
	
	/**
	 * Shown in the header while in RELEASE_TO_REFRESH; set by onRefreshComplete and by
	 * PullDownView.setLastUpdated.
	 */
	public Date lastUpdated;
	
	//是否允许刷新
	public static boolean refreshAllowed = true;
	
	/**
	 * 是否允许过卷
	 */
	public boolean overscrollEnabled = true;
	
	/**
	 * 处于最后几条之一时开始加载更多记录
	 */
	private int bottomPosition;
	
 	//实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 3;
	
	private LayoutInflater inflater;
	
	private LinearLayout headerView;
	
	private TextView tipsText;
	private TextView lastUpdatedText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	/**
	 * Non-null from construction, so onTouchEvent can call it before setPullListener.
	 */
	private OverScrollListener pullListener = new NoOpOverScrollListener(this);
	
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	
	/**
	 * Measured header height in pixels. The hidden header sits at top padding -headerHeight, and a
	 * drag must reach headerHeight * RATIO pixels to enter RELEASE_TO_REFRESH.
	 */
	private int headerHeight;
	
	/**
	 * Kept current by onScroll; pull tracking starts only while it is 0, meaning the header row is
	 * the first visible position.
	 */
	private int firstVisibleItem;
	/**
	 * True once a gesture is being tracked from the top of the list; reset on release or cancel.
	 */
	private boolean touchActive;
	
	/**
	 * touchStartPos is in view coordinates (getY), while lastRawY is in raw screen coordinates
	 * (getRawY). The two must not be mixed.
	 */
	private int touchStartPos;
	/**
	 * Raw Y of the previous event, used to compute dy for the overscroll callbacks.
	 */
	private int lastRawY;
	
	/**
	 * Header states; moves and releases leave REFRESHING and LOADING unchanged.
	 */
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	private static final int LOADING = 4;
	
	/*** 图箭头旋转开关，true，则没有旋转向上，false，则旋转向下 */
	private boolean arrowFlipped;
	/**
	 * Set to DONE at the end of init.
	 */
	private int state;
	
	public ScrollOverListView(Context context) {
		super(context);
		this.init(context);
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public ScrollOverListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	private void init(Context context)
	{
	    this.bottomPosition = 0;
        setCacheColorHint(Color.TRANSPARENT);
        inflater = LayoutInflater.from(context);
        this.headerView = (LinearLayout) inflater.inflate(R.layout.pull_down_head, null);
        this.arrowImage = (ImageView) headerView
                .findViewById(R.id.head_arrowImageView);
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);
       
        progressBar = (ProgressBar) headerView
                .findViewById(R.id.head_progressBar);
        
        this.tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        this.lastUpdatedText = (TextView) headerView
                .findViewById(R.id.head_lastUpdatedTextView);

        // Measuring before the header is attached gives getMeasuredHeight a real value to hide it
        // with; an unmeasured view reports 0, which would leave the header showing.
        measureHeader(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        headerView.invalidate();
        // Added as not selectable, so taps on it are not item clicks; it still shifts every
        // adapter position by one.
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);
        // Both rotations turn the arrow about its centre. flipUp turns it 180 degrees for
        // release-to-refresh and flipDown turns it back. setFillAfter keeps the end angle after
        // each animation.
        this.flipUpAnimation = new RotateAnimation(0,-180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        this.flipUpAnimation.setInterpolator(new LinearInterpolator());
        this.flipUpAnimation.setDuration(250);
        this.flipUpAnimation.setFillAfter(true);
        this.flipDownAnimation = new RotateAnimation(-180,0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        this.flipDownAnimation.setInterpolator(new LinearInterpolator());
        this.flipDownAnimation.setDuration(200);
        this.flipDownAnimation.setFillAfter(true);
        this.state = DONE;
	}
	

	/***计在父布局时的尺寸
	 * */
	private void measureHeader(View view) {
	    ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A zero parent spec leaves the width unconstrained. The height is exact only for a
        // positive layout height; otherwise it is UNSPECIFIED so the header takes its natural
        // height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        view.measure(childWidthSpec, lpHeight > 0 ?
                        MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY) :
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}
	
	// 根据当前的状态决定
	private void updateHeaderState()
	{
		// Applies the view changes for the current state only; a state without a case, such as
		// LOADING, changes nothing.
		switch(state){
		case DONE:{
			// A negative padding equal to the height pushes the whole header above the top of the
			// list.
			headerView.setPadding(0, -headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.pull_down_arrow);
			tipsText.setText("下拉刷新");
			lastUpdatedText.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态，done");
			break;}

		case PULL_TO_REFRESH:{
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// arrowFlipped is set only when a move enters RELEASE_TO_REFRESH, so the flip-back
			// animation plays only when a drag drops back from release to pull.
			if (arrowFlipped) {
                arrowFlipped = false;
                arrowImage.clearAnimation();
                arrowImage.startAnimation(flipDownAnimation);
                tipsText.setText("下拉刷新");
            }else{
            	tipsText.setText("下拉刷新");
            }
			Log.v("listview", "当前状态，下拉刷新");
			break;}

		case RELEASE_TO_REFRESH:{
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(this.flipUpAnimation);
			tipsText.setText("松开刷新");
			
			if (this.lastUpdated != null)
			{
				long current = new Date().getTime();
				// Integer division of milliseconds: 9500 ms gives 9 and shows the just-now text,
				// while 10000 ms gives 10 and shows the date.
				if ((current - lastUpdated.getTime()) / 1000 < 10)
					lastUpdatedText.setText("最近更新:刚刚");
				else
					lastUpdatedText.setText("最近更新:" + lastUpdated.toLocaleString());
			}
			Log.v("listview", "当前状态，松开刷新");
			break;}

		case REFRESHING:{
			// Zero padding shows the full header while refreshing.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("正在刷新...");
			lastUpdatedText.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态,正在刷新...");
			break;}
		}
	}
	
	//加载完成以后，重置标题，父布局，进度条
	public void onRefreshComplete()
	{
		// Reached through PullDownViewHandler message 3; stamps the update time and hides the
		// header again.
		state = DONE;
		lastUpdated = new Date();
		this.lastUpdatedText.setText("最近更新:" + lastUpdated.toLocaleString());
		updateHeaderState();
	}
	
	/**
	 * 事件：滚动时记录第一个可见条目的位置
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, 
			int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}
	
	public void setBottomPosition(int position){
        // Because of this check, PullDownView.setHasMore(true, …) and showFooter fail when called
        // before an adapter is set.
        if (this.getAdapter() == null) {
            throw new NullPointerException("You must set adapter before setBottonPosition!");
        }
        if (position < 0) {
            throw new IllegalArgumentException("Bottom position must > 0");
        }
        this.bottomPosition = position;
    }
	
	public void setPullListener(OverScrollListener listener)
	{
		this.pullListener = listener;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    int action = event.getAction();
        int absY = (int) event.getRawY();

        // Cancelling on every event keeps a slow pull from turning into a long press.
        cancelLongPress();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Tracking starts only with the header row first visible and no gesture already
                // tracked. touchStartPos uses view coordinates, while lastRawY is refreshed on
                // every down.
                if (this.firstVisibleItem == 0 && !touchActive) {
                    touchActive = true;
                    touchStartPos = (int) event.getY();//静止时的点
                    Log.v("listview", "在down时候记录当前位置‘");
                }
                this.lastRawY = absY;
                if (pullListener.onOverTouch(event))
                {
                    this.lastRawY = absY;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:{
                // A release (or a cancel, when a parent takes the gesture) during a refresh leaves
                // the state unchanged.
                if (state != REFRESHING && state != LOADING)
                {
                    // The two checks run in order, and the first one moves to DONE, so one release
                    // changes the state at most once. A release while only pulling collapses the
                    // header. A release past the threshold enters REFRESHING and sets
                    // refreshAllowed for PullDownView.onOverRelease.
                    if (state == PULL_TO_REFRESH)
                    {
                        state = DONE;
                        updateHeaderState();
                        Log.v("listview", "由下拉刷新状态，到done状态");
                    }
                    if (state == RELEASE_TO_REFRESH) {
                        state = REFRESHING;
                        updateHeaderState();
                        this.refreshAllowed = true;
                        Log.v("listview", "由松开刷新状态，到done状态");
                    }
                }
                // Reset before the listener call, so the next gesture starts fresh.
                touchActive = false;
                arrowFlipped = false;
                if (pullListener.onOverRelease(event))
                {
                    this.lastRawY = absY;
                    return true;
                }
                break;}
            case MotionEvent.ACTION_MOVE:{
                int moveY = (int) event.getY();
                if (this.overscrollEnabled) {
                    // A gesture that began lower down starts tracking once the list reaches the
                    // first row, measuring from this move.
                    if (!touchActive && this.firstVisibleItem == 0)
                    {
                        Log.v("listview", "在move时候记录下位置");
                        touchActive = true;
                        touchStartPos = moveY;
                    }
                    if (state != REFRESHING && touchActive && state != LOADING) {
                        // The state checks run one after another within a single move, so one move
                        // can pass several transitions, for example DONE to PULL_TO_REFRESH
                        // followed by the padding update.
                        if (state == RELEASE_TO_REFRESH) {
                            // Keeps the list pinned to the top while the header is being dragged.
                            setSelection(0);
                            // 往上推了推,head view还没有被全部遮住
                            if (((moveY - touchStartPos) / RATIO < headerHeight)
                                    && (moveY - touchStartPos) > 0) {
                                state = PULL_TO_REFRESH;
                                updateHeaderState();
                            } else if (moveY - touchStartPos <= 0) {
                                state = DONE;
                                updateHeaderState();
                                Log.v("listview", "由松开刷新状态转变到done状态");
                            }
                        }
                        if (state == PULL_TO_REFRESH) {
                            setSelection(0);
                            // 往下拉了,或者header view被彻底遮住了
                            if ((moveY - touchStartPos) / RATIO >= headerHeight) {
                                state = RELEASE_TO_REFRESH;
                                arrowFlipped = true;
                                updateHeaderState();
                                Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
                            } else if (moveY - touchStartPos <= 0) {
                                state = DONE;
                                updateHeaderState();
                                Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
                            }
                        }
                        // done状态下
                        if (state == DONE) {
                            // Any downward drag from the start point, even one pixel, begins a
                            // pull.
                            if (moveY - touchStartPos > 0) {
                                state = PULL_TO_REFRESH;
                                updateHeaderState();
                            }
                        }
                        // 更新headView的size
                        if (state == PULL_TO_REFRESH) {
                            // Padding rises from -headerHeight by a third of the drag. With height
                            // 60, a 90-pixel drag gives -60 + 30 = -30, so half the header shows.
                            headerView.setPadding(0, -headerHeight
                                    + (moveY - touchStartPos) / RATIO, 0, 0);
                        }
                        // 更新headView的paddingTop
                        if (state == RELEASE_TO_REFRESH) {
                            // Same formula past the threshold, where the padding turns positive.
                            // With height 60, a 240-pixel drag gives 80 - 60 = 20, a gap above the
                            // header.
                            headerView.setPadding(0, (moveY - touchStartPos) / RATIO - headerHeight,0, 0);
                        }

                    }
                }
                // With no child views getChildAt(childCount - 1) below would have no view, so only
                // default handling runs.
                int childCount = getChildCount();
                if (childCount == 0)
                    return super.onTouchEvent(event);
                
                // Threshold in adapter positions, header and footer included. With 21 positions
                // and bottomPosition 1 it is 20, so the bottom check passes once first plus
                // childCount reaches 20.
                int allCount = this.getAdapter().getCount() - bottomPosition;
                int first = getFirstVisiblePosition();
                // dy is negative when the finger moves up, which the bottom check requires.
                int dy = absY - lastRawY;

                // If the last child's bottom is at or above the list's inner bottom, the list
                // cannot scroll further down.
                int lastBottom = getChildAt(childCount - 1).getBottom();
                int listBottom = getHeight() - getPaddingBottom();
                
                //过卷事件供后面监听
                if (pullListener.onOverTouchPointer(event, dy))
                {
                    // lastRawY is updated before each early return so the next dy is measured
                    // from this event.
                    this.lastRawY = absY;
                    // Early returns skip the ListView's own scrolling for this move.
                    return true;
                }
                //滑到底部
                if (childCount + first >= allCount
                        && lastBottom <= listBottom && dy < 0) {
                    if (this.pullListener.onOverScrollState(dy))
                    {
                        this.lastRawY = absY;
                        return true;
                    }
                }
                
                /* 记录前一个滑动点 */
                this.lastRawY = absY;

                /* 继续执行列表默认动作 */
                return super.onTouchEvent(event);

            }
        }
        // Downs and releases the listener does not consume fall through to default ListView
        // handling, after lastRawY is updated.
        this.lastRawY = absY;
        return super.onTouchEvent(event);
	}
}
