/*
 * Swaps the back button's background between a pressed drawable on touch-down and the normal
 * drawable on release or cancel, without consuming the touch.
 */
package com.Velrevia.Pulldown;

import android.view.MotionEvent;
import android.view.View;

import com.CaltaTor.Activity.R;

class BackButtonTouchListener implements View.OnTouchListener {
	final PullDownActivity activity;

	BackButtonTouchListener(PullDownActivity activity){
	    this.activity = activity;
	}

	//按下和抬起时切换返回按钮的背景
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
	    if (ev.getAction() == MotionEvent.ACTION_UP) {
	        v.setBackgroundResource(R.drawable.btn_doback);
	    } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	        v.setBackgroundResource(R.drawable.btn_doback_02);
	    } else if (ev.getAction() == MotionEvent.ACTION_CANCEL){
	        v.setBackgroundResource(R.drawable.btn_doback);
	    }

	    // Returning false lets the view go on handling the touch, so its click listener still runs
	    // on release.
	    return false;
	}
}
