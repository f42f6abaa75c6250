/*
 * Takes the used-phone list from a PhoneListResult. A non-empty list becomes
 * UsePhoneActivity.contacts, message 1 is sent for a refresh, and UsedPhonesSaveThread gets the
 * list on a background thread. A null or empty list sends message 0 instead.
 */
package com.CaltaTor.Activity;

import com.CaltaTor.model2.ContactInfo;
import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.PhoneListResult;
import com.CaltaTor.network.ResultCallback;

import java.util.List;

class UsedPhonesResponseCallback implements ResultCallback {
    final UsePhoneActivity activity;

    UsedPhonesResponseCallback(final UsePhoneActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onResult(final ApiResponse response) {
        final List<ContactInfo> usedPhones = ((PhoneListResult) response).getUsedPhones_l();
        if (usedPhones != null && usedPhones.size() > 0) {
            System.out.println("开始加载");
            // contacts is set before sendMessage(1), so the refresh sees the new list. The save
            // thread is given the same list object.
            activity.contacts = usedPhones;
            activity.sendMessage(1);
            new UsedPhonesSaveThread(activity, usedPhones).start();
            System.out.println("加载结束");
        } else {
            activity.sendMessage(0);
        }
        // loading is cleared on both paths, so a later load click starts another sync.
        activity.loading = false;
    }
}
