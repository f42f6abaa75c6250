package com.CaltaTor.Activity;

import android.view.View;

import com.CaltaTor.e.AppContext;

class AHtmlCloseListener implements View.OnClickListener {

    final AHtmlActivity activity;

    AHtmlCloseListener(AHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Resets the main activity's pendingTab to 0 before this page closes.
        AppContext.mainActivity.pendingTab = 0;
        activity.finish();
    }

}
