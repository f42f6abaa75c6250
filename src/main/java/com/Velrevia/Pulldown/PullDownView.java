/*
 * Wraps a ScrollOverListView in a vertical layout with a tappable footer and turns the list's
 * overscroll callbacks into refresh and load-more requests on a PullDownListener. A load-more
 * starts either from a footer tap or from dragging past the last rows. It sets loadingMore, which
 * stays true until onLoadMoreComplete posts message 5. onRefreshComplete posts message 3 so the
 * list resets its header. Both complete methods only send messages to a Handler created with the
 * view, so the view changes run on that Handler's looper thread.
 */
package com.Velrevia.Pulldown;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CaltaTor.Activity.R;

import java.util.Date;

/**
 * 带下拉刷新和加载更多事件的列表控件
 *
 */
public class PullDownView extends LinearLayout implements OverScrollListener{

	//底部
	private RelativeLayout footerLayout;
	/**
	 * Package-visible so FooterClickListener and PullDownViewHandler can change the footer text.
	 */
	TextView footerText;
	ProgressBar footerProgress;
	
	ScrollOverListView listView;
	PullDownListener pullDownListener;
	/**
	 * True from the start of a load-more until PullDownViewHandler handles message 5.
	 */
	boolean loadingMore;
	private boolean hasMore;
	
	/**
	 * Raw Y of the last touch-down, the reference point for onOverTouchPointer.
	 */
	private float touchStartY;
	private boolean touchConsumed;
	private Handler handler = new PullDownViewHandler(this);
	
	public PullDownView(Context context) {
		super(context);
		init(context);
	}
	
	public PullDownView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context)
	{
		this.setOrientation(LinearLayout.VERTICAL);
		this.footerLayout = (RelativeLayout)LayoutInflater.from(
		                context).inflate(R.layout.pulldown_footer, null);
		
		this.footerText = (TextView)this.footerLayout.findViewById(R.id.pulldown_footer_text);
		this.footerProgress = (ProgressBar)this.footerLayout.findViewById(R.id.pulldown_footer_loading);
		footerLayout.setOnClickListener(new FooterClickListener(this));
		this.listView = new ScrollOverListView(context);
		listView.setPullListener(this);
		listView.setCacheColorHint(Color.TRANSPARENT);
		this.addView(listView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Placeholder so the callbacks never hit null before setPullDownListener is called.
		this.pullDownListener = new EmptyLoadListener(this);
		
		//初始时包含Footer
		listView.addFooterView(this.footerLayout);
	}

	// Whether some rows lie off screen
	private boolean hasHiddenRows()
	{
		int firstVisibleItem = listView.getFirstVisiblePosition();
		// Example: first visible 0, last visible 10, one footer and getCount 21 give visible = 10
		// - 1 - 0 + 1 = 10 and total = 21 - 1 = 20, so 10 < 20 and rows are hidden.
		int visibleItemCount = listView.getLastVisiblePosition() - listView.getFooterViewsCount() - firstVisibleItem + 1;
		int totalItemCount = listView.getCount() - listView.getFooterViewsCount();
		return visibleItemCount < totalItemCount;
	}
	
	public void onLoadMoreComplete() {
		this.handler.sendEmptyMessage(5);
	}
	
	public void setPullDownListener(PullDownListener listener) {
		this.pullDownListener = listener;
	}
	
	/**
	 * 设置上次更新时间
	 * @param lastUpdated
	 */
	public void setLastUpdated(Date lastUpdated){
		listView.lastUpdated = lastUpdated;
	}
	
	/**
	 * 设置是否含有更多
	 * 
	 * @param hasMore
	 *            <br>
	 * @param bottomPosition
	 *            最后一条记录前还有几条记录时显示加载更多
	 */
	public void setHasMore(boolean hasMore, int bottomPosition){
		// The bottom position is passed on only when more data exists; with hasMore false the list
		// keeps its earlier value.
		if (hasMore)
		{
			listView.setBottomPosition(bottomPosition);
			footerProgress.setVisibility(View.VISIBLE);
		}
		else
		{
			footerProgress.setVisibility(View.GONE);
			footerText.setText("再往下拉更多");
		}
		this.hasMore = hasMore;
	}
	
	//滑动到底部自动加载更多
	@Override
	public boolean onOverScrollState(int deltaY) {
		boolean result = false;
		// Only one load-more runs at a time. loadingMore stays true until onLoadMoreComplete.
		if (this.hasMore && !loadingMore && this.hasHiddenRows())
		{
			loadingMore = true;
			footerText.setText("加载更多中...");
			footerProgress.setVisibility(View.VISIBLE);
			// True makes ScrollOverListView consume this move instead of scrolling.
			result = true;
			this.pullDownListener.onLoadMore();
		}
		return result;
	}

	@Override
	public boolean onOverTouch(MotionEvent event) {
		touchConsumed = false;
		touchStartY = event.getRawY();
		return false;
	}

	@Override
	public boolean onOverTouchPointer(MotionEvent event, int delta) {
		if (touchConsumed)
			return true;
		// Returning true makes the list consume the move, so small jitters neither scroll the list
		// nor reach the bottom check. A move within 50 raw pixels of the touch-down point is
		// consumed; for example, down at 400 and move at 430 gives 30 < 50.
		return (int)Math.abs(event.getRawY() - touchStartY) < 50;
	}

	public void onRefreshComplete() {
		this.handler.sendEmptyMessage(3);
	}

	@Override
	public boolean onOverRelease(MotionEvent event) {
		//释放时是否需要刷新
		if (ScrollOverListView.refreshAllowed)
		{
			// refreshAllowed is static and is set true when the list enters REFRESHING. After it
			// is cleared here, a later release calls onRefresh only once the list has re-entered
			// REFRESHING.
			ScrollOverListView.refreshAllowed = false;
			pullDownListener.onRefresh();
		}
		// False lets the list go on with its default release handling.
		return false;
	}
	
	public ListView getListView(){
		return this.listView;
	}
	
	public void enableOverscroll(){
		this.listView.overscrollEnabled = true;
	}
	
	public void hideLoading(){
		this.footerProgress.setVisibility(View.GONE);
	}
	
	public void showFooter(){
		this.footerLayout.setVisibility(View.VISIBLE);
		this.footerText.setVisibility(View.VISIBLE);
		this.footerProgress.setVisibility(View.VISIBLE);
		// Also re-arms hasMore with a bottom position of 1.
		this.setHasMore(true, 1);
	}
}
