package com.Velrevia.Pulldown;

/**
 * Callbacks for the end of a pull-down refresh and a load-more.
 */
public abstract interface PullDownListener {
    public abstract void onRefreshFinished();

    public abstract void onLoadFinished();
}
