/*
 * Holds one account's values in memory, along with the preference key names under which
 * AccountStore stores them. AccountStore fills and updates it, and the key getters supply the
 * names used in the "IntelCampus" file, so changing a key string leaves earlier stored values
 * unread. It also creates the ScheduleCache for the current student number and term.
 */
package com.CaltaTor.prefs;

import android.content.Context;

public class StudentInfo {
	/**
	 * Public and assigned directly by AccountStore. It stays null until a cache is opened, and
	 * clearAccount sets it back to null.
	 */
	public ScheduleCache scheduleCache;
	
	private String studentNo;
	/**
	 * Held in plain text here; AccountStore encrypts it only when writing to storage.
	 */
	private String password;
	private String jwPassword;
	private Context context;
	private String email;
	private String term;
	private String school;
	private String schoolId;
	private boolean needNoteMima;
	private boolean needNoteJwMima;
	/**
	 * Loaded with a default of true when no value is stored.
	 */
	private boolean first;
	private boolean needJiaZaiImg;
	private boolean newsUnlind;
	private boolean autoUpdate;

	/**
	 * These strings are the names used in storage, so renaming one loses access to values stored
	 * under the old name.
	 */
	private final String needJiaZaiImgKey = "isNeedJiaZaiImg";
	private final String newsUnlindKey = "getNews_unlind";
	private final String firstKey = "isFristStr";
	private final String schoolKey = "stuSchool";
	private final String schoolIdKey = "stuSchoolId";
	private final String studentNoKey = "stuNo";
	private final String emailKey = "stuEmail";
	private final String passwordKey = "stuMima";
	private final String jwPasswordKey = "jwPw";
	private final String needNoteJwMimaKey = "isNeedNoteJWMima";
	private final String needNoteMimaKey = "isNeedNoteMima";
	private final String autoUpdateKey = "isAutoUpdate";
	public String getNewsUnlindKey() {
		return newsUnlindKey;
	}
	public String getSchoolIdKey() {
		return schoolIdKey;
	}
	/**
	 * The term is stored as plain text, unlike the student number, email and passwords, which
	 * AccountStore encrypts.
	 */
	private final String termKey = "term";

	public StudentInfo(Context c) {
		this.context = c;
	}
	
	/**
	 * Call only after studentNo and term are set. The key is their plain concatenation, so student
	 * "2021001" and term "2023-1" give "20210012023-1".
	 */
	public void initScheduleCache() {
		this.scheduleCache = new ScheduleCache(context, this.studentNo+this.term);
	}

	/**
	 * Opens the same file as initScheduleCache, but reads only widget data.
	 */
	public void initScheduleCacheWithSuffix(String suffix) {
		this.scheduleCache = new ScheduleCache(context, this.studentNo+this.term, suffix);
	}
	
	public void setNewsUnlind(boolean newsUnlind) {
		this.newsUnlind = newsUnlind;
	}
	public String getStudentNo() {
		return studentNo;
	}
	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}
	public void setNeedNoteMima(boolean needNoteMima) {
		this.needNoteMima = needNoteMima;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setFirst(boolean first) {
		this.first = first;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	public void setNeedNoteJwMima(boolean needNoteJwMima) {
		this.needNoteJwMima = needNoteJwMima;
	}
	public boolean isNeedNoteMima() {
		return needNoteMima;
	}
	public String getNeedNoteMimaKey() {
		return needNoteMimaKey;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * @param needJiaZaiImg the needJiaZaiImg to set
	 */
	public void setNeedJiaZaiImg(boolean needJiaZaiImg) {
		this.needJiaZaiImg = needJiaZaiImg;
	}
	/**
	 * @return the studentNoKey
	 */
	public String getStudentNoKey() {
		return studentNoKey;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getPasswordKey() {
		return passwordKey;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public void setJwPassword(String jwPassword) {
		this.jwPassword = jwPassword;
	}
	public boolean isFirst() {
		return first;
	}
	public String getFirstKey() {
		return firstKey;
	}
	public String getTerm() {
		return term;
	}
	public String getTermKey() {
		return termKey;
	}
	public String getEmail() {
		return email;
	}
	public String getEmailKey() {
		return emailKey;
	}
	public String getSchool() {
		return school;
	}
	public String getSchoolKey() {
		return schoolKey;
	}
	public ScheduleCache getScheduleCache() {
		return scheduleCache;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public String getJwPassword() {
		return jwPassword;
	}
	public boolean isNeedNoteJwMima() {
		return needNoteJwMima;
	}
	public String getJwPasswordKey() {
		return jwPasswordKey;
	}
	public String getNeedNoteJwMimaKey() {
		return needNoteJwMimaKey;
	}
	/**
	 * @return the needJiaZaiImg
	 */
	public boolean isNeedJiaZaiImg() {
		return needJiaZaiImg;
	}
	/**
	 * @return the needJiaZaiImgKey
	 */
	public String getNeedJiaZaiImgKey() {
		return needJiaZaiImgKey;
	}
	public boolean isAutoUpdate() {
		return autoUpdate;
	}
	public void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}
	public String getAutoUpdateKey() {
		return autoUpdateKey;
	}
	

}
