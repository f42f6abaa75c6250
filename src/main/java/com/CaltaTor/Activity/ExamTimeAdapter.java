/*
 * Feeds the static GetExamTimeActivity.examList into a list view, with one a_examtime_item row per
 * exam filled by ExamViewHolder.bind. The list is read on every call rather than copied, so it
 * must not be null while the adapter is attached, or size() throws.
 */
package com.CaltaTor.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
    public Object getItem(final int position) {
        return GetExamTimeActivity.examList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart and callers must use the position.
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Each call inflates a new row, and convertView is not used.
        final View view = activity.inflater.inflate(R.layout.a_examtime_item, null);
        new ExamViewHolder(this, view).bind(GetExamTimeActivity.examList.get(position));
        return view;
    }
}
