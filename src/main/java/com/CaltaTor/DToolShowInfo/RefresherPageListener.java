/*
 * Forwards each page change reported by ScrollLayout to DToolRefresher.loadOnOddPage, which starts
 * a load only for odd indices.
 */
package com.CaltaTor.DToolShowInfo;

class RefresherPageListener implements PageChangeListener {

	final DToolRefresher refresher;

	RefresherPageListener(DToolRefresher refresher) {
		this.refresher = refresher;
	}

	@Override
	public void onPageChanged(int position) {
		refresher.loadOnOddPage(position);
	}
	
}
