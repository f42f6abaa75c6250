/*
 * Callback that ScrollLayout fires only on a fling to the next page, passing that page's index.
 */
package com.CaltaTor.DToolShowInfo;

public interface PageChangeListener
{
	void onPageChanged(int position);
}
