/*
 * Routes clicks on the three map text controls by view id. The school index control recenters the
 * map, my index starts location, and turn type toggles the map mode. Any other id falls through
 * the switch and does nothing.
 */
package com.CaltaTor.Activity;

import android.view.View;

class SchoolMapClickListener implements View.OnClickListener {

    final SchoolMapActivity activity;

    SchoolMapClickListener(SchoolMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.txt_schoolIndex:
                activity.centerMap();
                break;
            case R.id.txt_myIndex:
                activity.startLocation();
                break;
            case R.id.txt_turnType:
                activity.toggleMapMode();
                break;
        }
    }

}
