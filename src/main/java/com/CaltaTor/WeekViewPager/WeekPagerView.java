/*
 * Hosts a ViewPager with one DayCourseView per day of a week and loads those pages in batches.
 * ForwardPageHandler appends built pages from nextIndex upward. When the week opens past its first
 * day, BackwardPageHandler builds the placeholder pages from prevIndex downward. Both handlers
 * read and change this view's fields and list. PageChangeListener requests further loads as the
 * user pages, and onTouch turns swipes past the first or last day into week changes.
 */
package com.CaltaTor.WeekViewPager;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.CaltaTor.Activity.R;
import com.CaltaTor.Activity.YuanKeBiaoActivity;
import com.CaltaTor.model2.DayCell;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class WeekPagerView extends LinearLayout implements View.OnTouchListener {
    /**
     * 每次载入的页数
     */
    final int batchSize = 3;

    private final int preloadSize = 2;

    /**
     * Index of the next page ForwardPageHandler creates; it stays equal to pages.size() because
     * each append increments it.
     */
    int nextIndex = 0;

    /**
     * Index of the next placeholder BackwardPageHandler builds; it reaches -1 once every
     * placeholder is built.
     */
    int prevIndex = 0;

    /**
     * The no-argument Handler constructor binds both handlers to the looper of the thread that
     * constructs this view.
     */
    final  Handler forwardHandler = new ForwardPageHandler(this);

    final Handler backwardHandler = new BackwardPageHandler(this);
    // Activity上下文
    YuanKeBiaoActivity activity;
    // 课程数据
    TreeMap<Integer, DayCell> weekCourses;

    //ViewPager
    ViewPager viewPager;
    // 初始页码
    Integer startIndex;
    // 当前页码
    int currentPage;
    // 页面列表
    List<View> pages;
    // 页面控制器
    private PageItemAdapter adapter;
    // View实例
    private View root;
    private int touchStartX = 0;

    int weekNumber;

    public WeekPagerView(YuanKeBiaoActivity context, TreeMap<Integer, DayCell> weekCourses, int pageIndex, int weekNumber) {
        super(context);
        this.weekNumber = weekNumber;
        currentPage = pageIndex-1;
        // 初始化变量
        activity = context;
        this.weekCourses = weekCourses;
        initViews();

        if(pageIndex > 1){
            startIndex = currentPage;
            // Days before the start page get unbuilt placeholders so pager positions still match
            // weekdays; pageIndex 4 gives placeholders 0 to 2, a built page 3, nextIndex 4 and
            // prevIndex 2.
            for(int i = 0; i< startIndex; i++){
                DayCourseView courseView = new DayCourseView(context, weekCourses.get(i+1), "第" + weekNumber + "周 " + context.WEEKDAYS[i], false);
                pages.add(courseView);
            }
            DayCourseView courseView = new DayCourseView(context, weekCourses.get(startIndex+1), "第" + weekNumber + "周 " + context.WEEKDAYS[startIndex], true);
            pages.add(courseView);
            currentPage = startIndex;
            nextIndex = startIndex + 1;
            prevIndex = startIndex - 1;
            viewPager.setCurrentItem(currentPage);
            preloadPages();
        }else{
            //第一次所有页面的请求
            requestPages();
            //更新抬头
            updateTitle(currentPage);
        }


    }

    private void requestForward(){
        new PageRequestThread(this).start();
    }

    /**
     * With seven days and nextIndex 4, the first forward message adds pages 4 to 6; the second
     * finds nextIndex at the end and does nothing.
     */
    private void preloadPages(){
        requestForward();
        requestForward();
        //负向请求
        requestBackward();
        //负向请求
        requestBackward();
    }

    final void requestBackward(){
        new BackwardRequestThread(this).start();
    }

    /**
     * 载入布局
     */
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        root = inflater.inflate(R.layout.a_main_week, this);
        // 设置ViewPager
        viewPager = (ViewPager) root.findViewById(R.id.viewPager);
        viewPager.setOnTouchListener(this);
        pages = new ArrayList<View>();
        adapter = new PageItemAdapter( pages);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener( this));
    }

    /**
     * 抬头显示
     * @param page
     */
    public void updateTitle(int page) {
        // Day map keys are 1-based, so page 0 reads day 1.
        activity.showDate(weekCourses.get(page+1).getTimeStr(), page);
    }

    public void requestPages(){
        new PageRequestThread(this).start();
    }

    // 下面的方法主要供WeekPagerController调用
    /**
     * 直接跳转到某页
     *
     * @param page
     */
    public void goToPage(int page) {
        // Takes a 1-based page number.
        viewPager.setCurrentItem(page - 1);
    }

    /**
     * 下一页
     *
     */
    public void nextPage() {
        if (currentPage < weekCourses.size() - 1) {
            viewPager.setCurrentItem(currentPage + 1);
        }
    }

    /**
     * 上一页
     *
     */
    public void previousPage() {
        if (currentPage > 0) {
            viewPager.setCurrentItem(currentPage - 1);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A leftward swipe over 80 pixels on page index 6 moves to the next week; a
                // rightward one on the first page moves to the previous week.
                if ((touchStartX - event.getX()) > 80 && currentPage == 6) {
                    activity.nextWeek();
                } else if ((event.getX() - touchStartX) > 80 && currentPage <= 0) {
                    activity.previousWeek();
                }
                touchStartX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Zero means no start is recorded; the x of the first move after each reset
                // becomes the start.
                if (touchStartX == 0) {
                    touchStartX = (int) event.getX();
                }

        }
        // Returning false leaves the pager's own swipe handling in place.
        return false;
    }
}
