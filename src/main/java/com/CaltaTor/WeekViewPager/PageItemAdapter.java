/*
 * Serves the pager straight from a list of views it shares with WeekPagerView, so pages that the
 * handlers append appear once notifyDataSetChanged is called. Each page object is the view itself,
 * which is why isViewFromObject compares identity.
 */
package com.CaltaTor.WeekViewPager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PageItemAdapter extends PagerAdapter {
	private List<View> pageViews;

	public PageItemAdapter(List<View> pageViews) {
		super();
		this.pageViews = pageViews;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = pageViews.get(position);
		// A view that is already attached is returned without being added a second time.
		if (view.getParent() == null)
			((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
