/*
 * Pages a DActivity's ScrollView: each touch checks whether the bottom of the content is within 30
 * pixels of the visible bottom and, if so, loads the next page.
 */
package com.CaltaTor.Activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class DScrollListener implements View.OnTouchListener {
  final DActivity activity;

  DScrollListener(DActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (activity.hasMore && !activity.loading) {
      ScrollView sv = (ScrollView) v;
      View view = sv.getChildAt(0);

      Log.i("滑动", (view.getMeasuredHeight() <= v.getScrollY() + v.getHeight() + 30) + "");

      // Example: content 2000 tall and view 800 tall trigger the load at scrollY 1170, since 1170
      // + 800 + 30 = 2000.
      if (view.getMeasuredHeight() <= v.getScrollY() + v.getHeight() + 30) {
        activity.postMessage(1);
        // 下一页
        activity.loadNextPage();

        activity.postMessage(0);
      }
    }
    return false;
  }

}
