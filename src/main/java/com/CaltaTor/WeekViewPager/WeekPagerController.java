package com.CaltaTor.WeekViewPager;

import android.content.Context;
import android.widget.LinearLayout;

import com.CaltaTor.Activity.YuanKeBiaoActivity;
import com.CaltaTor.model2.DayCell;
import com.CaltaTor.e.AppContext;

import java.util.TreeMap;

public class WeekPagerController{
    private WeekPagerView weekView;

    public WeekPagerController(YuanKeBiaoActivity context,  LinearLayout container, int weekNumber, int pageIndex){
        // The cached week map is read by weekNumber and cast to a day map with 1-based keys.
        TreeMap<Integer, DayCell> courseInMonth = (TreeMap) AppContext.getDataCache((Context) context).getWeekMap().get(weekNumber);
        // 界面初始化
        weekView = new WeekPagerView(context, courseInMonth, pageIndex, weekNumber);
        container.addView(weekView);

    }

    /**
     * This and previousWeek move one day page within the shown week.
     */
    public void nextWeek(){
        weekView.nextPage();
    }

    /**
     * The value is passed on as a 1-based day page.
     */
    public void goToWeek(int week){
        weekView.goToPage(week);
    }

    public void previousWeek(){
        weekView.previousPage();
    }
}
