/*
 * Binds one list row to a NewsItem at construction. It finds the row's child views and sets the
 * title, description and source text. The picture is shown only when image loading is enabled.
 */
package com.Velrevia.Pulldown;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CaltaTor.Activity.R;
import com.CaltaTor.model2.NewsItem;
import com.CaltaTor.e.AppContext;

class ItemViewHolder{
    final NewsAdapter adapter;
    //新闻图片及其容器
    public LinearLayout imageContainer;
    public ImageView imageView;
    //新闻标题
    public TextView titleView;
    //新闻副标题
    public TextView subtitleView;
    //新闻来源
    public TextView sourceView;

    public ItemViewHolder(NewsAdapter adapter, View view, NewsItem newsItem){
        this.adapter = adapter;
        this.imageContainer = (LinearLayout) view.findViewById(R.id.lin_img);
        this.imageView = (ImageView) view.findViewById(R.id.img);
        //是否从网络下载图片
        if (AppContext.isImageLoadingEnabled()) {
            // With loading enabled, a row without a picture URL shows the billboard drawable. With
            // loading disabled, the whole image container is removed from the layout rather than
            // just the image.
            if (newsItem.getPicurl().length() == 0) {
                imageView.setImageResource(R.drawable.billboard256);
            } else {
                AppContext.imageCache.displayImage(newsItem
                        .getPicurl(), imageView, null);
            }
        } else{
            imageContainer.setVisibility(View.GONE);
        }

        this.titleView = (TextView) view.findViewById(R.id.txt_title);
        this.titleView.setText(newsItem.getTitle());

        this.subtitleView = (TextView) view
                .findViewById(R.id.txt_suptitle);
        this.subtitleView.setText(newsItem.getDescrible());

        this.sourceView = (TextView) view.findViewById(R.id.txt_from);
        this.sourceView.setText("来源：" + newsItem.getSource());
    }
}
