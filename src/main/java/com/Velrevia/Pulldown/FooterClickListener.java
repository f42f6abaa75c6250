/*
 * Starts one load-more through the owning PullDownView when its footer is tapped.
 */
package com.Velrevia.Pulldown;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
	final PullDownView owner;

	FooterClickListener(PullDownView owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		// loadingMore is shared with the overscroll path, so a tap during a running load is
		// ignored.
		if (!owner.loadingMore)
		{
			owner.loadingMore = true;
			owner.footerText.setText("加载更多中...");
			owner.footerProgress.setVisibility(View.VISIBLE);
			owner.pullDownListener.onLoadMore();
		}
	}
}
