/*
 * Persists the state needed to resume a multipart upload once the SDK has initiated it. The
 * returned uploadId is stored under the per-file key, and, keyed by that uploadId, the fileId and
 * the session token are stored too, plus the token's expiry time keyed by the token string itself.
 * BreakPointUploadRunnable reads these same keys on a later attempt to resume, and
 * BreakPointResultListener clears them.
 */
package com.lorvodex.uploader.api;

import android.text.TextUtils;

import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;
import com.tencent.cos.xml.transfer.InitMultipleUploadListener;
import com.lorvodex.platform.PlatformPersist;
import com.lorvodex.robuster.core.logger.Logger;

class BreakPointInitUploadListener implements InitMultipleUploadListener {
    final BreakPointUploadRunnable outer;
    final String uploadIdKey;

    public BreakPointInitUploadListener(BreakPointUploadRunnable outer, String uploadIdKey) {
        this.outer = outer;
        this.uploadIdKey = uploadIdKey;
    }

    @Override
    public void onSuccess(InitiateMultipartUpload initiateMultipartUpload) {
        String initMultipleUploadUploadId = initiateMultipartUpload.uploadId;
        // Saved first because the object and token keys below are derived from this uploadId; a
        // later run finds it again through uploadIdKey.
        PlatformPersist.instance().updateValue(uploadIdKey, initMultipleUploadUploadId);
        Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2, InitMultipleUpload success, save uploadId, store_key  is " + uploadIdKey + ", store_value is " + initMultipleUploadUploadId);//将uploadId与文件的关系存下来
        // Only a non-empty fileId is recorded against the uploadId.
        if (!TextUtils.isEmpty(outer.owner.config.fileId)) {
            PlatformPersist.instance().updateValue(outer.owner.getStoreKeyForObjectKey(initMultipleUploadUploadId), outer.owner.config.fileId);
            Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2, InitMultipleUpload success, save uploadObject, store_key  is " + outer.owner.getStoreKeyForObjectKey(initMultipleUploadUploadId) + ", store_value is " + outer.owner.config.fileId);//将uploadId与对象的关系存下来

        }
        // The token entry and its expiry are written only when config carries a non-empty token.
        if (!TextUtils.isEmpty(outer.owner.config.getToken())) {
            PlatformPersist.instance().updateValue(outer.owner.getStoreKeyForToken(initMultipleUploadUploadId), outer.owner.config.getToken());
            Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2, InitMultipleUpload success, save token, store_key  is " + outer.owner.getStoreKeyForToken(initMultipleUploadUploadId));//将uploadId与临时密钥的关系存下来
            // The token string itself is the key for its expiry time, which is why the success and
            // fallback paths clear a key equal to the token value.
            PlatformPersist.instance().updateLongValue(outer.owner.config.getToken(), outer.owner.config.getExpiredTime());
            Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2, InitMultipleUpload success, save token expired time, expired time is " + outer.owner.config.getExpiredTime());
        }
    }
}
