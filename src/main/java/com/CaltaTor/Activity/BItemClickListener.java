package com.CaltaTor.Activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class BItemClickListener implements AdapterView.OnItemClickListener {
    final BActivity activity;
    
    BItemClickListener(final BActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2,
            final long arg3) {
        // Logs the clicked position under tag "onclick" and passes it to onMenuItemSelected.
        Log.i("onclick", arg2 + "");
        activity.onMenuItemSelected(arg2);
    }
}
