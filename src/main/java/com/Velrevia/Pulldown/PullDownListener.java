package com.Velrevia.Pulldown;

/**
 * Requests for a pull-down refresh and for a load-more.
 */
public interface PullDownListener {
    void onLoadMore();

    void onRefresh();
}
