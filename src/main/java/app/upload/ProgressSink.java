/*
 * Forwarding sink that counts the bytes written for its ProgressRequestBody. It checks the body's
 * cancellation signal before each chunk, and posts a TaskRunnable after each chunk when a progress
 * holder is set.
 */
package app.upload;

import com.google.common.util.concurrent.MediaExtendInfoUtils;
import com.qiniu.android.http.CancellationHandler$CancellationException;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;

import app.dispatch.TaskRunnable;

import transfer.CancellationSignal;

public final class ProgressSink extends ForwardingSink {
	 public final ProgressRequestBody body;
	 public int written = 0;

	public ProgressSink(ProgressRequestBody body, BufferedSink sink) {
		super(sink);
		this.body = body;
	}

	@Override
	public final void write(Buffer source, long byteCount) throws IOException {
		AccountHolder progress = this.body.progress;
		CancellationSignal cancellationHandler = this.body.canceller;
        // With neither a progress holder nor a canceller, chunks pass straight through without
        // being counted.
        if (cancellationHandler == null && progress == null) {
            super.write(source, byteCount);
            return;
        }
        // Cancellation is checked before writing, so a cancelled chunk is never sent;
        // UploadCallback.onFailure maps this exception to status -2.
        if (cancellationHandler != null && cancellationHandler.isCancelled()) {
            throw new CancellationHandler$CancellationException();
        }
        super.write(source, byteCount);
        this.written = (int) (this.written + byteCount);
        if (progress != null) {
			MediaExtendInfoUtils.post(new TaskRunnable(this, 3));

        }
    }
}
