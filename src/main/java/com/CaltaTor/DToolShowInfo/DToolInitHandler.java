/*
 * Runs on the handler's thread to inflate the panel's page layouts into its ScrollLayout, at most
 * two per message, then wires up the page indicator and the page-change refresher. It reads and
 * advances the panel's shared loadedCount, so each message continues from where the previous one
 * stopped.
 */
package com.CaltaTor.DToolShowInfo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.CaltaTor.Activity.R;

class DToolInitHandler extends Handler {
	
	final DToolPanelView panel;
	
	public DToolInitHandler(DToolPanelView panel) {
		this.panel = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (panel.loadedCount < panel.itemLayoutIds.size()) // 还有未加载的页面，继续加载
		{
            // 每次最多加载两页
            int max = panel.loadedCount + 2;
            // Example: with loadedCount 0 and two layout ids, the loop runs for i = 0 and 1 and
            // leaves loadedCount at 2, so a later message adds no pages.
            for (int i = panel.loadedCount; i < Math.min(max, panel.itemLayoutIds.size()); i++) {
                LayoutInflater inflater = (LayoutInflater) panel.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int layoutId = panel.itemLayoutIds.get(i);
                View view = inflater.inflate(layoutId, null);
                panel.scrollLayout.addView(view);
                panel.loadedCount++;
            }

        }
		// This step runs even when no page was added, so every message re-attaches the indicator
		// and the page listener using the full count of layout ids.
		panel.pageControl = (PageControlView) panel.rootView.findViewById(R.id.pageControl);
        panel.pageControl.attachScrollLayout(panel.scrollLayout, panel.itemLayoutIds.size());
        panel.refresher.bindScrollLayout(panel.scrollLayout);
	}
}
