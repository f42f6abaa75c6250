package com.CaltaTor.DToolShowInfo;

/**
 * Redraws the page dots whenever ScrollLayout reports the screen it snaps to.
 */
class PageControlScreenListener implements ScreenChangeListener {

	final PageControlView pageControl;

	PageControlScreenListener(PageControlView pageControl) {
		this.pageControl = pageControl;
	}

	@Override
	public void onScreenChanged(int whichScreen) {
		pageControl.updateIndicators(whichScreen);
	}
	
}
