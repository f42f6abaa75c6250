package com.CaltaTor.Activity;

import android.content.Intent;

import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ResultCallback;
import com.CaltaTor.e.AppContext;

/**
 * Saves the registered account and opens the main screen, whatever the response holds.
 */
class RegisterLoginCallback implements ResultCallback {
  // 登录回调
  private final String userName;
  private final String password;
  private final String mobile;
  private final String schoolName;
  private final String schoolCode;
  final RegisterActivity activity;

  RegisterLoginCallback(RegisterActivity activity,String userName,
          String password,
          String mobile,
          String schoolName, String schoolCode) {
    this.activity = activity;
    this.userName = userName;
    this.password = password;
    this.mobile = mobile;
    this.schoolName = schoolName;
    this.schoolCode = schoolCode;
  }

  @Override
  public void onResult(ApiResponse response) {
    // 保存帐号信息
    AppContext.getSettingsStore(activity)
        .saveSchoolInfo(userName, password, mobile,
            schoolName, schoolCode, true);

    // 自动登录
    Intent intent = new Intent(activity, CaltaTorActivity.class);
    // REORDER_TO_FRONT brings an existing CaltaTorActivity forward instead of stacking a new
    // one.
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    // AppContext.mainActivity must be non-null here. The flags are set before startActivity.
    AppContext.mainActivity.pendingTab = 0;
    AppContext.userInfoChanged=true;
    AppContext.accountChanged=true;
    activity.startActivity(intent);
    // Finishing drops the register screen so back does not return to it.
    activity.finish();
  }
}
