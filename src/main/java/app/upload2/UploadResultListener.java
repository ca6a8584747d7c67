/*
 * Turns the uploader's callbacks into the result of a suspended coroutine: success and failure are
 * logged and resume the continuation with a Success or Failed value, while progress is only
 * logged.
 */
package app.upload2;

import com.soltarex.somo.basework.common.utils.SomoLog;
import com.lorvodex.uploader.api.UploaderResult;
import com.lorvodex.uploader.api.UploaderResultListener;

import kotlinx.coroutines.CancellableContinuation;

public final class UploadResultListener implements UploaderResultListener {
    public final kotlin.coroutines.Continuation<CardImageUploader.UploadResult> continuation;
    public final String mediaId;

    public UploadResultListener(String mediaId, CancellableContinuation continuation) {
        this.mediaId = mediaId;
        this.continuation = continuation;
    }

    @Override
    public final void onFailed(String errorCode, String errorMsg) {
        SomoLog log = SomoLog.INSTANCE;
        StringBuilder builder = new StringBuilder("uploadImage: failed, mediaId=");
        android.support.v4.media.session.e_2.v(builder, mediaId, ", errorCode=", errorCode, ", errorMsg=");
        log.e("CardImageUploader", builder.append(errorMsg).toString());
        CardImageUploader.UploadResult.Failed failed = new CardImageUploader.UploadResult.Failed(errorCode, errorMsg);
        // The Failed object is passed as the resume value, not as an exception, so the suspended
        // caller gets it as an ordinary result.
        continuation.resumeWith(failed);
    }

    @Override
    public final void onSuccess(UploaderResult result) {
        String fileId = result.getFileId();
        SomoLog.INSTANCE.d("CardImageUploader",
                androidx.activity.a_2.l(new StringBuilder("uploadImage: success, mediaId="), mediaId, ", fileId=", fileId));
        // The file id taken from the uploader result is both logged and carried in the Success
        // value.
        CardImageUploader.UploadResult.Success success = new CardImageUploader.UploadResult.Success(fileId);
        continuation.resumeWith(success);
    }

    @Override
    public final void onProgress(double percent) {
        SomoLog.INSTANCE.d("CardImageUploader", "uploadImage: progress, mediaId=" + mediaId + ", percent=" + percent);
    }
}
