// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

import java.util.Map;
import java.util.TreeMap;

public class CompleteMultiUploadRequest extends CosXmlRequest {
    private final String uploadId;
    private final Map<Integer, String> partNumberAndETag;

    public CompleteMultiUploadRequest(String bucket, String cosPath, String uploadId, Map<Integer, String> partNumberAndETag) {
        super(bucket, cosPath);
        this.uploadId = uploadId;
        this.partNumberAndETag = partNumberAndETag == null ? new TreeMap<>() : new TreeMap<>(partNumberAndETag);
    }

    public String getUploadId() {
        return uploadId;
    }

    public Map<Integer, String> getPartNumberAndETag() {
        return partNumberAndETag;
    }
}
