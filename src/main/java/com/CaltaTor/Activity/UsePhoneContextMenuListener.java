/*
 * Builds the long-press menu for UsePhoneActivity with a call item (id 0) and a save item (id 1),
 * both in group 0 with order 0, so they keep insertion order. Whatever handles the chosen item
 * must match on those ids.
 */
package com.CaltaTor.Activity;

import android.view.ContextMenu;
import android.view.View;

class UsePhoneContextMenuListener implements View.OnCreateContextMenuListener {
    final UsePhoneActivity activity;

    UsePhoneContextMenuListener(final UsePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
            final ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, R.string.callphone);
        menu.add(0, 1, 0, R.string.savephone);
    }
}
