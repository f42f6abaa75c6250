/*
 * Holds one contact's description, name and phone number as text; each getter turns a null field
 * into an empty string and stores it, so reads never return null.
 */
package com.CaltaTor.model2;

import java.io.Serializable;

public class ContactInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String describle;

	private String name;

	private String phoneNum;

	public String getDescrible() {
		if(describle == null){
			describle = "";
		}
		return describle;
	}

	public String getName() {
		if(name == null){
			name = "";
		}
		return name;
	}

	public String getPhoneNum() {
		if(phoneNum == null){
			phoneNum = "";
		}
		return phoneNum;
	}

	/**
	 * Setters accept null; it is replaced by "" only on the next read.
	 */
	public void setDescrible(String describle) {
		this.describle = describle;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

}
