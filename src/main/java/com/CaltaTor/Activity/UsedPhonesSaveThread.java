/*
 * Background saver for the used-phones list: run replaces the contents of the app-wide local store
 * with the list given to the constructor.
 */
package com.CaltaTor.Activity;

import com.CaltaTor.model2.ContactInfo;
import com.CaltaTor.e.AppContext;

import java.util.List;

/**
 * Worker thread that clears the stored contacts first, then saves the given contacts off the
 * UI thread.
 */
class UsedPhonesSaveThread extends Thread {
    final UsePhoneActivity activity;
    
    private List<ContactInfo> usedPhones = null;

    public UsedPhonesSaveThread(final UsePhoneActivity activity, final List usedPhones) {
        this.activity = activity;
        this.usedPhones = usedPhones;
    }

    @Override
    public void run() {
        // Clearing first makes the save a replacement rather than an append.
        AppContext.localStore.clearContacts();
        AppContext.localStore.saveContacts(this.usedPhones);
    }
}
