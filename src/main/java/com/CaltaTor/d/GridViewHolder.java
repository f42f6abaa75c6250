/*
 * Holds the icon and label views of one grid cell.
 */
package com.CaltaTor.d;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {
    ImageView icon;
    TextView label;
}
