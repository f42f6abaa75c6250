/*
 * From a background thread, posts message 1 to the course info activity, waits two seconds, then
 * posts message 2.
 */
package com.CaltaTor.Activity;

public class CourseInfoLoadThread implements Runnable {

    final CourseInfoActivity activity;

    public CourseInfoLoadThread(CourseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.postMessage(1);

        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // An interrupt only prints the trace, so message 2 is still posted, just earlier.
            e.printStackTrace();
        }

        activity.postMessage(2);
    }

}
