/*
 * Reacts to a successful opinion submit by asking the owner listener's SuggestActivity to send
 * R.string.success_opinion. The response body is not read.
 */
package com.CaltaTor.Activity;

import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ResultCallback;

class SuggestSuccessCallback implements ResultCallback {
    final OpinionSubmitClickListener owner;

    SuggestSuccessCallback(final OpinionSubmitClickListener owner){
        this.owner = owner;
    }
    
    @Override
    public void onResult(final ApiResponse response) {
        owner.activity.sendMessage(R.string.success_opinion);
    }
}
