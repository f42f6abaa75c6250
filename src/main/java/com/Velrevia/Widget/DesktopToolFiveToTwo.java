/*
 * Shows one day's course timetable in a home-screen widget on the widget_course layout and reacts
 * to its buttons. onUpdate attaches six tap broadcasts and draws today. onReceive maps each tap to
 * a WidgetController call for scrolling, stepping a day either way or reloading today, then
 * redraws through showSchedule. All methods share one cached RemoteViews, which is pushed to every
 * instance of this provider. Each WidgetController call carries the tag "FiveToTwo", and the
 * action strings use the same prefix, so other providers on this layout ignore these taps.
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

public class DesktopToolFiveToTwo extends AppWidgetProvider{
    /**
     * Cached views for this instance, created from widget_course by whichever of onEnabled or
     * onUpdate runs first, then edited and pushed whole.
     */
    private RemoteViews  remoteViews;
    /**
     * Broadcast actions for the six tappable views, shared between the PendingIntents built in
     * onUpdate and the matching in onReceive.
     */
    private final String upClickAction="FiveToTwo_btn_up_click";
    private final String downClickAction="FiveToTwo_btn_down_click";
    private final String leftClickAction="FiveToTwo_btn_left_click";
    private final String rightClickAction="FiveToTwo_btn_right_click";
    private final String logoClickAction="FiveToTwo_img_logo_click";
    private final String refreshClickAction="FiveToTwo_btn_refresh_click";


    /**
     * Redraws the schedule area for one day: it removes old rows, fills the week and date header,
     * adds a row per course and sets the scroll buttons and empty-day image. It does not push;
     * callers send remoteViews afterwards.
     */
    public void showSchedule(RemoteViews remoteViews, Date date, DayCell dayCell, Context context){
        // New rows are appended, so earlier ones must be removed or two days would stack.
        remoteViews.removeAllViews(R.id.lin_show);
        if(dayCell!=null){
            remoteViews.setTextViewText(R.id.txt_week, "第"+dayCell.getWeekNum()+"周");
            // getDayNum is read as 1-based: dayNum 1 picks WEEKDAYS[0], and a value past
            // WEEKDAYS.length throws.
            remoteViews.setTextViewText(R.id.txt_time, dayCell.getTimeStr() + " "+YuanKeBiaoActivity.WEEKDAYS[dayCell.getDayNum()-1]);

            if(dayCell.getCourses_l().size()>0) {
                for(Course course:dayCell.getCourses_l()) {
                    WidgetRowBuilder.addCourseRow(remoteViews, context, course);
                }
                remoteViews.setViewVisibility(R.id.img_simle_2, View.GONE);
                // More than two rows shows only the down button: 3 courses show it, 2 hide both.
                // Up is hidden on every redraw, so a new list offers no upward step.
                if(dayCell.getCourses_l().size()>2){
                    remoteViews.setViewVisibility(R.id.btn_up, View.GONE);
                    remoteViews.setViewVisibility(R.id.btn_down, View.VISIBLE);
                }else{
                    remoteViews.setViewVisibility(R.id.btn_up, View.GONE);
                    remoteViews.setViewVisibility(R.id.btn_down, View.GONE);
                }

            }else {
                remoteViews.setViewVisibility(R.id.btn_up, View.GONE);
                remoteViews.setViewVisibility(R.id.btn_down, View.GONE);
                // An empty day hides both scroll buttons and shows the empty-day image instead of
                // rows.
                remoteViews.setViewVisibility(R.id.img_simle_2, View.VISIBLE);
            }
        }else{
            remoteViews.setTextViewText(R.id.txt_week,"没有课表信息");
            // With no DayCell the header is built from the date alone, again treating
            // getWeekdayIndex as 1-based.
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
        ComponentName componentName = new ComponentName(context, DesktopToolFiveToTwo.class);
        // Sends the views as they stand to all instances; on a freshly created field that is the
        // plain layout, without handlers or schedule.
        appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("recrive FourToTwo");
        // The base class handles standard widget broadcasts first, calling onUpdate for updates.
        // Such actions match no branch below and push nothing more.
        super.onReceive(context, intent);
        if(remoteViews==null){
            // A new instance, as the system makes for each broadcast: the views it pushes must
            // carry the click handlers again.
            onUpdate(context, AppWidgetManager.getInstance(context), null);
        }
        if(intent.getAction().equals(upClickAction)) {
            // Scrolling is left to WidgetController, given this provider's tag and 7.
            WidgetController.scrollUp(remoteViews, context, "FiveToTwo", 7);
        }else if(intent.getAction().equals(downClickAction)) {
            WidgetController.scrollDown(remoteViews, context, "FiveToTwo", 7);
        }else if(intent.getAction().equals(leftClickAction)){
            DayCell dayCell= WidgetController.getPreviousSchedule(context, "FiveToTwo");
            // Taken after the step call, so the fallback header in showSchedule shows the date
            // WidgetController holds after the step.
            Date date= WidgetController.currentDate;
            showSchedule(remoteViews, date, dayCell, context);
        }else if(intent.getAction().equals(rightClickAction)){
            DayCell dayCell= WidgetController.getNextSchedule(context, "FiveToTwo");
            Date date= WidgetController.currentDate;
            showSchedule(remoteViews, date, dayCell, context);
        }else if(intent.getAction().equals(logoClickAction)){
            Intent startIntent=new Intent(context, WelComeActivity.class);
            // Starting an Activity from a receiver's Context requires FLAG_ACTIVITY_NEW_TASK.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
            // The widget itself is unchanged, so no push follows.
            return;

        }else if (intent.getAction().equals(refreshClickAction)) {
            Date date=new Date();
            DayCell dayCell= WidgetController.loadSchedule(DateUtils.formatDate(date), date, context, "FiveToTwo");
            showSchedule(remoteViews, date, dayCell, context);

        }else{
            return;
        }

        // Every handled tap ends in one push to all instances of this provider, not just the one
        // tapped.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, DesktopToolFiveToTwo.class);
        appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        System.out.println("update--->");
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        if(remoteViews==null){
            remoteViews=new RemoteViews(context.getPackageName(), R.layout.widget_course);
        }
        // Of the layout's two empty-day images this provider uses img_simle_2, so img_simle_4
        // stays hidden.
        remoteViews.setViewVisibility(R.id.img_simle_4, View.GONE);

        Intent upClickIntent = new Intent(upClickAction);
        // Request code 0 is reused for all six; the PendingIntents remain separate because their
        // actions differ.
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
        DayCell dayCell= WidgetController.loadSchedule(DateUtils.formatDate(date), date, context, "FiveToTwo");
        showSchedule(remoteViews, date, dayCell, context);

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, DesktopToolFiveToTwo.class);
        // The push ignores appWidgetIds and looks up all ids again, so every instance shows the
        // same day.
        widgetManager.updateAppWidget(widgetManager.getAppWidgetIds(componentName), remoteViews);

    }

}
