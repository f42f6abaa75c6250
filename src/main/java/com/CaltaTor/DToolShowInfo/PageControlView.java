/*
 * Draws a row of page-indicator dots for a ScrollLayout. Pages are shown in groups of five, with
 * left and right arrow images when earlier or later groups exist. attachScrollLayout stores the
 * page count, draws the starting state once, and registers a listener. From then on, every
 * reported screen change rebuilds the whole row through updateIndicators.
 */
package com.CaltaTor.DToolShowInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.CaltaTor.Activity.R;

public class PageControlView extends LinearLayout {
    private Context context;

    /**
     * Makes sure the initial draw at screen 0 happens only on the first attach; later attaches
     * just update pageCount and the listener.
     */
    private boolean firstAttach = true;

    private int pageCount;

    public PageControlView(Context context) {
        super(context);
        this.setContext(context);

    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setContext(context);

    }

    /**
     * Removes and recreates every child view on each call; whichScreen is zero-based, while
     * currentScreen below is one-based.
     */
    void updateIndicators(int whichScreen) {

        this.removeAllViews();
        int currentScreen = whichScreen + 1;
        int groupIndex = whichScreen / 5;

        if (pageCount > 1) {
            // startIndex is the first zero-based page of the group that holds the current page.
            // Screens 0 to 4 give 0 and screen 5 gives 5. For screen 9, currentScreen is 10, 10 %
            // 5 == 0 gives 10/5 - 1 = 1, and times 5 that is 5.
            int startIndex = currentScreen % 5 == 0 ? currentScreen / 5 - 1 : currentScreen / 5;
            startIndex *= 5;
            if (startIndex < 0) {
                startIndex = 0;
            }
            // A left arrow appears once the current page is past the first group, for example at
            // screen 5 or later.
            if (currentScreen > 5) {
                ImageView leftArrow = new ImageView(context);
                leftArrow.setImageResource(R.drawable.zuo);
                this.addView(leftArrow);

            }

            for (int i = 0; i < 5; i++) {
                // The loop stops after the last existing page; with pageCount 7 and startIndex 5
                // it draws two dots, for pages 5 and 6.
                if (startIndex + i + 1 > pageCount || pageCount < 2) {
                    break;
                }
                ImageView indicator = new ImageView(context);
                // Each dot gets its absolute page index, groupIndex * 5 + i; for example, the
                // third dot of the second group gets 7.
                indicator.setOnClickListener(new PageIndicatorClickListener(this, groupIndex * 5 + i));
                if (startIndex + i + 1 == currentScreen) {
                    indicator.setImageResource(R.drawable.page_indicator_focused);
                } else {
                    indicator.setImageResource(R.drawable.page_indicator);
                }

                this.addView(indicator);
            }
            // The right arrow is shown while pages remain after this group: pageCount 7 with
            // startIndex 0 gives 7 > 5, while startIndex 5 gives 7 > 10, which is false.
            if (pageCount > 5 + startIndex) {
                ImageView rightArrow = new ImageView(context);
                rightArrow.setImageResource(R.drawable.you);
                this.addView(rightArrow);
            }

        } else {
            // With exactly one page, a single focused dot is drawn; with zero pages the row stays
            // empty.
            if (pageCount == 1) {
                ImageView imageView = new ImageView(context);
                imageView.setOnClickListener(new PageIndicatorClickListener(this, 0));
                imageView.setImageResource(R.drawable.page_indicator_focused);
                this.addView(imageView);
            }

        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * pageCount changes on every call, but the row is redrawn here only on the first call, so a
     * later count appears at the next screen change.
     */
    public void attachScrollLayout(ScrollLayout scrollLayout, int pageCount) {
        this.pageCount = pageCount;
        if (firstAttach) {
            updateIndicators(0);
            firstAttach = false;
        }
        scrollLayout.setScreenChangeListener(new PageControlScreenListener(this));
    }

}
