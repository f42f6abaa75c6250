package com.CaltaTor.WeekViewPager;

import android.widget.LinearLayout;

import com.CaltaTor.Activity.YuanKeBiaoActivity;
import com.CaltaTor.model2.DayCell;
import com.CaltaTor.e.AppContext;

import java.util.TreeMap;

public class WeekPagerController{
    private WeekPagerView weekView;

    public WeekPagerController(YuanKeBiaoActivity context,  LinearLayout container, int weekNumber, int pageIndex){
        // The cached week map is read by weekNumber: a day map with 1-based keys.
        TreeMap<Integer, DayCell> weekCourses = AppContext.getDataCache(context).getWeekMap().get(weekNumber);
        // 界面初始化
        weekView = new WeekPagerView(context, weekCourses, pageIndex, weekNumber);
        container.addView(weekView);

    }

    /**
     * This and previousPage move one day page within the shown week.
     */
    public void nextPage(){
        weekView.nextPage();
    }

    /**
     * The value is passed on as a 1-based day page.
     */
    public void goToPage(int page){
        weekView.goToPage(page);
    }

    public void previousPage(){
        weekView.previousPage();
    }
}
