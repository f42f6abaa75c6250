/*
 * A PullDownListener whose refresh and load-more callbacks do nothing; PullDownView uses it until
 * a real listener is set.
 */
package com.Velrevia.Pulldown;

class EmptyLoadListener implements PullDownListener {
	final PullDownView owner;

	EmptyLoadListener(PullDownView owner){
		this.owner = owner;
	}
	
	@Override
	public void onLoadMore() { }

	@Override
	public void onRefresh() { }
}
