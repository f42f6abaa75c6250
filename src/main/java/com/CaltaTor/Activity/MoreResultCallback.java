/*
 * Handles a server response for EActivity: its data is passed to AppContext.sendUpdateMessage only
 * when the result text contains "Success"; other results are dropped without notice.
 */
package com.CaltaTor.Activity;

import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ResultCallback;
import com.CaltaTor.e.AppContext;

class MoreResultCallback implements ResultCallback {
  final EActivity activity;

  MoreResultCallback(EActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(ApiResponse response) {
    if (response.getResult().contains("Success")) {
      AppContext.sendUpdateMessage(response.getData());
    }

  }
}
