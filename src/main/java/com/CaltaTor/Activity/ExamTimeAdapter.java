package com.CaltaTor.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Backed by the static GetExamTimeActivity.examList, so rows reflect whatever that list holds when
 * the list view asks.
 */
class ExamTimeAdapter extends BaseAdapter {
    final GetExamTimeActivity activity;

    ExamTimeAdapter(final GetExamTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return GetExamTimeActivity.examList.size();
    }

    @Override
    public Object getItem(final int arg0) {
        return GetExamTimeActivity.examList.get(arg0);
    }

    @Override
    public long getItemId(final int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int arg0, final View arg1, final ViewGroup arg2) {
        // Each call inflates a new row, and arg1 is not used.
        final View view = activity.inflater.inflate(R.layout.a_examtime_item, null);
        new ExamViewHolder(this, view).bind(GetExamTimeActivity.examList.get(arg0));
        return view;
    }
}
