/*
 * Switches the TsblGalleryActivity between its waiting, error and image states on the handler's
 * thread, keyed by msg.what; for case 1 the image must already be stored in activity.bitmap before
 * the message is posted.
 */
package com.CaltaTor.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TsblGalleryHandler extends Handler {
  final TsblGalleryActivity activity;

  TsblGalleryHandler(TsblGalleryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0: // 加载错误
        activity.waitLayout.setVisibility(View.VISIBLE);
        activity.waitText.setText(R.string.d_jiazaiError);
        activity.progressBar.setVisibility(View.GONE);

        break;
      case 1: // 加载完成刷新
        activity.waitLayout.setVisibility(View.GONE);
        activity.imageView.setVisibility(View.VISIBLE);
        activity.showImage(activity.bitmap);
        break;
      case 2: // 提示加载中
        activity.waitLayout.setVisibility(View.VISIBLE);
        activity.imageView.setVisibility(View.GONE);
        break;

      // Any other code changes no view.
      default:
        break;
    }
    super.handleMessage(msg);
  }
}
