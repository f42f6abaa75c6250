/*
 * Gives each EActivity menu row a pressed look by choosing one of three background pairs by view
 * id. It applies the pressed image on down and the normal image on up or cancel.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

class MoreTouchListener implements View.OnTouchListener {
  final EActivity activity;

  MoreTouchListener(EActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Both ids stay 0 for a view that is not in the switch, and setBackgroundResource(0) removes
    // the background, so an unlisted row loses its background on down, up or cancel.
    int normalResId = 0, pressedResId = 0;
    switch (v.getId()) {
      case R.id.frame_suggest: // 意见反馈
      case R.id.frame_exit: // 退出登录
      case R.id.frame_about: // 关于我们
        normalResId = R.drawable.more_04;
        pressedResId = R.drawable.more_04_2;
        break;
      case R.id.frame_resetPwd: // 重设密码
      case R.id.frame_updateData: // 更新数据
      case R.id.frame_imgcode: // 二维码开关
      case R.id.frame_clearcode: // 清除缓存
      case R.id.frame_exitSystem: // 退出系统
        normalResId = R.drawable.more_02;
        pressedResId = R.drawable.more_02_2;
        break;
      case R.id.frame_zuomian: // 桌面工具
      case R.id.frame_newVerson: // 检查更新
      case R.id.frame_userName: // 登录帐号
        normalResId = R.drawable.more_03;
        pressedResId = R.drawable.more_03_2;
        break;
    }

    if (event.getAction() == MotionEvent.ACTION_UP) {
      v.setBackgroundResource(normalResId);
    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
      v.setBackgroundResource(pressedResId);
    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
      v.setBackgroundResource(normalResId);
    }
    // False keeps the event unconsumed, so click handling still runs.
    return false;
  }
}
