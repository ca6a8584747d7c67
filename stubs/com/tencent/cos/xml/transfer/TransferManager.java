// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class TransferManager {
    private final CosXmlSimpleService service;
    private final TransferConfig config;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
        this.config = config == null ? new TransferConfig.Builder().build() : config;
    }

    /** Starts the upload at once; uploadId resumes an earlier multipart upload of the same file. */
    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, config, request, uploadId);
        task.start();
        return task;
    }
}
