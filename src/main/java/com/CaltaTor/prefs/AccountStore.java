/*
 * Keeps one account's login data and settings in the private preferences file "IntelCampus", and
 * mirrors them in a StudentInfo held in memory. A constructor opens the file and fills
 * StudentInfo, either fully through loadAccountInfo or with only the term and student number
 * through initAccount; every other method needs that done first. Save methods write through the
 * shared editor, commit, and update StudentInfo. Student number, email and both passwords are
 * stored as AesCipher output. The schedule lives in a ScheduleCache file for each student number
 * and term, which this class saves, clears and feeds into AppContext.dataCache.
 */
package com.CaltaTor.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.crypto.aes.AesCipher;
import com.CaltaTor.e.AppContext;
import com.CaltaTor.model2.ScheduleBuilder;

public class AccountStore {
	/**
	 * Shared with callers through getUser, and replaced by a new object on each load rather than
	 * updated.
	 */
	private StudentInfo accountInfo;
	private SharedPreferences prefs;
	/**
	 * One editor is reused for every write, and each method commits its own batch.
	 */
	private SharedPreferences.Editor editor;
	private String versionName;
	private String versionCode;
	
	private final String prefsName = "IntelCampus";
	
	private Context context;
	
	/**
	 * Returns {versionName, versionCode} of the package "com.CaltaTor.Activity"; if that package
	 * is not found, both entries stay empty strings.
	 */
	private String[] readAppVersion() {
		String[] version = new String[]{"", ""};
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo("com.CaltaTor.Activity", 0);
			version[0] = info.versionName;
			version[1] = info.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * This is the full load, which also reads the app version; after the other constructor,
	 * getVersionName and getVersionCode return null.
	 */
	public AccountStore(Context c) {
		this.context = c;
		this.openPrefs();
		this.loadAccountInfo();
	}
	/**
	 * This is a light load that fills only the term and student number, and opens a schedule cache
	 * that reads widget data alone.
	 */
	public AccountStore(Context c, String prefsName) {
		this.context = c;
		this.openPrefs();
		this.initAccount();
	}
	
	public void openPrefs() {
		prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * If encryption throws, an empty string is stored, while StudentInfo still receives the plain
	 * password.
	 */
	public void savePassword(String password) {
		String passwd;
		try {
			passwd = AesCipher.encryptWithPrefix(password);
		} catch (Exception e) {
			e.printStackTrace();
			passwd = "";
		}
		editor.putString(accountInfo.getPasswordKey(), passwd);
		editor.commit();
		accountInfo.setPassword(password);
	}
	
	/**
	 * The cache file cleared is the one for stuNo plus the stored term; nothing happens when no
	 * term is stored.
	 */
	public void removeSchedule(String stuNo, String term) {
		if (this.hasTerm()) {
			accountInfo.scheduleCache.clearSchedule(stuNo + accountInfo.getTerm());
			accountInfo.setTerm("");
			editor.putString(accountInfo.getTermKey(), "");
			editor.commit();
		}
	}
	
	public void saveAccount(String stuNo, String term, Long startTime,
			String schedule, String weekNumList, String jwPassword, boolean needNoteJwMima, String scheduleHtml, String widgetDataMap) {
		// The load paths create a cache only when a term is stored, and clearAccount drops it, so
		// it may be missing here.
		if (accountInfo.scheduleCache == null) {
			accountInfo.scheduleCache = new ScheduleCache(context);
		}
		accountInfo.scheduleCache.saveSchedule(stuNo + term, startTime, schedule, weekNumList, scheduleHtml, widgetDataMap);
		// This runs after the save, so the new data must survive it. With stored term "2023-1" and
		// new term "2023-2", the old file for stuNo+"2023-1" is cleared; an equal term fails the
		// endsWith test and is kept.
		if (this.hasTerm() && !accountInfo.getTerm().endsWith(term)) {
			accountInfo.scheduleCache.clearSchedule(stuNo + accountInfo.getTerm());
		}
		accountInfo.setJwPassword(jwPassword);
		String passwd;
		try {
			passwd = AesCipher.encryptWithPrefix(jwPassword);
		} catch (Exception e) {
			e.printStackTrace();
			passwd = "";
		}
		editor.putString(accountInfo.getJwPasswordKey(), passwd);
		editor.putBoolean(accountInfo.getNeedNoteJwMimaKey(), needNoteJwMima);
		editor.putString(accountInfo.getTermKey(), term);
		editor.commit();
		// The in-memory term changes only after commit, so the clear above still saw the old term.
		accountInfo.setTerm(term);
		accountInfo.setNeedNoteJwMima(needNoteJwMima);
	}

	/**
	 * Same password handling as saveAccount, without touching the schedule or the term.
	 */
	public void saveJwPassword(String jwPassword, boolean needNoteJwMima) {
		accountInfo.setJwPassword(jwPassword);
		String passwd;
		try {
			passwd = AesCipher.encryptWithPrefix(jwPassword);
		} catch (Exception e) {
			e.printStackTrace();
			passwd = "";
		}
		editor.putString(accountInfo.getJwPasswordKey(), passwd);
		editor.putBoolean(accountInfo.getNeedNoteJwMimaKey(), needNoteJwMima);

		editor.commit();
		accountInfo.setNeedNoteJwMima(needNoteJwMima);
	}


	public void setAutoUpdate(boolean autoUpdate) {
		editor.putBoolean(accountInfo.getAutoUpdateKey(), autoUpdate);
		editor.commit();
		accountInfo.setAutoUpdate(autoUpdate);
	}

	/**
	 * Rebuilds AppContext.dataCache from the stored schedule cache. The arguments are unused.
	 */
	public void rebuildCache(String account, String password) {
		// Needs a schedule cache, which exists only if a term was stored at load time or
		// saveAccount has run since.
		AppContext.dataCache = new ScheduleBuilder();
		AppContext.dataCache.restore(accountInfo.getScheduleCache().getSchedule(),
				accountInfo.getScheduleCache().getWeekNumList(),
				accountInfo.getScheduleCache().getStartTime());
	}

	public void saveFirst(boolean flag) {
		// Stored under the first-run key, which loadAccountInfo reads with a default of true.
		editor.putBoolean(accountInfo.getFirstKey(), flag);
		editor.commit();
		accountInfo.setFirst(flag);
	}

	/**
	 * 保寸账号密码学号等信息
	 * @param school
	 * @param schoolId
	 * @param studentNo
	 * @param email
	 * @param password
	 * @param needNoteMima
	 * @return 
	 */
	public boolean saveSchoolInfo(String school, String schoolId, String studentNo,
			String email, String password, boolean needNoteMima) {
		String savedPassword;
		boolean succeed;

		// When the password is not to be kept, an empty string is encrypted and stored instead,
		// and StudentInfo also gets the empty string.
		if (!needNoteMima) {
			savedPassword = "";
		} else {
			savedPassword = password;
		}

		// All three values are encrypted before any put, so an encryption failure writes nothing,
		// leaves StudentInfo unchanged and returns false.
		try {
			String newStudentNo = AesCipher.encryptWithPrefix(studentNo);
			String newEmail = AesCipher.encryptWithPrefix(email);
			String newPassword = AesCipher.encryptWithPrefix(savedPassword);
			editor.putString(accountInfo.getSchoolIdKey(), schoolId);
			editor.putString(accountInfo.getSchoolKey(), school);
			editor.putString(accountInfo.getStudentNoKey(), newStudentNo);
			editor.putString(accountInfo.getEmailKey(), newEmail);
			editor.putString(accountInfo.getPasswordKey(), newPassword);
			editor.putBoolean(accountInfo.getNeedNoteMimaKey(), needNoteMima);
			editor.commit();
			accountInfo.setSchoolId(schoolId);
			accountInfo.setStudentNo(studentNo);
			accountInfo.setPassword(savedPassword);
			accountInfo.setNeedNoteMima(needNoteMima);
			accountInfo.setEmail(email);
			accountInfo.setSchool(school);
			succeed = true;
		} catch (Exception e) {
			e.printStackTrace();
			succeed = false;
		}
		return succeed;
	}
	
	/**
	 * Reads only the term and the student number. If decryption throws, the student number keeps
	 * the stored, still encrypted text.
	 */
	public void initAccount() {
		this.accountInfo = new StudentInfo(context);
		accountInfo.setTerm(prefs.getString(accountInfo.getTermKey(), ""));
		String studentNo = "";
		try {
			studentNo = prefs.getString(accountInfo.getStudentNoKey(), "");
			if (studentNo.length() > 0) {
				studentNo = AesCipher.decryptWithPrefix(studentNo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		accountInfo.setStudentNo(studentNo);
		if (this.hasTerm()) {
			// Opens the cache keyed by student number plus term, for widget data only.
			accountInfo.initScheduleCacheWithSuffix("");
		}
		
	}
	

	public void saveNeedJiaZaiImg(boolean needJiaZaiImg) {
		accountInfo.setNeedJiaZaiImg(needJiaZaiImg);
		editor.putBoolean(accountInfo.getNeedJiaZaiImgKey(), needJiaZaiImg);
		editor.commit();
	}


	/**
	 * Missing keys fall back to defaults: the first-run, news, note and image flags are true, auto
	 * update is false, and strings are empty.
	 */
	public void loadAccountInfo() {
		String studentNo = "";
		String password = "";
		String email = "";
		String jwPassword = "";
		String[] version;
		version = readAppVersion();
		this.versionName = version[0];
		this.versionCode = version[1];
		
		this.accountInfo = new StudentInfo(context);
		
		accountInfo.setFirst(prefs.getBoolean(accountInfo.getFirstKey(), true));
		
		accountInfo.setNewsUnlind(prefs.getBoolean(accountInfo.getNewsUnlindKey(), true));
		
		accountInfo.setNeedNoteMima(prefs.getBoolean(accountInfo.getNeedNoteMimaKey(), true));
		
		// One try covers all four decryptions. If one throws, that value keeps its stored text and
		// the ones after it stay empty; for example, a failing password leaves email and
		// jwPassword empty.
		try {
			studentNo = prefs.getString(accountInfo.getStudentNoKey(), "");
			if (studentNo.length() > 0) {
				studentNo = AesCipher.decryptWithPrefix(studentNo);
			}
			
			password = prefs.getString(accountInfo.getPasswordKey(), "");
			if (password.length() > 0) {
				password = AesCipher.decryptWithPrefix(password);
			}
			
			email = prefs.getString(accountInfo.getEmailKey(), "");
			if (email.length() > 0) {
				email = AesCipher.decryptWithPrefix(email);
			}
			
			jwPassword = prefs.getString(accountInfo.getJwPasswordKey(), "");
			if (jwPassword.length() > 0) {
				jwPassword = AesCipher.decryptWithPrefix(jwPassword);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		accountInfo.setJwPassword(jwPassword);
		accountInfo.setNeedNoteJwMima(prefs.getBoolean(accountInfo.getNeedNoteJwMimaKey(), true));
		accountInfo.setStudentNo(studentNo);
		accountInfo.setPassword(password);
		accountInfo.setTerm(prefs.getString(accountInfo.getTermKey(), ""));
		accountInfo.setEmail(email);
		accountInfo.setSchool(prefs.getString(accountInfo.getSchoolKey(), ""));
		accountInfo.setSchoolId(prefs.getString(accountInfo.getSchoolIdKey(), ""));
		accountInfo.setNeedJiaZaiImg(prefs.getBoolean(accountInfo.getNeedJiaZaiImgKey(), true));
		accountInfo.setAutoUpdate(prefs.getBoolean(accountInfo.getAutoUpdateKey(), false));
		// The cache is opened last, because its file name needs both the student number and the
		// term.
		if (this.hasTerm()) {
			accountInfo.initScheduleCache();
		}
	}
	
	/**
	 * The first-run, news and auto-update settings are left as they are.
	 */
	public void clearAccount() {
		// Clearing must run before the term is reset, because the cache file name is built from
		// the student number and the term.
		if (this.hasTerm()) {
			accountInfo.scheduleCache.clearSchedule(accountInfo.getStudentNo()+accountInfo.getTerm());
			// Dropped so that the next saveAccount creates a new cache.
			accountInfo.scheduleCache = null;
		}
		editor.putString(accountInfo.getSchoolKey(), "");
		editor.putString(accountInfo.getSchoolIdKey(), "");
		editor.putString(accountInfo.getStudentNoKey(), "");
		editor.putString(accountInfo.getEmailKey(), "");
		editor.putString(accountInfo.getPasswordKey(), "");
		editor.putString(accountInfo.getTermKey(), "");
		editor.putBoolean(accountInfo.getNeedNoteMimaKey(), true);
		editor.putBoolean(accountInfo.getNeedNoteJwMimaKey(), true);
		editor.putBoolean(accountInfo.getNeedJiaZaiImgKey(), true);
		editor.putString(accountInfo.getJwPasswordKey(), "");
		editor.commit();
		
		accountInfo.setStudentNo("");
		accountInfo.setPassword("");
		accountInfo.setNeedNoteMima(true);
		accountInfo.setEmail("");
		accountInfo.setSchool("");
		accountInfo.setSchoolId("");
		accountInfo.setTerm("");
		accountInfo.setJwPassword("");
		accountInfo.setNeedNoteJwMima(true);
		accountInfo.setNeedJiaZaiImg(true);
	}
	
	/**
	 * Requires a loaded StudentInfo; both load paths set the term to at least an empty string.
	 */
	public boolean hasTerm() {
		return accountInfo.getTerm().length() != 0;
	}
	
	public boolean hasPassword() {
		// Empty also when saveSchoolInfo ran with needNoteMima false, since an empty password was
		// stored then.
		return accountInfo.getPassword().length() != 0;
	}
	
	public boolean hasEmail() {
		return accountInfo.getEmail().length() != 0;
	}
	
	public boolean needsJiaZaiImg() {
		return accountInfo.isNeedJiaZaiImg();
	}

	public StudentInfo getUser() {
		return accountInfo;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getVersionCode() {
		return versionCode;
	}
}
