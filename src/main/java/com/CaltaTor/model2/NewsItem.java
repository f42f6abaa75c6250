/*
 * Holds one news entry: title, summary, content, two date values, picture link, source and type
 * text. Each String getter replaces a null field with an empty string and keeps it, so reading can
 * change the object's state. The int id gets no such handling and defaults to 0.
 */
package com.CaltaTor.model2;

import java.io.Serializable;

/**
 * 每一条新闻信息
 * 
 */
public class NewsItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;

	private String date;

	/**
	 * Kept apart from date; nothing in this class links the two values.
	 */
	private String dateTime;

	private String describle;

	private int id;

	private String newsTypeStr;

	/**
	 * The picture address is stored as plain text with no format check.
	 */
	private String picurl;

	private String source;

	private String title;

	public String getContent() {
		// Lazy default: the first read after a null set or no set stores "" back into the field.
		if (content == null) {
			content = "";
		}
		return content;
	}

	public String getDate() {
		if (date == null) {
			date = "";
		}
		return date;
	}

	public String getDateTime() {
		if (dateTime == null) {
			dateTime = "";
		}
		return dateTime;
	}

	public String getDescrible() {
		if (describle == null) {
			describle = "";
		}
		return describle;
	}

	public int getId() {
		return id;
	}

	public String getNewsTypeStr() {
		if (newsTypeStr == null) {
			newsTypeStr = "";
		}
		return newsTypeStr;
	}

	public String getPicurl() {
		if (picurl == null) {
			picurl = "";
		}
		return picurl;
	}

	public String getSource() {
		if (source == null) {
			source = "";
		}
		return source;
	}

	public String getTitle() {
		if (title == null) {
			title = "";
		}
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setDescrible(String describle) {
		this.describle = describle;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNewsTypeStr(String newsTypeStr) {
		this.newsTypeStr = newsTypeStr;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
