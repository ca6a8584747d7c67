// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;

public interface InitMultipleUploadListener {
    void onSuccess(InitiateMultipartUpload initiateMultipartUpload);
}
