/*
 * Handles a TsblInfoResult for a DActivity: a null or empty list posts message 4; otherwise each
 * item's url is prefixed with ApiUrls.photoImageBaseUrl, the list replaces activity.items, the
 * image cache is refreshed and message 3 is posted.
 */
package com.CaltaTor.Activity;

import java.util.List;

import com.CaltaTor.model2.TsblInfo;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ResultCallback;
import com.CaltaTor.network.TsblInfoResult;

class DTsblLoadCallback implements ResultCallback {
  final DActivity activity;

  DTsblLoadCallback(DActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(ApiResponse response) {
    // The cast requires the response to be a TsblInfoResult; any other type throws
    // ClassCastException.
    List<TsblInfo> tsblItems = ((TsblInfoResult) response).getTsblInfos_l();
    if (tsblItems == null || tsblItems.size() <= 0) {
      activity.postMessage(4);
    } else {
      System.out.println("开始加载");
      activity.postMessage(5);
      for (TsblInfo item : tsblItems) {
        item.setUrl(ApiUrls.photoImageBaseUrl + item.getUrl());
      }
      activity.items = tsblItems;
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      activity.refreshCache(); // 刷新并缓存图片
      activity.postMessage(3);
      System.out.println("加载结束");
    }
  }
}
