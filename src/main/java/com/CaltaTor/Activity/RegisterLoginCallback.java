/*
 * Completes registration once the login request answers. It saves the school and account details,
 * sets the userInfoChanged and accountChanged flags, sets the main activity's pending tab to 0,
 * then brings CaltaTorActivity forward and closes the register screen.
 */
package com.CaltaTor.Activity;

import android.content.Intent;

import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ResultCallback;
import com.CaltaTor.e.AppContext;

class RegisterLoginCallback implements ResultCallback {
  // 登录回调
  private final String schoolName;
  private final String schoolId;
  private final String stuNo;
  private final String userName;
  private final String password;
  final RegisterActivity activity;

  /**
   * The five values are captured at construction because the response itself is never read; they
   * are exactly what gets saved.
   */
  RegisterLoginCallback(RegisterActivity activity,String schoolName,
          String schoolId,
          String stuNo,
          String userName, String password) {
    this.activity = activity;
    this.schoolName = schoolName;
    this.schoolId = schoolId;
    this.stuNo = stuNo;
    this.userName = userName;
    this.password = password;
  }

  @Override
  public void onResult(ApiResponse response) {
    // 保存帐号信息
    AppContext.getSettingsStore(activity)
        .saveSchoolInfo(schoolName, schoolId, stuNo,
            userName, password, true);

    // 自动登录
    Intent intent = new Intent(activity, CaltaTorActivity.class);
    // REORDER_TO_FRONT brings an existing CaltaTorActivity forward instead of stacking a new
    // one.
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    AppContext.mainActivity.pendingTab = 0;
    AppContext.userInfoChanged=true;
    AppContext.accountChanged=true;
    activity.startActivity(intent);
    // finish removes the register screen, so pressing back from the main screen does not return to
    // it.
    activity.finish();
  }
}
