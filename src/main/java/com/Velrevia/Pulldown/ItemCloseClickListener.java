/*
 * Click listener that finishes the held ItemShowActivity, so a tap on its view closes that screen.
 */
package com.Velrevia.Pulldown;

import android.view.View;

class ItemCloseClickListener implements View.OnClickListener {
    final ItemShowActivity activity;

    ItemCloseClickListener(ItemShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
