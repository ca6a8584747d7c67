// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
// What the store answered: the status, the object's URL and the response headers.
package com.tencent.cos.xml.model;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;
    public Map<String, List<String>> headers = Collections.emptyMap();

    public String getHeader(String name) {
        if (headers == null || name == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (name.equalsIgnoreCase(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }
}
