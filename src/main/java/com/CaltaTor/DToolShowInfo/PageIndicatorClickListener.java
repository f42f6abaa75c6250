package com.CaltaTor.DToolShowInfo;

import android.view.View;

/**
 * Attached to each page dot by PageControlView, together with that dot's page index.
 */
class PageIndicatorClickListener implements View.OnClickListener {

	final PageControlView pageControl;
	
	public PageIndicatorClickListener(PageControlView pageControl2,
			int i) {
		pageControl = pageControl2;
	}

	@Override
	public void onClick(View v) {
	}

}
