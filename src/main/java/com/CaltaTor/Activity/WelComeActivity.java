/*
 * Shows the welcome screen while two threads built with this activity run, one for the splash time
 * and one for startup loading. onCreate stores the screen size in AppContext before it starts
 * them. jumpTo opens the next page, finishes this one and starts AppContext's widget thread.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;

import com.CaltaTor.e.AppContext;

/**
 * 程序欢迎介绍界面
 */
public class WelComeActivity extends Activity {

    final long delayMillis = 1500; // 延时1.5秒
    private Thread splashThread = new SplashThread(this);
    private Thread loadThread = new WelComeStartupThread(this);
    boolean splashDone = false; // 是否等待加载界面完成
    boolean loadDone = false; // 是否初始化数据完成

    /**
     * 跳转界面
     */
    public void jumpTo(Class<?> target) {
        Intent intent = new Intent(this, target);
        startActivity(intent);
        finish();
        // The widget thread is started only after startActivity and finish have been called.
        AppContext.startWidgetThread();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.welcome);

        Display display = getWindow().getWindowManager().getDefaultDisplay();

        // 获取屏幕宽度
        AppContext.screenWidth = display.getWidth();
        // 获取屏幕高度
        AppContext.screenHeight = display.getHeight();

        // The screen width and height are already stored in AppContext when either thread starts.
        splashThread.start();
        loadThread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // super.onKeyDown is not called for Back, so Back is not passed to the default handling
            // here; every other key is.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.currentActivity = this;
    }

}
