/*
 * Draws one day's course timetable into a home-screen widget built on the widget_course layout,
 * and answers taps on its buttons. onUpdate wires six tap broadcasts to the views and draws today.
 * onReceive turns those broadcasts into WidgetController calls to scroll, step to the previous or
 * next day, or reload today, then redraws through showSchedule. Each method writes into one cached
 * RemoteViews and pushes it to all placed instances of this provider. The tag "FiveToFive" goes
 * with every WidgetController call, and the action strings carry the same prefix, so providers
 * sharing the layout do not answer each other's taps.
 */
package com.Velrevia.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.CaltaTor.Activity.R;
import com.CaltaTor.Activity.WelComeActivity;
import com.CaltaTor.Activity.YuanKeBiaoActivity;
import com.CaltaTor.model2.Course;
import com.CaltaTor.model2.DayCell;
import com.CaltaTor.e.DateUtils;

import java.util.Date;

public class DesktopToolFiveToFive extends AppWidgetProvider{
    /**
     * Views built up across calls on this instance, created from widget_course by whichever
     * lifecycle method runs first and sent whole on each push.
     */
    private RemoteViews  remoteViews;
    /**
     * Actions for the six tappable views: onUpdate wraps each in a PendingIntent, and onReceive
     * matches the incoming action against these same strings.
     */
    private final String upClickAction="FiveToFive_btn_up_click";
    private final String downClickAction="FiveToFive_btn_down_click";
    private final String leftClickAction="FiveToFive_btn_left_click";
    private final String rightClickAction="FiveToFive_btn_right_click";
    private final String logoClickAction="FiveToFive_img_logo_click";
    private final String refreshClickAction="FiveToFive_btn_refresh_click";


