/*
 * Shows TsblInfo items as cards split across two columns and reveals them one page of six at a
 * time. reloadItems chooses the list source, recomputes the page count and loads the first page.
 * loadNextPage appends the next page and updates hasMore and the wait indicator. requestData
 * fetches items from the server through the shared request helper. refreshCache writes the list to
 * AppContext.localStore and recomputes the counters without touching any views. The list is
 * dropped in onPause and rebuilt in onResume, and the back key uses the same two-press exit
 * counter as the tab host.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.model2.TsblInfo;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.network.HttpRequester;
import com.CaltaTor.network.TsblInfoResult;

import java.util.ArrayList;
import java.util.List;

public class DActivity extends Activity {
	// 同步数据按钮
	private View updateButton;
	// 未更新布局、已更新布局
	LinearLayout waitUpdateLayout, contentLayout;
	private LayoutInflater inflater;
	LinearLayout leftColumn, rightColumn;
	private LinearLayout waitLayout;
	ScrollView scrollView;
	ProgressBar progressBar;
	TextView moreText;
	// 列表
	List<TsblInfo> items;
	// 每次加载数、列表项总数、共几页、已加载页数
	private final int pageSize = 6;
	/**
	 * itemCount, pageCount and loadedPages are recomputed together in reloadItems and
	 * refreshCache; loadedPages counts the pages already added to the columns.
	 */
	private int itemCount = 0, pageCount = 0;
	private int loadedPages = 0;
	// 是否还有更多、是否正在加载
	boolean hasMore = true, loading = false;
	private final int moreTextRes = R.string.d_more, loadingTextRes = R.string.d_jiazai;

	boolean requesting = false;

	public View.OnClickListener clickListener = new DTsblImageClickListener(this);

	private Handler handler = new DActivityHandler(this);

	public View buildItemView(int pos) {
		// 取对象
		TsblInfo item = items.get(pos);
		// Inflated without a parent, so layout params are set explicitly below: full width,
		// wrapped height and a 15 px bottom margin.
		View itemLayout = inflater.inflate(R.layout.tsbl_item, null);
		// 添加ID
		itemLayout.setId(pos);
		ItemViewHolder viewHolder = new ItemViewHolder(this);
		viewHolder.bind(item, itemLayout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 15);
		itemLayout.setLayoutParams(params);
		return itemLayout;
	}

	public void bindViews() {
		waitUpdateLayout = (LinearLayout) findViewById(R.id.lin_wait_update);
		contentLayout = (LinearLayout) findViewById(R.id.lin_show);

		updateButton = findViewById(R.id.btn_update);
		updateButton.setOnClickListener(new DActivityUpdateClickListener(this));
		updateButton.setOnTouchListener(new DayTouchListener(this));
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		leftColumn = (LinearLayout) findViewById(R.id.lin_zuo);
		rightColumn = (LinearLayout) findViewById(R.id.lin_you);
		waitLayout = (LinearLayout) findViewById(R.id.lin_wait);
		progressBar = (ProgressBar) findViewById(R.id.pro_jiazai);
		moreText = (TextView) findViewById(R.id.txt_more);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		scrollView.setOnTouchListener(new DScrollListener(this));
		waitLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/*
	 * 重新加载数据
	 */
	public void reloadItems() {
		// Handler messages 1 and 0 bracket the rebuild.
		postMessage(1);
		// Scrolls back to the top and empties both columns before paging restarts at page 0.
		scrollView.scrollTo(0, 0);
		leftColumn.removeAllViewsInLayout();
		rightColumn.removeAllViewsInLayout();
		// Source order is the in-memory list, then the local store, then an empty list, so
		// the count arithmetic below never sees null.
		if (items == null) {
			items = AppContext.localStore.getItems();

		}
		if (items == null) {
			items = new ArrayList<TsblInfo>();
		}
		itemCount = items.size();
		pageCount = 0;
		loadedPages = 0;

		// Ceiling division: 13 items at 6 per page gives 13/6 = 2, plus 1 for the remainder, so 3
		// pages. With 0 items there are 0 pages, and loadNextPage then hides the wait layout.
		pageCount = itemCount / pageSize;
		if (itemCount % pageSize > 0) {
			pageCount++;
		}
		Log.i("一共多少页", itemCount + " , " + pageCount);

		loadNextPage();
		postMessage(0);
	}

	/*
	 * 向主消息队列发送一个消息
	 */
	public void postMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	/**
	 * 重新刷新缓存
	 * */
	public void refreshCache() {
		// Replaces the stored items with the current list; items must be non-null here.
		AppContext.localStore.clearItems();
		AppContext.localStore.saveItems(items);
		itemCount = items.size();
		pageCount = 0;
		loadedPages = 0;

		pageCount = itemCount / pageSize;
		if (itemCount % pageSize > 0) {
			pageCount++;
		}
		Log.i("一共多少页", itemCount + " , " + pageCount);
	}

	/*
	 * 加载下一页
	 * 
	 * 注意，这里有两种情况： 1.还有更多数据可加载 2.没有更多数据
	 */
	public void loadNextPage() {
		// loading is true only while this synchronous call runs.
		loading = true;

		Log.i("加载", loadedPages + "");
		if (loadedPages < pageCount) {
			// Continuing the 13-item example, page index 1 starts at 6 and adds items 6 to 11. The
			// last page adds only item 12, because index stops at itemCount.
			int startIndex = loadedPages * pageSize;
			for (int num = 0, index = startIndex; num < pageSize && index < itemCount; num++, index++) {

				// Odd indexes go to the right column and even ones to the left, so items 6, 8 and
				// 10 land on the left and 7, 9 and 11 on the right.
				if (index % 2 == 1) {
					rightColumn.addView(buildItemView(index));
				} else {
					leftColumn.addView(buildItemView(index));
				}
			}
			loadedPages++;
			waitLayout.setVisibility(View.VISIBLE);
			hasMore = true;
		} else {
			// Once no page is left, further calls only keep hasMore false and the wait layout
			// hidden.
			hasMore = false;
			waitLayout.setVisibility(View.GONE);
		}
		loading = false;
	}

	/**
	 * 请求数据
	 */
	public void requestData() {
		DTsblLoadCallback updateCallback;
		String photoUrl;
		List photoParams;

		// requesting is set before the request is sent.
		requesting = true;
		updateCallback = new DTsblLoadCallback(this);
		photoUrl = ApiUrls.photoUrl;
		photoParams = ApiUrls.buildSchoolIdParams(AppContext.getBlankText());
		if (AppContext.requestHelper == null) {
			AppContext.requestHelper = new HttpRequester();
		}
		// Sends with AppContext.currentActivity as the context; onResume sets that to this screen
		// while it is shown.
		AppContext.requestHelper.sendRequest(AppContext.currentActivity, photoUrl, photoParams, updateCallback, true,
				AppContext.currentActivity.getResources().getString(R.string.request),
				AppContext.currentActivity.getResources().getString(R.string.messge_tip_wait), R.drawable.icon,
				TsblInfoResult.class);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.d_main);
		bindViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The first back press shows a hint and sets exitCount to 1. A second press ends the
			// process, unless a tab change or the main activity's onStart has reset the counter in
			// between.
			if (CaltaTorActivity.exitCount < 1) {
				Toast.makeText(this, getResources().getString(R.string.message_back), Toast.LENGTH_SHORT).show();
				CaltaTorActivity.exitCount++;
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops the list and its entries when the screen leaves the foreground.
		items.clear();
		items = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext.currentActivity = this;
		// 3 is the index that CaltaTorActivity.selectTab maps to "D_TAB", so the main activity
		// reopens on this tab.
		AppContext.mainActivity.pendingTab = 3;
		// accountChanged forces a reload and is then cleared. Because onPause nulls the list, the
		// else branch also reloads on every resume after a pause.
		if (AppContext.accountChanged) {
			reloadItems();
			AppContext.accountChanged = false;
		} else {
			if (items == null || items.size() == 0) {
				reloadItems();
			}
		}
	}

}
