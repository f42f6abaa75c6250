/*
 * Posts a forward page request to forwardHandler from a new thread, so the page building itself
 * runs on the handler's thread.
 */
package com.CaltaTor.WeekViewPager;

import android.os.Message;

//使用一个新线程来请求视图更新
class PageRequestThread extends Thread {
    final WeekPagerView weekView;

    PageRequestThread(WeekPagerView weekView){
        super();
        this.weekView = weekView;
    }

    @Override
    public void run() {
        final Message msg = weekView.forwardHandler.obtainMessage();
        weekView.forwardHandler.sendMessage(msg);
    }

}
