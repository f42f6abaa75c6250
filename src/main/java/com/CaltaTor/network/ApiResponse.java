/*
 * Base reply type for the network layer. It holds two strings, result and data, which the
 * two-argument constructor sets and the empty constructor leaves null, and it has getters only.
 */
package com.CaltaTor.network;

import java.io.Serializable;

/**
 * The reply every request gets: "result" is Success, Fail or Input, and "data" is the server's
 * text (for a login, a JSON string). Every *Result and *Response extends it.
 */
public class ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String result;

    private String data;

    public ApiResponse() {

    }

    public ApiResponse(String result, String data) {
        this.result = result;
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public String getData() {
        return data;
    }
}
