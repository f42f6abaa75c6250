/*
 * Backs a list with the activity's contacts list, read live on every call. Each row gets a freshly
 * inflated item view, filled through ContactViewHolder.
 */
package com.CaltaTor.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class UsePhoneAdapter extends BaseAdapter {

    final UsePhoneActivity activity;

    UsePhoneAdapter(UsePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used, so every call inflates a new view instead of reusing one that
        // scrolled off screen.
        View usePhoneItem = activity.inflater.inflate(R.layout.c_usephone_item, null);
        ContactViewHolder contactViewHolder = new ContactViewHolder(this, usePhoneItem);
        contactViewHolder.bind(activity.contacts.get(position));

        return usePhoneItem;
    }

}