    /**
     * Rebuilds the schedule area for one day. It clears the old rows, writes the week and date
     * header, adds a row per course, and sets the scroll buttons and the empty-day image. It only
     * edits remoteViews, so callers must push the views afterwards.
     */
    public void showSchedule(RemoteViews remoteViews, Date date, DayCell dayCell, Context context){
        // Rows are appended below, so the old ones must go first or a new day would stack under
        // the previous one.
        remoteViews.removeAllViews(R.id.lin_show);
        if(dayCell!=null){
            remoteViews.setTextViewText(R.id.txt_week, "第"+dayCell.getWeekNum()+"周");
            // getDayNum is taken as 1-based: a dayNum of 3 reads WEEKDAYS[2], and a value outside
            // 1..WEEKDAYS.length throws.
            remoteViews.setTextViewText(R.id.txt_time, dayCell.getTimeStr() + " "+YuanKeBiaoActivity.WEEKDAYS[dayCell.getDayNum()-1]);

            if(dayCell.getCourses_l().size()>0) {
                for(Course course:dayCell.getCourses_l()) {
                    WidgetRowBuilder.addCourseRow(remoteViews, context, course);
                }
                remoteViews.setViewVisibility(R.id.img_simle_2, View.GONE);
                // More than seven rows shows only the down button: 8 courses show it, 7 hide both.
                // Up is hidden in every branch, so a freshly drawn list offers no upward step.
                if(dayCell.getCourses_l().size()>7){
                    remoteViews.setViewVisibility(R.id.btn_up, View.GONE);
                    remoteViews.setViewVisibility(R.id.btn_down, View.VISIBLE);
                }else{
                    remoteViews.setViewVisibility(R.id.btn_up, View.GONE);
                    remoteViews.setViewVisibility(R.id.btn_down, View.GONE);
                }

            }else {
                remoteViews.setViewVisibility(R.id.btn_up, View.GONE);
                remoteViews.setViewVisibility(R.id.btn_down, View.GONE);
                // No courses that day: both scroll buttons go and the empty-day image stands in
                // for the rows.
                remoteViews.setViewVisibility(R.id.img_simle_2, View.VISIBLE);
            }
        }else{
            remoteViews.setTextViewText(R.id.txt_week,"没有课表信息");
            // Without a DayCell the header comes from the passed date, and getWeekdayIndex is
            // likewise taken as 1-based.
            remoteViews.setTextViewText(R.id.txt_time, DateUtils.formatDate(date) + " "+YuanKeBiaoActivity.WEEKDAYS[DateUtils.getWeekdayIndex(date)-1]);
            remoteViews.setViewVisibility(R.id.btn_up, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_down, View.GONE);
            remoteViews.setViewVisibility(R.id.img_simle_2, View.VISIBLE);
        }

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        System.out.println("Deleted");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        System.out.println("onDisable");
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        System.out.println("OnEnable");
        super.onEnabled(context);
        if(remoteViews==null){
            remoteViews=new RemoteViews(context.getPackageName(), R.layout.widget_course);
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, DesktopToolFiveToFive.class);
        // Pushes the views as they stand to every instance of this provider; when the field was
        // just created, that is the bare layout with no handlers or schedule.
        appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("recrive FourToTwo");
        // The base class first dispatches the standard widget broadcasts, such as update to
        // onUpdate. Those actions match none of the branches below and push nothing more.
        super.onReceive(context, intent);
        if(remoteViews==null){
            // A new instance, as the system makes for each broadcast: the views it pushes must
            // carry the click handlers again.
            onUpdate(context, AppWidgetManager.getInstance(context), null);
        }
        if(intent.getAction().equals(upClickAction)) {
            // Scrolling is delegated with the provider tag and 7, the same count showSchedule uses
            // as its down-button threshold.
            WidgetController.scrollUp(remoteViews, context, "FiveToFive", 7);
        }else if(intent.getAction().equals(downClickAction)) {
            WidgetController.scrollDown(remoteViews, context, "FiveToFive", 7);
        }else if(intent.getAction().equals(leftClickAction)){
            DayCell dayCell= WidgetController.getPreviousSchedule(context, "FiveToFive");
            // Read after the step call, so the fallback header in showSchedule uses the date
            // WidgetController holds once the step is done.
            Date date= WidgetController.currentDate;
            showSchedule(remoteViews, date, dayCell, context);
        }else if(intent.getAction().equals(rightClickAction)){
            DayCell dayCell= WidgetController.getNextSchedule(context, "FiveToFive");
            Date date= WidgetController.currentDate;
            showSchedule(remoteViews, date, dayCell, context);
        }else if(intent.getAction().equals(logoClickAction)){
            Intent startIntent=new Intent(context, WelComeActivity.class);
            // A receiver's Context is not an Activity, so starting one needs
            // FLAG_ACTIVITY_NEW_TASK.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
            // Opening the app changes nothing on the widget, so the push below is skipped.
            return;

        }else if (intent.getAction().equals(refreshClickAction)) {
            Date date=new Date();
            DayCell dayCell= WidgetController.loadSchedule(DateUtils.formatDate(date), date, context, "FiveToFive");
            showSchedule(remoteViews, date, dayCell, context);

        }else{
            return;
        }

        // Each handled action ends here: the edited views go to all instances of this provider,
        // not only the one tapped.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, DesktopToolFiveToFive.class);
        appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        System.out.println("update--->");
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        if(remoteViews==null){
            remoteViews=new RemoteViews(context.getPackageName(), R.layout.widget_course);
        }
        // The layout holds two empty-day images; this provider uses img_simle_2 and keeps
        // img_simle_4 hidden.
        remoteViews.setViewVisibility(R.id.img_simle_4, View.GONE);

        Intent upClickIntent = new Intent(upClickAction);
        // All six PendingIntents share request code 0; they stay distinct because intents with
        // different actions are not treated as equal.
        PendingIntent upClickPending = PendingIntent.getBroadcast(context,
                0, upClickIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_up, upClickPending);

        Intent downClickIntent = new Intent(downClickAction);
        PendingIntent downClickPending = PendingIntent.getBroadcast(context,
                0, downClickIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_down, downClickPending);

        Intent leftClickIntent = new Intent(leftClickAction);
        PendingIntent leftClickPending = PendingIntent.getBroadcast(context,
                0, leftClickIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_left, leftClickPending);

        Intent rightClickIntent = new Intent(rightClickAction);
        PendingIntent rightClickPending = PendingIntent.getBroadcast(context,
                0, rightClickIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_right, rightClickPending);

        Intent logoClickIntent = new Intent(logoClickAction);
        PendingIntent logoClickPending = PendingIntent.getBroadcast(context,
                0, logoClickIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.img_logo, logoClickPending);

        Intent refreshClickIntent = new Intent(refreshClickAction);
        PendingIntent refreshClickPending = PendingIntent.getBroadcast(context,
                0, refreshClickIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_refresh, refreshClickPending);
        // No ids: called from onReceive for the click handlers alone.
        if(appWidgetIds==null){
            return;
        }


        Date date=new Date();
        DayCell dayCell= WidgetController.loadSchedule(DateUtils.formatDate(date), date, context, "FiveToFive");
        showSchedule(remoteViews, date, dayCell, context);

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, DesktopToolFiveToFive.class);
        // The appWidgetIds argument is not used for the push; the ids are looked up again, so
        // every instance shows the same day.
        widgetManager.updateAppWidget(widgetManager.getAppWidgetIds(componentName), remoteViews);

    }

}
