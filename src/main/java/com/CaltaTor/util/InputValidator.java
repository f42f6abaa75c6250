/*
 * Checks account names and passwords against fixed regular expressions, and turns HTML text into
 * plain text.
 */
package com.CaltaTor.util;

import java.util.regex.Pattern;

public class InputValidator {

	/**
	 * The account name is sent as "email" and also called the phone, so an e-mail address or an
	 * 11-digit mobile number starting with 1 is accepted.
	 */
	public static boolean isValidUserName(String userName) {
		// Pattern.matches needs the whole string to match. For example, "student@example" fails
		// because no dot follows the @, "2345678901" fails because it has 10 digits and does not
		// start with 1, and "13912345678" passes.
		return Pattern.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$", userName)
				|| Pattern.matches("^1\\d{10}$", userName);
	}

	/**
	 * 6 to 16 characters without whitespace; the server checks the same.
	 */
	public static boolean isValidPassword(String password) {
		// For example, "12345" (5 characters) is too short, a 17-character string is too long, and
		// "new 1234" fails on its space.
		return Pattern.matches("^\\S{6,16}$", password);
	}

	/**
	 * Strips HTML tags, then decodes the entities nbsp, lt, gt, quot and amp. null gives "".
	 */
	public static String filterText(String text) {
		if (text == null) {
			return "";
		}
		// amp is decoded last, so an escaped "&amp;lt;" comes out as the text "&lt;"
		return text.replaceAll("<[^>]*>", "")
				.replace("&nbsp;", " ")
				.replace("&lt;", "<")
				.replace("&gt;", ">")
				.replace("&quot;", "\"")
				.replace("&amp;", "&");
	}
}
