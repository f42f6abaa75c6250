/*
 * Holds the server endpoints as static strings and builds the form parameters each endpoint takes.
 * Every builder returns a new list of two-element name/value arrays. HttpRequester.sendRequest
 * turns these arrays into UTF-8 form fields, in list order. Identity fields such as email,
 * passwords and learn numbers go through RsaEncryptor.encryptRsa before they are added, while
 * school, term and free-text fields are sent as given. All URLs are fixed when the class first
 * loads, so the host must be chosen before any member is touched.
 */
package com.CaltaTor.network;

import app.crypto.rsa.RsaEncryptor;

import java.util.ArrayList;
import java.util.List;

public class ApiUrls {

	/**
	 * Read once from the caltator.api.host system property, with the default host as the fallback;
	 * setting the property after the class has loaded has no effect.
	 */
	public static String host = System.getProperty("caltator.api.host", "api.schedule.example");
	/**
	 * Static fields initialize in textual order, so host is already set when this line runs. Every
	 * URL below is joined from baseUrl at load time, so later changes to host or baseUrl do not
	 * reach them.
	 */
	public static String baseUrl = "http://" + host;
	public static String apiPrefix = "/MobileApi";

	public static String loginUrl = baseUrl + apiPrefix + "/member/Login";
	public static String registerUrl = baseUrl + apiPrefix + "/member/Register";
	public static String scheduleUrl = baseUrl + apiPrefix + "/schedule/GetSchedule";
	public static String resetPwdUrl = baseUrl + apiPrefix + "/Member/ResetPwd";
	public static String editPwdUrl = baseUrl + apiPrefix + "/Member/EditPwd";
	public static String opinionSendUrl = baseUrl + apiPrefix + "/Common/OpinionSend";
	public static String feedbackSendUrl = baseUrl + apiPrefix + "/Common/FeedbackSend";
	/**
	 * The download and image paths sit directly under baseUrl, without apiPrefix.
	 */
	public static String checkApkVersionUrl = baseUrl + "/Download/CheckApkVersion";
	public static String apkBaseUrl = baseUrl + "/apk/schedule/";
    public static String scoreUrl = baseUrl + apiPrefix + "/Score/GetScore";
    public static String examUrl = baseUrl + apiPrefix + "/Exam/GetExam";
    public static String newsUrl = baseUrl + apiPrefix + "/News/GetNews";
    public static String newsImageBaseUrl = baseUrl + "/Images/newspic/";
    public static String photoUrl = baseUrl + apiPrefix + "/Photo/GetPhoto";
    public static String photoImageBaseUrl = baseUrl + "/Images/Photoes/";
    public static String phoneUrl = baseUrl + apiPrefix + "/Phone/GetPhone";

	public static List<String[]> buildEmailParams(String email) {
        // The email is always encrypted here; buildNullableEmailParams is the variant that skips
        // encryption when the email is null.
        String encryptEmail = RsaEncryptor.encryptRsa(email);
        List<String[]> params = new ArrayList<String[]>();
        params.add(new String[]{"email", encryptEmail});
        return params;
    }

	public static List<String[]> buildLoginParams(String email, String pwd, String code) {
        List<String[]> params = new ArrayList<String[]>();
        String encryptEmail = RsaEncryptor.encryptRsa(email);
        String encryptPwd = RsaEncryptor.encryptRsa(pwd);
        params.add(new String[]{"email", encryptEmail});
        params.add(new String[]{"pwd", encryptPwd});
        // The code goes unencrypted, after the two encrypted fields.
        params.add(new String[]{"code", code});
        return params;
    }

	public static List<String[]> buildNewsParams(String schoolId, String type, String pageIndex) {
        List<String[]> params = new ArrayList<String[]>();
        params.add(new String[]{"schoolId", schoolId});
        // The server names differ from the argument names: type is sent as typeId and pageIndex as
        // newsId.
        params.add(new String[]{"typeId", type});
        params.add(new String[]{"newsId", pageIndex});
        return params;
    }

