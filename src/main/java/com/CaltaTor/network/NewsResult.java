/*
 * Response type for news requests: ApiResponse status fields plus the list news_l, which stays
 * null until parsing or the setter fills it.
 */
package com.CaltaTor.network;

import com.CaltaTor.model2.NewsItem;

import java.io.Serializable;
import java.util.List;

public class NewsResult extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<NewsItem> news_l;

    public NewsResult() {

    }

    public List<NewsItem> getNews_l() {
        return news_l;
    }

    public void setNews_l(List<NewsItem> news) {
        this.news_l = news;
    }
}
