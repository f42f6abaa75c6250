/*
 * Supplies the rows of the pull-down news list. Count and items always come from the activity's
 * current newsList, so a replaced list is picked up on the next redraw. Each row is inflated fresh
 * and handed to ItemViewHolder together with its item.
 */
package com.Velrevia.Pulldown;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.CaltaTor.Activity.R;
import com.CaltaTor.model2.NewsItem;

import java.util.List;

/**
 * 资讯列表适配器
 */
class NewsAdapter extends BaseAdapter {
    final PullDownActivity activity;

    /**
     * The list argument is not kept: every call reads activity.newsList, because
     * LoadDataRunnable replaces that list.
     */
    NewsAdapter(PullDownActivity activity, List<NewsItem> newsList) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same id refers to a different item after the list is
        // replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is inflated anew; ItemViewHolder fills it from the item.
        View row = LayoutInflater.from(activity).inflate(R.layout.pulldown_item, null);
        // The holder is not kept anywhere; its constructor alone fills the row.
        new ItemViewHolder(this, row, activity.newsList.get(position));
        return row;
    }
}
