/*
 * Bean holding the school name, school id and num fields taken from a login. It does not extend
 * ApiResponse, and since it has getters only, no code here sets its fields.
 */
package com.CaltaTor.network;

import java.io.Serializable;

/**
 * Not a reply of its own: it is parsed from the JSON string in a login reply's data.
 */
public class LoginResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String schoolName;

    private String schoolId;

    private String num;

    public LoginResponse() {

    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getNum() {
        return num;
    }
}
