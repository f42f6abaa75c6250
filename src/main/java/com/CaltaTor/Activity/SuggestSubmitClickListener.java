/*
 * Validates and sends the schedule-error form from SuggestActivity. Each failed check shows a
 * centered short toast with its own text and stops there. When all checks pass, the params are
 * built from the form and activity fields, the shared requester is created if absent, and
 * ScheduleErrorCallback handles the reply.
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
import com.CaltaTor.util.InputValidator;

import java.util.List;

/**
 * Sends a schedule-error report once three checks pass in order: the message is non-empty, the
 * contact is non-empty, and the contact passes InputValidator.isValidUserName.
 */
class SuggestSubmitClickListener implements View.OnClickListener {
    final SuggestActivity activity;
    
    SuggestSubmitClickListener(final SuggestActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String message = activity.scheduleErrorEdit.getText().toString().trim();
        String contact = activity.errorContactEdit.getText().toString().trim();
        // The checks stop at the first failure, so an empty message is reported even when the
        // contact is empty too.
        if (message.length() == 0) {
            final Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.message_message_null), Toast.LENGTH_SHORT);
            // The x offset is halved and the y offset doubled plus 100. For example, a default y
            // offset of 50 becomes 200.
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() * 2 + 100);
            toast.show();
        } else if (contact.length() == 0) {
            final Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.txt_contact_scheduleErrorNull), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() * 2 + 100);
            toast.show();
        } else if(!InputValidator.isValidUserName(contact)) {
            final Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.login_message_errorUserName), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() * 2 + 100);
            toast.show();
        } else {
            final ResultCallback callback = new ScheduleErrorCallback(this);
            final String url = ApiUrls.feedbackSendUrl;
            // Params carry contact, phone number, message, school year, term, student number, user key and
            // device model.
            final List params = ApiUrls.buildFeedbackParams(contact, activity.phoneNumber, message, activity.schoolYear,
                    activity.term, activity.studentNo, AppContext.getSettingsStore(activity).getVersionCode(),
                    DeviceInfo.getDeviceModel());
            // requestHelper is created lazily and kept in AppContext, so every submit after the
            // first reuses one HttpRequester.
            if (AppContext.requestHelper == null) {
                AppContext.requestHelper = new HttpRequester();
            }
            // ApiResponse.class is the reply type handed to the requester along with the request
            // title, wait text and icon.
            AppContext.requestHelper.sendRequest(activity, url, params, callback, true, activity.getResources()
                    .getString(R.string.request), activity
                    .getResources().getString(R.string.messge_tip_wait),
                    R.drawable.icon, ApiResponse.class);
        }
    }
}
