/*
 * Loads more pages at certain positions, then records the selected page and updates the title.
 */
package com.CaltaTor.WeekViewPager;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener{

     final WeekPagerView weekView;

    PageChangeListener(WeekPagerView weekView){
        this.weekView = weekView;
    }

    /**
     * 切换页面时的动作
     */
    @Override
    public void onPageSelected(int position) {

        // Loads trigger only at positions 1, 4, 7 and so on; a week opened on its first day loads
        // pages 3 to 5 on page 1 and page 6 on page 4.
        if(position % 3 == 1){
            // When startIndex is above 1, meaning the week opened on its third day or later,
            // moving left requests backward builds instead of new pages.
            if(weekView.startIndex != null && weekView.startIndex > 1){
                if (weekView.currentPage < position){
                    weekView.requestPages();
                }else{
                    weekView.requestBackward();
                }
            }else{
                weekView.requestPages();
            }
        }

        weekView.currentPage = position;
        weekView.updateTitle(weekView.currentPage);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
