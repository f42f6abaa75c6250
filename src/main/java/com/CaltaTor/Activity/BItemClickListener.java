/*
 * Forwards a tap on a list item to the owning BActivity. It logs the tapped position under the
 * "onclick" tag, then passes that position to onMenuItemSelected.
 */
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
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        Log.i("onclick", position + "");
        activity.onMenuItemSelected(position);
    }
}
