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
    // pageIndex holds the status bar height; 0 means not measured yet. If r.top is also 0, this
    // repeats on every layout pass.
    if (activity.pageIndex == 0) {
      Rect r = new Rect();
      activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
      activity.pageIndex = r.top; // 状态栏高度


      // Example: screenHeight 800 and top 38 give 800 - 38 - 50 = 712.
      activity.imageView.setParentHeight(AppContext.screenHeight - activity.pageIndex - 50);
      activity.imageView.setParentWidth(AppContext.screenWidth);
    }
  }
}
