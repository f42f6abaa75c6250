/*
 * Worker thread that triggers the week pager's backward update. The message it posts carries no
 * fields, so backwardHandler acts on the message's arrival alone.
 */
package com.CaltaTor.WeekViewPager;

import android.os.Message;

//使用一个新线程来请求负向视图更新
class BackwardRequestThread extends Thread {
    final WeekPagerView weekView;

    BackwardRequestThread(WeekPagerView weekView){
        super();
        this.weekView = weekView;
    }

    @Override
    public void run() {
        // Like PageRequestThread, this only posts a message; backwardHandler builds the pages on
        // the thread that created it.
        final Message msg = weekView.backwardHandler.obtainMessage();
        weekView.backwardHandler.sendMessage(msg);
    }

}