    public static List<String[]> buildScheduleParams(String schoolId, String email, String pwd, String learnNum, String eduPassword, String schoolYear, String semester) {
        List<String[]> params = new ArrayList<String[]>();
        String encryptedEmail = RsaEncryptor.encryptRsa(email);
        String encryptedPwd = RsaEncryptor.encryptRsa(pwd);
        String encryptedEduPassword = RsaEncryptor.encryptRsa(eduPassword);
        String encryptedLearnNum = RsaEncryptor.encryptRsa(learnNum);


        // Field order differs from argument order: encrypted email and pwd first, then the term
        // names in plain text, then encrypted eduPwd and num, with schoolId last.
        params.add(new String[]{"email", encryptedEmail});
        params.add(new String[]{"pwd", encryptedPwd});
        params.add(new String[]{"yearName", schoolYear});
        params.add(new String[]{"sectionName", semester});
        params.add(new String[]{"eduPwd", encryptedEduPassword});
        params.add(new String[]{"num", encryptedLearnNum});

        params.add(new String[]{"schoolId", schoolId});
        return params;
    }

	public static List<String[]> buildSchoolIdParams(String schoolId) {
        List<String[]> params = new ArrayList<String[]>();
        params.add(new String[]{"schoolId", schoolId});
        return params;
    }

    public static List<String[]> buildOpinionParams(String email, String content, String contact, String userId, String machine) {
        List<String[]> params = new ArrayList<String[]>();

        // A null email skips encryption and is added as a null value; content, contact and machine
        // are never encrypted.
        if(email != null)
        {
            email = RsaEncryptor.encryptRsa(email);
        }
        params.add(new String[]{"email", email});
        params.add(new String[]{"content", content});
        params.add(new String[]{"contact", contact});
        // The userId argument is sent under the field name code.
        params.add(new String[]{"code", userId});
        params.add(new String[]{"machine", machine});
        return params;
    }

	public static String buildApkUrl(String apkPath) {
		return baseUrl + "/App/Apk/Schedule/" + apkPath;
	}

	public static List<String[]> buildVerifyParams(String versionCode, String email, int launch) {
		List<String[]> params = new ArrayList<String[]>();
		String encryptedEmail = RsaEncryptor.encryptRsa(email);
        params.add(new String[]{"code", versionCode});
		params.add(new String[]{"email", encryptedEmail});
		// launch is sent as its decimal text, so 1 becomes "1".
		params.add(new String[]{"launch", launch + ""});
		return params;
	}

	public static List<String[]> buildRegisterParams(String schoolName, String schoolId, String email, String strLearnNum, String pwd, String code) {
		List<String[]> params = new ArrayList<String[]>();

		String encryptEmail = RsaEncryptor.encryptRsa(email);
        String encryptPwd = RsaEncryptor.encryptRsa(pwd);
        String encryptLearnNum = RsaEncryptor.encryptRsa(strLearnNum);

        params.add(new String[]{"email", encryptEmail});
        params.add(new String[]{"pwd", encryptPwd});
        params.add(new String[]{"schoolName", schoolName});
        params.add(new String[]{"num", encryptLearnNum});
        params.add(new String[]{"schoolId", schoolId});
		params.add(new String[]{"code", code});
		return params;
	}

	public static List<String[]> buildNullableEmailParams(String email) {
		List<String[]> params = new ArrayList<String[]>();
        if(email != null)
        {
            email = RsaEncryptor.encryptRsa(email);
        }
        params.add(new String[]{"email", email});
		return params;
	}

	public static List<String[]> buildChangePwdParams(String userId, String oldPwd, String pwd) {
		List<String[]> params = new ArrayList<String[]>();
        String encryptUserId = RsaEncryptor.encryptRsa(userId);
        String encryptOldPwd = RsaEncryptor.encryptRsa(oldPwd);
        String encryptPwd = RsaEncryptor.encryptRsa(pwd);

        // The userId is encrypted and sent under the field name email; there is no separate id
        // field.
        params.add(new String[]{"email", encryptUserId});
        params.add(new String[]{"oldPwd", encryptOldPwd});
        params.add(new String[]{"newPwd", encryptPwd});
		return params;
	}

	public static List<String[]> buildFeedbackParams(String sender, String username, String content, String schoolYear, String semester, String learnNum, String code, String machine) {
        List<String[]> params = new ArrayList<String[]>();
        String encryptedUsername = RsaEncryptor.encryptRsa(username);
        String encryptedLearnNum = RsaEncryptor.encryptRsa(learnNum);

        // The username fills the encrypted email field and sender goes in plain text as receEmail;
        // only username and learnNum are encrypted.
        params.add(new String[]{"email", encryptedUsername});
        params.add(new String[]{"content", content});
        params.add(new String[]{"receEmail", sender});
        params.add(new String[]{"yearName", schoolYear});
        params.add(new String[]{"sectionName", semester});
        params.add(new String[]{"num", encryptedLearnNum});
        params.add(new String[]{"code", code});
        params.add(new String[]{"machine", machine});

        return params;
    }
}
