/*
 * Opens TsblGalleryActivity with the clicked item's title and url as extras.
 */
package com.CaltaTor.Activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * 点击图片切换去图片详情
 */
class DTsblImageClickListener implements View.OnClickListener {
  final DActivity activity;

  DTsblImageClickListener(DActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Log.i("点击图片", v.getId() + "");
    Intent intent = new Intent(activity, TsblGalleryActivity.class);
    // The view id is used as an index into activity.items, so each image view's id must equal its
    // item's position.
    intent.putExtra("title", activity.items.get(v.getId())
        .getTitile());
    intent.putExtra("url", activity.items.get(v.getId()).getUrl());
    activity.startActivity(intent);
  }
}
