/*
 * Starts a new DToolLoadTask thread each time the ScrollLayout reports a move to an odd page
 * index.
 */
package com.CaltaTor.DToolShowInfo;

class DToolRefresher{

	final DToolPanelView panel;
	
	DToolRefresher(DToolPanelView panel) {
		this.panel = panel;
	}
	
	void loadOnOddPage(int index) {
		// Index 1 or 3 starts a load; 0 or 2 does nothing.
		if (1 == index%2) {
            new Thread(new DToolLoadTask(panel)).start();
		}
	}
	
	public void bindScrollLayout(ScrollLayout scrollLayout) {
		scrollLayout.setPageChangeListener(new RefresherPageListener(this));
	}
	
}
