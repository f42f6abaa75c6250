package com.CaltaTor.Activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.CaltaTor.e.AppContext;

class TsblGalleryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final TsblGalleryActivity activity;

  TsblGalleryLayoutListener(TsblGalleryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    // statusBarHeight is 0 until it is measured. If r.top is also 0, this
    // repeats on every layout pass.
    if (activity.statusBarHeight == 0) {
      Rect r = new Rect();
      activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
      activity.statusBarHeight = r.top; // 状态栏高度


      // Example: screenHeight 800 and top 38 give 800 - 38 - 50 = 712.
      activity.imageView.setParentHeight(AppContext.screenHeight - activity.statusBarHeight - 50);
      activity.imageView.setParentWidth(AppContext.screenWidth);
    }
  }
}
