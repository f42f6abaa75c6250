/*
 * Submits the general opinion form. An empty trimmed message shows a centered toast and stops.
 * Otherwise phone number, message, contact, version code and device model go to the opinion URL
 * through the shared AppContext.requestHelper, and SuggestSuccessCallback handles the reply.
 */
package com.CaltaTor.Activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.network.HttpRequester;
import com.CaltaTor.network.ResultCallback;
import com.CaltaTor.e.AppContext;
import com.CaltaTor.e.DeviceInfo;

import java.util.List;

class OpinionSubmitClickListener implements View.OnClickListener {
    final SuggestActivity activity;
    
    OpinionSubmitClickListener(final SuggestActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        String message = activity.messageEdit.getText().toString().trim();
        // Only the message is required, so an empty contact is sent as an empty string.
        if (message.length() == 0) {
            final Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.message_message_null),
                    Toast.LENGTH_SHORT);
            // The toast's default x offset is halved and its y offset doubled plus 100. For
            // example, a default y offset of 64 becomes 228.
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
                    toast.getYOffset() * 2 + 100);
            toast.show();
        } else {
            String contact = activity.contactEdit.getText().toString().trim();
            final ResultCallback callback = new SuggestSuccessCallback(this);
            final String url = ApiUrls.opinionSendUrl;
            final List params = ApiUrls.buildOpinionParams(activity.phoneNumber, message, contact,
                    AppContext.getSettingsStore(activity).getVersionCode(),
                    DeviceInfo.getDeviceModel());
            // The requester is created lazily and kept in AppContext, so later submits from any
            // screen reuse the same instance.
            if (AppContext.requestHelper == null) {
                AppContext.requestHelper = new HttpRequester();
            }
            AppContext.requestHelper.sendRequest(activity, url, params, callback, true, activity.getResources()
                    .getString(R.string.request), activity
                    .getResources().getString(R.string.messge_tip_wait),
                    R.drawable.icon, ApiResponse.class);
        }
    }
}
