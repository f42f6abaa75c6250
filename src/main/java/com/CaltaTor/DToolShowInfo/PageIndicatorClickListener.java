/*
 * Click listener attached to each page dot. The constructor receives the dot's page index but
 * keeps only the PageControlView, and onClick has an empty body.
 */
package com.CaltaTor.DToolShowInfo;

import android.view.View;

class PageIndicatorClickListener implements View.OnClickListener {

	final PageControlView pageControl;
	
	public PageIndicatorClickListener(PageControlView pageControl,
			int pageIndex) {
		this.pageControl = pageControl;
	}

	@Override
	public void onClick(View v) {
	}

}
