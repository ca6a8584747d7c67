// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
// One part of a multipart upload: bytes [offset, offset + size) of a local file.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

public class UploadPartRequest extends CosXmlRequest {
    private final int partNumber;
    private final String srcPath;
    private final long fileOffset;
    private final long fileContentLength;
    private final String uploadId;

    public UploadPartRequest(String bucket, String cosPath, int partNumber, String srcPath, long offset, long size, String uploadId) {
        super(bucket, cosPath);
        this.partNumber = partNumber;
        this.srcPath = srcPath;
        this.fileOffset = offset;
        this.fileContentLength = size;
        this.uploadId = uploadId;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public long getFileOffset() {
        return fileOffset;
    }

    public long getFileContentLength() {
        return fileContentLength;
    }

    public String getUploadId() {
        return uploadId;
    }
}
