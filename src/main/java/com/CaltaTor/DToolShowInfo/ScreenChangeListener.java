package com.CaltaTor.DToolShowInfo;

/**
 * Receives the zero-based target screen before ScrollLayout starts snapping on a fling.
 */
public interface ScreenChangeListener
{
	void onScreenChanged(int position);
}
