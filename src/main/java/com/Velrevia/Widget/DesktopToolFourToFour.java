/*
 * Renders a single day's courses into a home-screen widget on the widget_course layout and handles
 * its buttons. onUpdate binds six tap broadcasts and draws today. onReceive sends each tap to
 * WidgetController to scroll, move a day back or forward, or reload today, then redraws through
 * showSchedule. One cached RemoteViews is shared by all methods and pushed to every instance of
 * this provider. The tag "FourToFour" marks each WidgetController call, and the action strings
 * share that prefix, so taps meant for the other providers on this layout are ignored.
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

/**
 * Implementation of App Widget functionality.
 */
public class DesktopToolFourToFour extends AppWidgetProvider {

    /**
     * Views kept across calls on this instance, created from widget_course by the first lifecycle
     * method that needs them and pushed whole.
     */
    private RemoteViews  remoteViews;
    /**
     * Actions for the six tappable views; onUpdate builds the PendingIntents from them, and
     * onReceive compares incoming actions with them.
     */
    private final String upClickAction="FourToFour_btn_up_click";
    private final String downClickAction="FourToFour_btn_down_click";
    private final String leftClickAction="FourToFour_btn_left_click";
    private final String rightClickAction="FourToFour_btn_right_click";
    private final String logoClickAction="FourToFour_img_logo_click";
    private final String refreshClickAction="FourToFour_btn_refresh_click";


    /**
     * Rebuilds the schedule area for one day: it clears rows, writes the week and date header,
     * adds a row per course and sets the scroll buttons and empty-day image. It only edits
     * remoteViews; the caller pushes.
     */
    public void showSchedule(RemoteViews remoteViews, Date date, DayCell dayCell, Context context){
        // Rows are appended, so the previous day's rows must be cleared first or they would remain
        // above the new ones.
        remoteViews.removeAllViews(R.id.lin_show);
        if(dayCell!=null){
            remoteViews.setTextViewText(R.id.txt_week, "第"+dayCell.getWeekNum()+"周");
            // getDayNum counts from 1: dayNum 5 reads WEEKDAYS[4], and anything outside
            // 1..WEEKDAYS.length throws.
            remoteViews.setTextViewText(R.id.txt_time, dayCell.getTimeStr() + " " + YuanKeBiaoActivity.WEEKDAYS[dayCell.getDayNum()-1]);

            if(dayCell.getCourses_l().size()>0) {
                for(Course course:dayCell.getCourses_l()) {
                    WidgetRowBuilder.addCourseRow(remoteViews, context, course);
                }
                remoteViews.setViewVisibility(R.id.img_simle_4, View.GONE);
                // More than six rows shows only the down button: 7 courses show it, 6 hide both.
                // Up is hidden in every branch, so a redrawn list offers no upward step.
                if(dayCell.getCourses_l().size()>6){
                    remoteViews.setViewVisibility(R.id.btn_up, View.GONE);
                    remoteViews.setViewVisibility(R.id.btn_down, View.VISIBLE);
                }else{
                    remoteViews.setViewVisibility(R.id.btn_up, View.GONE);
                    remoteViews.setViewVisibility(R.id.btn_down, View.GONE);
                }

            }else {
                remoteViews.setViewVisibility(R.id.btn_up, View.GONE);
                remoteViews.setViewVisibility(R.id.btn_down, View.GONE);
                // A day with no courses hides both scroll buttons and shows this provider's
                // empty-day image.
                remoteViews.setViewVisibility(R.id.img_simle_4, View.VISIBLE);
            }
        }else{
            remoteViews.setTextViewText(R.id.txt_week,"没有课表信息");
            // Lacking a DayCell, the header is made from the date, with getWeekdayIndex also read
            // as 1-based.
            remoteViews.setTextViewText(R.id.txt_time, DateUtils.formatDate(date) + " "+YuanKeBiaoActivity.WEEKDAYS[DateUtils.getWeekdayIndex(date)-1]);
            remoteViews.setViewVisibility(R.id.btn_up, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_down, View.GONE);
            remoteViews.setViewVisibility(R.id.img_simle_4, View.VISIBLE);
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
        ComponentName componentName = new ComponentName(context, DesktopToolFourToFour.class);
        // Pushes the current views to all instances; if the field was just created, that is the
        // bare layout with no handlers or schedule yet.
        appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("recrive FourToFour");
        // The base class dispatches standard widget broadcasts first, such as update to onUpdate.
        // Those actions skip every branch below and push nothing more.
        super.onReceive(context, intent);
        if(remoteViews==null){
            // A new instance, as the system makes for each broadcast: the views it pushes must
            // carry the click handlers again.
            onUpdate(context, AppWidgetManager.getInstance(context), null);
        }
        if(intent.getAction().equals(upClickAction)) {
            // Passes the tag and 6, the same count showSchedule uses to decide whether the down
            // button appears.
            WidgetController.scrollUp(remoteViews, context, "FourToFour", 6);
        }else if(intent.getAction().equals(downClickAction)) {
            WidgetController.scrollDown(remoteViews, context, "FourToFour", 6);
        }else if(intent.getAction().equals(leftClickAction)){
            DayCell dayCell= WidgetController.getPreviousSchedule(context, "FourToFour");
            // Read after the step call, so the fallback header in showSchedule uses the date
            // WidgetController holds after stepping.
            Date date= WidgetController.currentDate;
            showSchedule(remoteViews, date, dayCell, context);
        }else if(intent.getAction().equals(rightClickAction)){
            DayCell dayCell= WidgetController.getNextSchedule(context, "FourToFour");
            Date date= WidgetController.currentDate;
            showSchedule(remoteViews, date, dayCell, context);
        }else if(intent.getAction().equals(logoClickAction)){
            Intent startIntent=new Intent(context, WelComeActivity.class);
            // A broadcast receiver's Context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
            // needed to start one.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
            // Launching the app leaves the widget as it is, so the push is skipped.
            return;

        }else if (intent.getAction().equals(refreshClickAction)) {
            Date date=new Date();
            DayCell dayCell= WidgetController.loadSchedule(DateUtils.formatDate(date), date, context, "FourToFour");
            showSchedule(remoteViews, date, dayCell, context);

        }else{
            return;
        }

        // Each handled tap finishes with a push to every instance of this provider, not only the
        // tapped one.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, DesktopToolFourToFour.class);
        appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        System.out.println("update--->");
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        if(remoteViews==null){
            remoteViews=new RemoteViews(context.getPackageName(), R.layout.widget_course);
        }
        // This provider shows img_simle_4 for empty days, so the layout's other empty-day image,
        // img_simle_2, is hidden.
        remoteViews.setViewVisibility(R.id.img_simle_2, View.GONE);

        Intent upClickIntent = new Intent(upClickAction);
        // The six PendingIntents share request code 0 but do not replace each other, since their
        // intents differ in action.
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
        DayCell dayCell= WidgetController.loadSchedule(DateUtils.formatDate(date), date, context, "FourToFour");
        showSchedule(remoteViews, date, dayCell, context);

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, DesktopToolFourToFour.class);
        // appWidgetIds is not used for the push; all ids are fetched again, so each instance shows
        // the same day.
        widgetManager.updateAppWidget(widgetManager.getAppWidgetIds(componentName), remoteViews);

    }




}
