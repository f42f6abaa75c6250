/*
 * Reports a schedule error through the activity held by the owning submit listener. The result
 * payload is ignored.
 */
package com.CaltaTor.Activity;

import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ResultCallback;

class ScheduleErrorCallback implements ResultCallback {
    final SuggestSubmitClickListener owner;

    ScheduleErrorCallback(SuggestSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ApiResponse result) {
        owner.activity.sendMessage(R.string.return_scheduleError);
    }
}
