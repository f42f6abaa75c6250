/*
 * Shows the user's timetable one week at a time. A spinner lists the weeks from AppContext's data
 * cache, and a WeekPagerController inside showLayout shows the days of the chosen week.
 * updateSchedulePage picks one of three states: no stored term (login hint), a term but no weeks
 * (no-course hint with today's date), or a full schedule. In the full-schedule state it builds the
 * spinner and calls refreshToday. currentWeekIndex (1-based, spinner position plus one) and
 * currentDay (1 to 7) are shared state used by refreshToday, nextWeek, previousWeek and showDate,
 * and onResume rebuilds the page when AppContext.scheduleChanged is set.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.CaltaTor.WeekViewPager.WeekPagerController;
import com.CaltaTor.model2.WeekInfo;
import com.CaltaTor.e.AppContext;
import com.CaltaTor.e.DateUtils;
import com.CaltaTor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课表主界面<br>
 * 该界面分为：
 * <p>
 * 1、课程信息显示视图，用于显示单天的课程 <br>
 * 2、导航操作视图，切换周和日期，向后或向前切换等 <br>
 */
public class YuanKeBiaoActivity extends Activity {

    /**
     * 星期常量
     */
    public static final String[] WEEKDAYS = new String[]{
            "星期一",
            "星期二",
            "星期三",
            "星期四",
            "星期五",
            "星期六",
            "星期日"
    };

    TextView weekView; // 当前周文本
    Spinner weekSpinner; // 周下拉列表
    private TextView timeView, weekTimeView, todayView;
    private LinearLayout showLayout;
    private LinearLayout loginHintLayout, scheduleLayout, noCourseLayout;
    private Button scheduleButton;
    List<Map<String, Object>> weekItems;
    private SimpleAdapter weekAdapter;
    private TextView htmlView;
    private Button backButton;
    int currentDay = 0; // 当前星期几（1-7）
    int currentWeekIndex = 0; // 当前周号码

    /**
     * Attached only to backButton in the shown code.
     */
    public View.OnClickListener clickListener = new YuanKeBiaoButtonListener(this);
    WeekPagerController weekPager;

