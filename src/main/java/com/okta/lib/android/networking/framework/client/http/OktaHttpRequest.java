package com.okta.lib.android.networking.framework.client.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Plain holder for one HTTP call. The client reads it again on every call, so later changes only
 * affect later calls.
 */
public class OktaHttpRequest {

    private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MILLISECONDS;

    private String appName;
    private String body; //JSON payload
    /**
     * Raw map. OkHttp3ClientImpl expects each value to be a List of strings, or any Iterable for
     * the Cookie key.
     */
    private Map headers;
    private int timeoutPeriod; //measured in timeUnit
    private TimeUnit timeUnit;
    private String url;
    /**
     * Both redirect flags default to false, which turns redirect following off in the OkHttp
     * client.
     */
    private boolean followRedirects;
    private boolean followSslRedirects;

    /**
     * Constructor with no headers nor a body.
     * @param url remote location to perform a GET against.
     */
    public OktaHttpRequest(String url, String appName) {
        this(null, url, appName);
    }

    /**
     * Constructor with headers and no body. (e.g. GET)
     * @param headers map of headerKey -> headerValue, to be included in the request.
     * @param url remote location to perform a GET against.
     */
    public OktaHttpRequest(Map headers, String url, String appName) {
        this(headers, url, appName, null);
    }

    /**
     *
     * @param headers map of headerKey -> headerValue, to be included in the request.
     * @param url remote location of the request
     * @param body JSON body, to be included in the request.
     */
    public OktaHttpRequest (Map headers, String url, String appName, String body) {
        this.headers = headers;
        this.url = url;
        this.body = body;
        this.appName = appName;
        // Default is 10000 milliseconds (10 seconds), applied separately to connect, write and
        // read.
        this.timeoutPeriod = 10000;
        this.timeUnit = DEFAULT_TIME_UNIT;
    }

    public String getAppName() {return appName;}
    public String getBody () {return body;}
    public Map getHeaders() {return headers;}
    public int getTimeoutPeriod() {return timeoutPeriod;}
    public TimeUnit getTimeoutUnit() {return timeUnit;}
    public String getUrl() {return url;}
    public boolean isFollowRedirects() {return followRedirects;}
    public boolean isFollowSslRedirects() {return followSslRedirects;}

    public void setBody(String body) {this.body = body;}
    public void setHeaders(Map headers) {this.headers = headers;}

    /**
     * Set the timeout period - if the request takes longer than this to complete, it will be cancelled.
     * @param period - numeric representation of the timeout period.
     * @param unit - unit of time to complete the request; milliseconds when null
     */
    public void setTimeout(int period, TimeUnit unit) {
        // The period is stored as given. A value of 0 reaches OkHttp as "no timeout".
        this.timeoutPeriod = period;
        if (unit != null) {
            this.timeUnit = unit;
        } else {
            this.timeUnit = DEFAULT_TIME_UNIT;
        }
    }
}
