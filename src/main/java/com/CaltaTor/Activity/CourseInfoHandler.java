/*
 * Switches CourseInfoActivity between its searching, result and not-found layouts according to the
 * code in each posted message, on the looper the handler was created on.
 */
package com.CaltaTor.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CourseInfoHandler extends Handler {
    final CourseInfoActivity activity;
    
    CourseInfoHandler(final CourseInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message msg) {   
        switch(msg.what){
          // Code 1 shows the searching layout. Code 2 hides it and shows the info layout, and code
          // 3 hides it and shows the not-found layout. Any other code changes nothing.
          case 1:
              activity.findingLayout.setVisibility(View.VISIBLE);     
              break;
          case 2:
              activity.findingLayout.setVisibility(View.GONE);
              activity.showInfoLayout.setVisibility(View.VISIBLE);
              break;
          case 3:
              activity.findingLayout.setVisibility(View.GONE);
              activity.noFindLayout.setVisibility(View.VISIBLE);
              break;
        }
    }
}
