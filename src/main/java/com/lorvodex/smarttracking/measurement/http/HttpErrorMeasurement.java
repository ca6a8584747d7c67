/*
 * Mutable record of one failed HTTP request. It holds per-phase timestamps (DNS, TLS, connect,
 * request), URL, status and error codes, response body, stack trace, parameters, method, network
 * type, byte counts and app data. It extends BaseMeasurement with type HttpError and stamps its
 * start time when built. Callers fill it through plain setters, and setResponseBody is the one
 * setter that changes its input. HttpErrorConsumer declares the same HttpError type and casts what
 * it receives to this class.
 */
package com.lorvodex.smarttracking.measurement.http;

import com.lorvodex.smarttracking.Agent;
import com.lorvodex.smarttracking.measurement.MeasurementType;
import com.lorvodex.smarttracking.measurement.measurement.BaseMeasurement;

import java.util.Map;

public class HttpErrorMeasurement extends BaseMeasurement {

    // error debug
    private long createRequestTimestamp = 0;
    /**
     * These timestamps stay 0 unless their setters run. Nothing here derives one from another or
     * from requestTotalDuration.
     */
    private long dnsStartTimestamp = 0;
    private long dnsEndTimestamp = 0;
    private long tlsStartTimestamp = 0;
    private long tlsEndTimestamp = 0;
    private long connectStartTimestamp = 0;
    private long connectEndTimestamp = 0;
    private long requestStartTimestamp = 0;
    private long requestEndTimestamp = 0;
    private long requestTotalDuration = 0;

    private String url = null;
    private int statusCode = 0;
    private int errorCode = 0;
    private String responseBody = null;

    private String stackTrace = null;
    /**
     * setParams stores the caller's map itself rather than a copy, so later changes to that map
     * appear through getParams.
     */
    private Map<String, String> params = null;
    private String httpMethod = null;


    /**
     * Read from Agent once per object, when field initializers run during construction, so it
     * reflects the network active then. Only setWanType changes it afterwards.
     */
    private String wanType = Agent.getActiveNetworkWanType();
    /**
     * totalTime is a double kept apart from the long requestTotalDuration, and nothing in this
     * class links the two.
     */
    private double totalTime = 0;

    private long bytesSent = 0;
    private long bytesReceived = 0;
    private String appData = null;

    public String getAppData() {
        return appData;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public long getConnectEndTimestamp() {
        return connectEndTimestamp;
    }

    public long getConnectStartTimestamp() {
        return connectStartTimestamp;
    }

    public long getCreateRequestTimestamp() {
        return createRequestTimestamp;
    }

    public long getDnsEndTimestamp() {
        return dnsEndTimestamp;
    }

    public long getDnsStartTimestamp() {
        return dnsStartTimestamp;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public long getRequestEndTimestamp() {
        return requestEndTimestamp;
    }

    public long getRequestStartTimestamp() {
        return requestStartTimestamp;
    }

    public long getRequestTotalDuration() {
        return requestTotalDuration;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getTlsEndTimestamp() {
        return tlsEndTimestamp;
    }

    public long getTlsStartTimestamp() {
        return tlsStartTimestamp;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public String getUrl() {
        return url;
    }

    public String getWanType() {
        return wanType;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public void setConnectEndTimestamp(long connectEndTimestamp) {
        this.connectEndTimestamp = connectEndTimestamp;
    }

    public void setConnectStartTimestamp(long connectStartTimestamp) {
        this.connectStartTimestamp = connectStartTimestamp;
    }

    public void setCreateRequestTimestamp(long createRequestTimestamp) {
        this.createRequestTimestamp = createRequestTimestamp;
    }

    public void setDnsEndTimestamp(long dnsEndTimestamp) {
        this.dnsEndTimestamp = dnsEndTimestamp;
    }

    public void setDnsStartTimestamp(long dnsStartTimestamp) {
        this.dnsStartTimestamp = dnsStartTimestamp;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setRequestEndTimestamp(long requestEndTimestamp) {
        this.requestEndTimestamp = requestEndTimestamp;
    }

    public void setRequestStartTimestamp(long requestStartTimestamp) {
        this.requestStartTimestamp = requestStartTimestamp;
    }

    public void setRequestTotalDuration(long requestTotalDuration) {
        this.requestTotalDuration = requestTotalDuration;
    }

    public void setResponseBody(String responseBody) {
        // not save empty data
        if (responseBody == null || responseBody.isEmpty()) {
            this.responseBody = null;
        } else {
            this.responseBody = responseBody;
        }
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTlsEndTimestamp(long tlsEndTimestamp) {
        this.tlsEndTimestamp = tlsEndTimestamp;
    }

    public void setTlsStartTimestamp(long tlsStartTimestamp) {
        this.tlsStartTimestamp = tlsStartTimestamp;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWanType(String wanType) {
        this.wanType = wanType;
    }


    public HttpErrorMeasurement() {
        // super() fixes the type as HttpError. Field initializers such as wanType then run before
        // the start time is set to the current wall-clock milliseconds.
        super(MeasurementType.HttpError);
        setStartTime(System.currentTimeMillis());
    }

    public HttpErrorMeasurement(String url, int responseCode) {
        // Calls this() first so that type, start time and wanType are in place. The URL is then
        // stored both as url and as the measurement name. For example, new HttpErrorMeasurement(u,
        // 500) gives getUrl() and the name as u, getStatusCode() as 500, and getErrorCode() still
        // 0.
        this();
        setUrl(url);
        setName(url);
        setStatusCode(responseCode);
    }

}
