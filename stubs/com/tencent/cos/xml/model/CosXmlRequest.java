// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
// One request on an object of a bucket, with the extra headers it is sent with.
package com.tencent.cos.xml.model;

import com.tencent.cos.xml.exception.CosXmlClientException;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CosXmlRequest {
    protected final String bucket;
    protected final String cosPath;
    private final Map<String, String> requestHeaders = new LinkedHashMap<>();

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setRequestHeaders(String key, String value, boolean isUserInput) throws CosXmlClientException {
        if (key == null) {
            throw new CosXmlClientException(10000, "header name is null");
        }
        if (value != null) {
            requestHeaders.put(key, value);
        }
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
