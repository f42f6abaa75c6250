/*
 * Serializable bean with a titile, a url and two Integer fields, h and w. Each field handles null
 * differently: setTitile maps null to an empty string, getUrl does so on read, and h and w keep
 * null as it is.
 */
package com.CaltaTor.model2;

import java.io.Serializable;

public class TsblInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private Integer h;

	private String titile;

	private String url;
	
	private Integer w;

	public Integer getH() {
		return h;
	}

	/**
	 * setTitile never stores null, but this field stays null until setTitile is first called.
	 */
	public String getTitile() {
		return titile;
	}

	public String getUrl() {
		// A null url is replaced with an empty string and kept, so later calls never return null.
		if(url == null){
			url = "";
		}
		return url;
	}

	public Integer getW() {
		return w;
	}

	public void setH(Integer h) {
		this.h = h;
	}

	public void setTitile(String titile) {
		if(titile == null){
			this.titile ="";
		} else {
			this.titile = titile;
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setW(Integer w) {
		this.w = w;
	}

}
