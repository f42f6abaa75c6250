/*
 * Shows one remote image in a DragImageView under a title, with both the image address and the
 * title taken from the starting Intent. initViews reads the "title" and "url" extras, finds the
 * wait views and starts a TsblGalleryLoadThread built with this activity. sendMessage posts
 * what-codes to a TsblGalleryHandler. showImage puts a bitmap into the view, passes this activity
 * to the view and registers a layout listener on it.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.CaltaTor.e.AppContext;
import com.Velrevia.dragzoom.DragImageView;

public class TsblGalleryActivity extends Activity {

    private View backView;
    DragImageView imageView;
    TextView waitText;
    ProgressBar progressBar;
    LinearLayout waitLayout;
    private TextView titleView;
    Bitmap bitmap;

    String imageUrl;
    private String titleText;
    int statusBarHeight;
    private final int loadTimeout = 5000;
    boolean loaded = false;
    // 消息类型
    private final int msgSuccess = 1;
    private final int msgFail = 0;
    private final int msgLoading = 2;

    private TsblGalleryLoadThread imageLoader;
    private ViewTreeObserver layoutObserver;

    /**
     * 初始化视图
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.txt_toptitle);

        backView = findViewById(R.id.view_back);
        backView.setOnClickListener(new TsblGalleryCloseListener(this));
        backView.setOnTouchListener(new TsblGalleryTouchListener(this));

        waitLayout = (LinearLayout) findViewById(R.id.lin_wait);

        Intent intent = getIntent();
        // getExtras returns null when the Intent has no extras, so this page must be started with
        // a Bundle that holds "title" and "url".
        Bundle data = intent.getExtras();
        titleText = data.getString("title");
        imageUrl = data.getString("url");

        // 设置标题
        titleView.setText(titleText);

        imageView = (DragImageView) findViewById(R.id.div_main);

        // 等待加载时显示的相关组件
        waitText = (TextView) findViewById(R.id.txt_wait);
        progressBar = (ProgressBar) findViewById(R.id.pro_wait);

        // The loader starts last, after imageUrl and every view field are set.
        imageLoader = new TsblGalleryLoadThread(this);
        imageLoader.start();
    }

    // 处理函数
    private Handler handler = new TsblGalleryHandler(this);

    /**
     * 设置handler的参数及发送消息
     */
    public void sendMessage(int msgWhat) {
        // The handler is created with the instance, before onCreate, so it exists by the time the
        // loader starts. Each call sends a fresh Message that carries only what; msgSuccess,
        // msgFail and msgLoading hold 1, 0 and 2.
        Message msg = new Message();
        msg.what = msgWhat;
        handler.sendMessage(msg);
    }

    /**
     * 显示图片
     */
    public void showImage(Bitmap bitmap) {
        // Each call adds another global layout listener to the view's observer, which is kept in
        // layoutObserver.
        imageView.setImageBitmap(bitmap);
        imageView.setActivity(this);
        layoutObserver = imageView.getViewTreeObserver();
        layoutObserver.addOnGlobalLayoutListener(new TsblGalleryLayoutListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tsbl_show);

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            finish();
        }
        // Back is consumed, and only its first press finishes the page; other keys get the default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.currentActivity = this;
    }

}
