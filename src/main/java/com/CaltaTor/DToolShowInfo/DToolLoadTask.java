/*
 * Carries no data: run sends what 0 with no payload, so the handler works from the panel alone.
 */
package com.CaltaTor.DToolShowInfo;

/**
 * Asks the panel's initHandler to inflate the next pages on the panel's own thread.
 */
class DToolLoadTask implements Runnable {

	final DToolPanelView panel;

	DToolLoadTask(DToolPanelView panel) {
		this.panel = panel;
	}

	public void run() {
		panel.initHandler.sendEmptyMessage(0);
	}

}
