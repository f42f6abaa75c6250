/*
 * Fills a grid from two parallel arrays of resource ids, with one cell for each entry of iconIds.
 * Each cell is inflated from mygrid_item, and a recycled cell keeps its GridViewHolder as its tag.
 */
package com.CaltaTor.d;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaltaTor.Activity.R;

public class ImageGridAdapter extends BaseAdapter{
	/**
	 * Both arrays are indexed by position, so textIds needs at least as many entries as iconIds.
	 */
	private Integer[] iconIds=null;
	private Integer[] textIds=null;
	private Context context = null;

	public ImageGridAdapter(Context context,Integer[] iconIds,Integer[] textIds) {
		this.context=context;
		this.iconIds=iconIds;
		this.textIds=textIds;
	}

	public int getCount() {
		return iconIds.length;
	}

	/**
	 * Returns the position itself, not any item data.
	 */
	public Object getItem(int index) {
		return index;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null convertView inflates a new cell with 10 px padding and a fresh holder as its tag;
	 * otherwise the cell and its tagged holder are reused, and both views are looked up again
	 * before binding.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView=null;
		GridViewHolder holder = null;
		if(convertView == null){
			holder = new GridViewHolder();
			LayoutInflater li = LayoutInflater.from(context);
			rowView=li.inflate(R.layout.mygrid_item,null);
			rowView.setTag(holder);
			rowView.setPadding(10, 10, 10, 10);
		}else{
			rowView = convertView;
			holder = (GridViewHolder)convertView.getTag();
		}
		holder.icon = (ImageView)rowView.findViewById(R.id.mygrid_img);
		holder.icon.setBackgroundResource(iconIds[position]);
		holder.label = (TextView)rowView.findViewById(R.id.mygrid_txt);
		holder.label.setText(textIds[position]);
		return rowView;
	}
}
