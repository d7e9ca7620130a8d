package com.okta.lib.android.networking.framework.client.http;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Status, headers and body of one HTTP answer. Header names are looked up case-insensitively,
 * since OkHttp hands them over in lower case.
 */
public class OktaHttpResponse {

    private static final String REQUEST_ID_HEADER = "X-Request-Id";

    private final Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final String body;
    private final int code;

    public OktaHttpResponse(Map<String, List<String>> headers, String body, int code) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        this.body = body;
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * @return the server's id of the request, or null when the answer carries none
     */
    public String getOktaRequestId() {
        List<String> values = headers.get(REQUEST_ID_HEADER);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /**
     * Same codes as OkHttp treats as redirects.
     */
    public boolean isRedirect() {
        switch (code) {
            case 300:
            case 301:
            case 302:
            case 303:
            case 307:
            case 308:
                return true;
            default:
                return false;
        }
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
