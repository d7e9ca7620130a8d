package com.okta.lib.android.networking.framework.exception;

import java.util.Map;

/**
 * Exception holding the headers, body and response code of a failed request
 */
public class FetchUrlOrgException extends Exception {

    private int code;
    private Map headers;
    private String body;

    public FetchUrlOrgException(Map headers, String body, int code){
        // The message carries only the code; for example, 404 gives "Request failed with response
        // code of 404".
        super("Request failed with response code of " + code);
        this.headers = headers;
        this.body = body;
        this.code = code;
    }
}
