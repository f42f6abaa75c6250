/*
 * Caches the three text views of one contact row, looked up once from the row view, so
 * UsePhoneAdapter can refill them from a ContactInfo through bind without calling findViewById
 * again for every row.
 */
package com.CaltaTor.Activity;

import android.view.View;
import android.widget.TextView;

import com.CaltaTor.model2.ContactInfo;

// Holder
class ContactViewHolder {
  public TextView nameView;
  public TextView describleView;
  public TextView phoneNumView;
  final UsePhoneAdapter owner;

  public ContactViewHolder(UsePhoneAdapter owner, View view) {
	this.owner=owner;
	nameView = (TextView) view.findViewById(R.id.txt_name);
    describleView = (TextView) view.findViewById(R.id.txt_describle);
    phoneNumView = (TextView) view.findViewById(R.id.txt_phoneNum);
  }

  // view填充数据
  public void bind(final ContactInfo info) {
	nameView.setText(info.getName());
	describleView.setText(info.getDescrible());
    phoneNumView.setText(info.getPhoneNum());
  }
}