    /**
     * 初始化组件
     */
    public void initViews() {

        // 回到今天的按钮
        todayView = (TextView) findViewById(R.id.btn_today);
        todayView.setOnClickListener(new YuanKeBiaoRefreshListener(this));
        todayView.setOnTouchListener(new YuanKeBiaoTodayTouchListener(this));

        htmlView = (TextView) findViewById(R.id.btn_html);
        htmlView.setOnClickListener(new YuanKeBiaoHtmlListener(this));
        htmlView.setOnTouchListener(new YuanKeBiaoHtmlTouchListener(this));

        weekView = (TextView) findViewById(R.id.txt_week);
        weekView.setOnClickListener(new YuanKeBiaoWeekClickListener(this));
        weekView.setOnTouchListener(new YuanKeBiaoWeekTouchListener(this));

        weekSpinner = (Spinner) findViewById(R.id.spinner_week);

        showLayout = (LinearLayout) findViewById(R.id.lin_show);

        // 未登陆、已登陆及无课等提示
        loginHintLayout = (LinearLayout) findViewById(R.id.lin_01);
        scheduleLayout = (LinearLayout) findViewById(R.id.lin_02);
        noCourseLayout = (LinearLayout) findViewById(R.id.lin_03);
        scheduleButton = (Button) findViewById(R.id.btn_getMySchedule);
        scheduleButton.setOnClickListener(new YuanKeBiaoLoginListener(this));

        // 返回按钮
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);
    }

    /**
     * 显示周页面管理器
     */
    public void showWeekPager(int weekNumber, int dayOfWeek) {
        // The old pager's views are removed before a new controller is built into the same layout,
        // so only one week is shown at a time.
        showLayout.removeAllViews();
        weekPager = new WeekPagerController(this, showLayout, weekNumber, dayOfWeek);
    }

    /**
     * 跳转页面
     */
    public void jumpTo(Class<?> target, String from) {
        Intent intent = new Intent(this, target);
        // The "from" extra is added only when it is non-null, and this page finishes once the
        // target is started.
        if (from != null) {
            intent.putExtra("from", from);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 显示所在日期时间
     */
    public void showDate(String dateStr, int weekdayIndex) {
        // weekdayIndex is 0-based here (0 is 星期一). Results of DateUtils.getWeekdayIndex are
        // treated as 1-based elsewhere in this class.
        timeView.setText(dateStr);
        weekTimeView.setText(WEEKDAYS[weekdayIndex]);
        // weekdayIndex从0计数，加1后为周几
        currentDay = weekdayIndex + 1;
    }

    /**
     * 构建周列表
     */
    public void buildWeekItems(List<WeekInfo> weekInfoList) {
        // Each call starts a new list. Position i is week i+1, so position 0 shows 第1周. The map
        // keys must match the from-array given to the adapter in updateSchedulePage.
        weekItems = new ArrayList<>();
        for (int i = 0; i < weekInfoList.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            WeekInfo info = weekInfoList.get(i);
            item.put("txt_weekNum", "第" + (i + 1) + "周");
            item.put("txt_weekTimeStr", info.getTimeStr());
            item.put("txt_hasCoures", info.getHasCourse() + "节课");
            weekItems.add(item);
        }
    }

    /**
     * 刷新到今天，切换到今天所在的周，并跳转到今天
     */
    public void refreshToday() {
        htmlView.setVisibility(View.VISIBLE);
        Date nowDate = new Date();
        // The number of days from the cached term start date to now; a negative value means term
        // has not begun, and the page then falls back to week 1, day 1 with the today button
        // hidden.
        int distance = DateUtils.daysBetween(AppContext.getDataCache(this).getStartDate(), nowDate);

        // 获取距离今天有几周，即定位到当周，负数代表还没开学
        if (distance < 0) {
            todayView.setVisibility(View.GONE);
            currentWeekIndex = 1;
            currentDay = 1;
        } else {
            todayView.setVisibility(View.VISIBLE);
            int todayWeek = DateUtils.weekCount(distance);

            // If today's week is past the last cached week, the else branch falls back to week 1,
            // day 1 and hides the today button.
            if (todayWeek <= AppContext.getDataCache(this).getWeeks().size()) {
                int dayOfWeek = DateUtils.getWeekdayIndex(nowDate);
                // If today's week is already selected, selecting the same spinner position again
                // does not fire the selection callback, so a different day rebuilds the pager
                // directly.
                if (currentWeekIndex == todayWeek) {
                    if (currentDay != dayOfWeek) {
                        showWeekPager(currentWeekIndex, dayOfWeek);
                    } else {
                        weekSpinner.setSelection(currentWeekIndex - 1);
                    }
                } else {
                    // 不同则跳转到今天的周
                    currentWeekIndex = todayWeek;
                    currentDay = dayOfWeek;
                    weekSpinner.setSelection(currentWeekIndex - 1);
                }
            } else {
                todayView.setVisibility(View.GONE);
                currentWeekIndex = 1;
                currentDay = 1;
            }
        }
    }

    /**
     * 跳到下一周
     */
    public void nextWeek() {
        // The valid range is 1 to weekItems.size(). With 20 weeks, calling this from week 20 only
        // shows a toast.
        if (currentWeekIndex < weekItems.size()) {
            currentWeekIndex++;
            // 跳到下一周的第一天
            currentDay = 1;
            weekSpinner.setSelection(currentWeekIndex - 1);
        } else {
            ToastUtil.showText(this, getResources()
                    .getString(R.string.msg_thelastWeek));
        }
    }

    /**
     * 跳到上一周
     */
    public void previousWeek() {
        // Week 1 is the lower bound; from there this call only shows a toast.
        if (currentWeekIndex > 1) {
            currentWeekIndex--;
            // 跳到上一周的最后一天
            currentDay = 7;
            weekSpinner.setSelection(currentWeekIndex - 1);
        } else {
            ToastUtil.showText(this, getResources().getString(R.string.msg_thefristWeek));
        }
    }

    /**
     * 初始化时间相关的组件
     */
    public void initTimeViews() {
        // Must run before updateSchedulePage, which writes timeView and weekTimeView in every
        // state.
        timeView = (TextView) findViewById(R.id.txt_showTime);
        weekTimeView = (TextView) findViewById(R.id.txt_showWeekTime);
    }

    /**
     * 根据用户是否登陆更新课表页面
     */
    public void updateSchedulePage() {
        if (isLoggedIn()) {
            if (AppContext.getDataCache(this).getWeeks().size() == 0) {
                // 空
                noCourseLayout.setVisibility(View.VISIBLE);
                loginHintLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                todayView.setVisibility(View.GONE);
                weekView.setVisibility(View.GONE);
                // 把当前日期填上
                Date currentDate = new Date();
                timeView.setText(DateUtils.formatDate(currentDate));
                // currentDay is 1 to 7 here, so subtracting one indexes WEEKDAYS, for example 1
                // gives 星期一.
                currentDay = DateUtils.getWeekdayIndex(currentDate);
                weekTimeView.setText(WEEKDAYS[currentDay - 1]);
                htmlView.setVisibility(View.GONE);
            } else {
                // 显示课表
                loginHintLayout.setVisibility(View.GONE);
                noCourseLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                weekView.setVisibility(View.VISIBLE);
                // 赋值周列表
                buildWeekItems(AppContext.getDataCache(this).getWeeks());
                // The from keys and to ids pair up in order, for example txt_weekNum to
                // R.id.txt_weekNum. The adapter is given this activity twice.
                weekAdapter = new WeekSpinnerAdapter(this, this, weekItems, R.layout.a_spinner_item,
                        new String[]{"txt_weekNum", "txt_weekTimeStr", "txt_hasCoures"},
                        new int[]{R.id.txt_weekNum, R.id.txt_weekTimeStr, R.id.txt_hasCoures});
                weekSpinner.setAdapter(weekAdapter);
                // The listener is attached after the adapter, and refreshToday then moves the
                // spinner to today's week.
                weekSpinner.setOnItemSelectedListener(new YuanKeBiaoItemSelectedListener(this));
                refreshToday();
            }

        } else {
            loginHintLayout.setVisibility(View.VISIBLE);
            scheduleLayout.setVisibility(View.GONE);
            noCourseLayout.setVisibility(View.GONE);
            todayView.setVisibility(View.GONE);
            htmlView.setVisibility(View.GONE);
            weekView.setVisibility(View.GONE);
            // 把当前日期填上
            Date currentDate = new Date();
            timeView.setText(DateUtils.formatDate(currentDate));
            currentDay = DateUtils.getWeekdayIndex(currentDate);
            weekTimeView.setText(WEEKDAYS[currentDay - 1]);
        }
    }

    /**
     * 是否已经登陆
     */
    public boolean isLoggedIn() {
        return AppContext.getSettingsStore(this).hasTerm();
    }

    /**
     * 是否已经有课表数据
     */
    public boolean hasCourses() {
        // Uses the same hasTerm test as isLoggedIn.
        return AppContext.getSettingsStore(this).hasTerm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yuankebiao);

        initViews();

        initTimeViews();

        updateSchedulePage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.currentActivity = this;
        // The static flag is cleared before the rebuild, so one schedule change causes one refresh
        // here.
        if (AppContext.scheduleChanged) {
            AppContext.scheduleChanged = false;
            updateSchedulePage();
        }
    }

}
