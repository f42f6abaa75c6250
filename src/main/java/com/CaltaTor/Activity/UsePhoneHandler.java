/*
 * Applies UI updates for UsePhoneActivity from posted codes. Code 0 shows a no-data toast on
 * AppContext.currentActivity, and code 1 tells contactAdapter its data changed so the list
 * redraws.
 */
package com.CaltaTor.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.CaltaTor.e.AppContext;

class UsePhoneHandler extends Handler {
    final UsePhoneActivity activity;
    
    UsePhoneHandler(final UsePhoneActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(AppContext.currentActivity, R.string.d_update_nodata, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                activity.contactAdapter.notifyDataSetChanged();
                break;
        }
        // Other codes reach only the base Handler call.
        super.handleMessage(msg);
    }
}
