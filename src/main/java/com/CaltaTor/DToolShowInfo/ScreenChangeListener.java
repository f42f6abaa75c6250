package com.CaltaTor.DToolShowInfo;

/**
 * Receives the zero-based target screen when ScrollLayout snaps on a fling or a slow release.
 */
public interface ScreenChangeListener
{
	void onScreenChanged(int position);
}
