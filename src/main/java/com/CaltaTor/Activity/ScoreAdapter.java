/*
 * Feeds the static GetScoreActivity.scoreList into a list. It inflates a fresh a_score_item row
 * for each position and fills it through ScoreViewHolder.bind. convertView is ignored, so no rows
 * are recycled.
 */
package com.CaltaTor.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class ScoreAdapter extends BaseAdapter {
    final GetScoreActivity activity;
    
    ScoreAdapter(final GetScoreActivity activity){
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        // scoreList must not be null while the adapter is attached, or size() throws.
        return GetScoreActivity.scoreList.size();
    }

    @Override
    public Object getItem(final int position) {
        return GetScoreActivity.scoreList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = activity.inflater.inflate(R.layout.a_score_item, null);
        new ScoreViewHolder(this, view).bind(GetScoreActivity.scoreList.get(position));
        return view;
    }

}
