/*
 * Swaps a view's background drawable as it is touched: the pressed image on ACTION_DOWN and the
 * normal image on ACTION_UP or ACTION_CANCEL.
 */
package com.Velrevia.Pulldown;

import android.view.MotionEvent;
import android.view.View;

import com.CaltaTor.Activity.R;

class ButtonTouchListener implements View.OnTouchListener {
    final ItemShowActivity activity;

    ButtonTouchListener(ItemShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            v.setBackgroundResource(R.drawable.btn_doback);

        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The pressed image.
            v.setBackgroundResource(R.drawable.btn_doback_02);

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cancel restores the normal image like ACTION_UP, so the button never stays pressed.
            v.setBackgroundResource(R.drawable.btn_doback);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // click detection, still runs.
        return false;
    }
}
