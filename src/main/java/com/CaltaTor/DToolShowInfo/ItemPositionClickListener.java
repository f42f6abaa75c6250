/*
 * Item click listener exposed by DToolPanelView. A click prints the clicked position to standard
 * output and does nothing else.
 */
package com.CaltaTor.DToolShowInfo;

import android.view.View;
import android.widget.AdapterView;

class ItemPositionClickListener implements AdapterView.OnItemClickListener
{	
    final DToolPanelView panel;
	
	ItemPositionClickListener(DToolPanelView panel)
	{
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		System.out.println("position=" + position);
	}
}
