/*
 * Dispatches every click on the EActivity settings menu by view id. Some rows open other screens,
 * while others flip the image-loading switch, clear the image cache, start a version check, show
 * the logout dialog or kill the process. Ids that are not listed are ignored.
 */
package com.CaltaTor.Activity;

import android.content.Intent;
import android.view.View;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.util.ToastUtil;

class MoreClickListener implements View.OnClickListener {
  final EActivity activity;

  MoreClickListener(EActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.frame_suggest: // 意见反馈
        Intent toSuggest = new Intent(activity, SuggestActivity.class);
        activity.startActivity(toSuggest);
        break;
      case R.id.frame_exit: // 退出登录
        activity.showExitDialog();
        break;
      case R.id.frame_about: // 关于我们
        Intent toAbout = new Intent(activity, AboutActivity.class);
        activity.startActivity(toAbout);
        break;
      case R.id.frame_resetPwd: // 重设密码
        Intent toResetPwd = new Intent(activity,ResetMimaActivity.class);
        // REORDER_TO_FRONT brings an existing ResetMimaActivity forward from the back stack
        // instead of creating another one.
        toResetPwd.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(toResetPwd);
        break;
      case R.id.frame_zuomian: // 桌面工具
        Intent toDeskTool = new Intent(activity,ZuoMainActivity.class);
        activity.startActivity(toDeskTool);
        break;
      case R.id.frame_updateData: // 更新数据
        // With a saved password the user goes straight to ChooseScheduleActivity; without one,
        // LoginActivity is opened first.
        Intent intent =
            (AppContext.getSettingsStore(activity).hasPassword()) ? new Intent(activity,
                ChooseScheduleActivity.class) : new Intent(activity,
                LoginActivity.class);

        // loginFrom is a static field, so this value stays set for whichever code reads it next;
        // it is assigned even when ChooseScheduleActivity is the target.
        LoginActivity.loginFrom = "e_main";
        activity.startActivity(intent);
        break;
      case R.id.frame_imgcode: // 二维码开关
        // Flips the image-loading switch and shows stop when off, start when on.
        if (AppContext.isImageLoadingEnabled()) {
          AppContext.setImageLoadingEnabled(false);
          activity.imageLoadingSwitchText.setBackgroundResource(R.drawable.stop);
        } else {
          AppContext.setImageLoadingEnabled(true);
          activity.imageLoadingSwitchText.setBackgroundResource(R.drawable.start);
        }
        break;
      case R.id.frame_clearcode: // 清除缓存
        // The confirmation toast uses AppContext.currentActivity, not this activity, as its
        // context.
        AppContext.initImageCache();
        ToastUtil.showText(AppContext.currentActivity, activity
            .getResources().getString(R.string.txt_crealcode_success));
        break;
      case R.id.frame_newVerson: // 检查更新
        activity.checkNewVersion();
        break;
      case R.id.frame_userName: // 登录帐号
        Intent toLogin = new Intent(activity, LoginActivity.class);
        // loginFrom is blanked before the login screen is started.
        LoginActivity.loginFrom = "";
        toLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(toLogin);
        break;
      case R.id.frame_exitSystem: // 退出系统
        // killProcess ends this process at once, so System.exit after it normally does not get to
        // run.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        break;
    }
  }
}
