/*
 * Fills one TsblInfo tile. bind keeps the item and view and attaches the activity's shared click
 * listener. It sets the image width to AppContext.getItemWidth() and its height to scaleValue of
 * that width with the item's w and h. Then it starts the image load and sets the title.
 */
package com.CaltaTor.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CaltaTor.model2.TsblInfo;
import com.CaltaTor.e.AppContext;

/**
 * Holds the image and title views of one TsblInfo item and routes its clicks to
 * activity.clickListener.
 */
class ItemViewHolder {
    public View itemView;
    public ImageView imageView;
    public TextView titleView;
    public TsblInfo item;
    final DActivity activity;
    
    ItemViewHolder(final DActivity activity) {
        this.activity = activity;
    }
    
    public void bind(final TsblInfo item, final View view) {
        this.item = item;
        this.itemView = view;
        itemView.setOnClickListener(activity.clickListener);
        // findViewById returns null when the view lacks tsbl_img or tsbl_txt, and the later
        // setLayoutParams or setText would then throw.
        imageView = (ImageView) view.findViewById(R.id.tsbl_img);
        titleView = (TextView) view.findViewById(R.id.tsbl_txt);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(AppContext.getItemWidth(), AppContext
            .scaleValue(AppContext.getItemWidth(), item.getW(), item.getH())));
        AppContext.imageCache.displayImage(item.getUrl(), imageView, null);
        titleView.setText(item.getTitile());
    }
}
