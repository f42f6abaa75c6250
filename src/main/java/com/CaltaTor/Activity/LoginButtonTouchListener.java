/*
 * Swaps the login button's background as a touch goes down (btn_login_02) and back to btn_login_01
 * when it ends or is cancelled.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

class LoginButtonTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    LoginButtonTouchListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_UP ){
            v.setBackgroundResource(R.drawable.btn_login_01);
        } else if(event.getAction() ==MotionEvent.ACTION_DOWN ){
            v.setBackgroundResource(R.drawable.btn_login_02);
        } else if(event.getAction() ==MotionEvent.ACTION_CANCEL){
            v.setBackgroundResource(R.drawable.btn_login_01);
        }
        // Returning false leaves the touch unconsumed, so the view's own press and click handling
        // still run.
        return false;
    }
}
