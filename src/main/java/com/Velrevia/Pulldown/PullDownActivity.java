/*
 * Lists the news of one type id. onCreate binds the title, the back button and the PullDownView,
 * then initData reads the title and typeId from the extras, attaches a NewsAdapter over newsList
 * and starts the first load on a worker thread. Refresh and load-more callbacks from PullDownView
 * each start a new thread. On that path RefreshTask resets pageId to -1 and calls requestNews with
 * code 1. requestNews sends the request through AppContext.requestHelper with a NewsLoadCallback,
 * and errors go to messageHandler as toast messages. Tapping a row hands the item to
 * ItemShowActivity and opens it.
 */
package com.Velrevia.Pulldown;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.CaltaTor.Activity.R;
import com.CaltaTor.model2.NewsItem;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.network.HttpRequester;
import com.CaltaTor.network.NewsResult;
import com.CaltaTor.e.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉列表活动
 */
public class PullDownActivity extends Activity implements
        AdapterView.OnItemClickListener, PullDownListener {
	private View backView;
	private TextView titleView;
    /**
     * String resource id of the screen title, read from the extras and forwarded to
     * ItemShowActivity as topTitle.
     */
    private int titleId;
    private ListView listView;
    
    NewsAdapter adapter;

    PullDownView pullDownView;
    //新闻类型id
    String typeId;
    //类型下总的资讯列表
    List<NewsItem> newsList = new ArrayList<NewsItem>();
    //当前页号
    Integer pageId = -1;
    
    Handler listHandler = new ListUpdateHandler(this);
    
    //载入的资讯列表
    List<NewsItem> loadedNews = new ArrayList<NewsItem>();
    
    private Handler messageHandler = new ToastDialogHandler(this);
    
    /**
     * Called from worker threads such as RefreshTask's. The caller's text goes into the bundle
     * under key msg, and the caller's code goes into what.
     */
    final void sendMessage(String msg, int what) {
        Message message = new Message();
        message.what = what;
        Bundle data = new Bundle();
        data.putString("msg", msg);
        message.setData(data);
        // Looper.prepare binds a looper to the calling thread, and Android allows this only once
        // per thread.
        Looper.prepare();
        messageHandler.sendMessage(message);
    }
    
    /**
     * loadedNews is replaced before the request is sent. The callback gets messageWhat to tell
     * which load it serves; RefreshTask passes 1.
     */
    final void requestNews(String plateId, Integer page, int messageWhat){
    	loadedNews = new ArrayList<NewsItem>();
    	NewsLoadCallback callback = new NewsLoadCallback(this, messageWhat);
        try
        {
            String url = ApiUrls.newsUrl;
            // The page number is turned into a string by concatenation, so -1 is sent as "-1".
            List params = ApiUrls.buildNewsParams(AppContext.getBlankText(),
                    plateId,
                    "" + page);
            // The shared requester is created on first use and reused by later requests.
            if (AppContext.requestHelper == null) {
                AppContext.requestHelper = new HttpRequester();
            }
            // Relies on AppContext.currentActivity for the context and the dialog strings, so
            // onResume must already have set it. An exception is printed and ends the load as an
            // error toast.
            AppContext.requestHelper.sendRequest(
            		AppContext.currentActivity,
                    url,
                    params,
                    callback,
                    false,
                    AppContext.currentActivity.getResources()
                            .getString(R.string.request),
                    AppContext.currentActivity
                            .getResources()
                            .getString(
                                    R.string.messge_tip_wait),
                    R.drawable.icon,
                    NewsResult.class);
        }
        catch (Exception e)
        {

            e.printStackTrace();
            // Sends code 0, the same code RefreshTask uses for the no-network message.
            sendMessage(getResources().getString(R.string.webErrorLong), 0);
        }
    }
    
    /**
     * The first load runs off the UI thread, so onCreate returns without waiting for the network.
     */
    private void startLoading() {
        Thread thread = new Thread(new LoadDataRunnable(this));
        thread.start();
    }
    
    @Override
    public void onRefresh() {
		// Each pull starts a new thread, so the network request never blocks the UI thread.
		Thread thread = new Thread(new RefreshTask(this));
        thread.start();
	}
    
    @Override
    public void onLoadMore() {
        Thread thread = new Thread(new LoadMoreRunnable(this));
        thread.start();
	}

    public void initViews()
    {
    	titleView = (TextView) this.findViewById(R.id.txt_title);
        backView = this.findViewById(R.id.view_back);
        backView.setOnClickListener(new CloseClickListener(this));
        backView.setOnTouchListener(new BackButtonTouchListener(this));

        pullDownView = (PullDownView) this.findViewById(R.id.pull_down_view);
        // Replaces PullDownView's do-nothing default listener, so pulls and footer taps now reach
        // onRefresh and onLoadMore here.
        pullDownView.setPullDownListener(this);
        
        listView = pullDownView.getListView();
        listView.setOnItemClickListener(this);
    }
    
    public void initData()
    {
        Bundle bundle = this.getIntent().getExtras();
        titleId = bundle.getInt("title");
        typeId = bundle.getString("typeId");
        this.titleView.setText(titleId);

        // The adapter gets the same newsList instance that onItemClick indexes into.
        adapter = new NewsAdapter(this, newsList);
        listView.setAdapter(adapter);
        // Must come after setAdapter, because setHasMore(true, …) reaches
        // ScrollOverListView.setBottomPosition, which throws when the list has no adapter.
        pullDownView.setHasMore(true, 1);
        pullDownView.showFooter();
        pullDownView.enableOverscroll();
        // showFooter leaves the footer progress bar visible, so it is hidden here until a
        // load-more starts.
        pullDownView.hideLoading();
        startLoading();
    }

    /** 命令初始化 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pulldown);
        initViews();
        initData();
    }

    /**
     * 事件：列表哪一个条目被点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(this, ItemShowActivity.class);
        // position counts the pull-down header row that ScrollOverListView adds first, so position
        // 1 maps to newsList index 0.
        ItemShowActivity.currentNews = newsList.get(position - 1);
        intent.putExtra("topTitle", titleId);
        this.startActivity(intent);
    }

    /**
     * 处理系统物理按键 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated back press finishes. Back is consumed; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            this.finish();
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* 设置上下文实例 */
        AppContext.currentActivity = this;
    }
}
