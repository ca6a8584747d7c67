/*
 * RequestBody wrapper that forwards length and media type to the delegate but writes its bytes
 * through a ProgressSink, which can report progress and abort on cancellation during upload.
 */
package app.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

import transfer.CancellationSignal;

public final class ProgressRequestBody extends RequestBody {
	public final RequestBody delegate;
	public final AccountHolder progress;
	public final CancellationSignal canceller;
	public final long length;

	public ProgressRequestBody(RequestBody delegate, AccountHolder progress, long length, CancellationSignal cancellationHandler) {
		this.delegate = delegate;
		this.progress = progress;
		this.length = length;
		this.canceller = cancellationHandler;
	}

	@Override // RequestBody
	public final long contentLength() throws IOException {
		return this.delegate.contentLength();
	}

	@Override // RequestBody
	public final MediaType contentType() {
		return this.delegate.contentType();
	}

	@Override // RequestBody
	public final void writeTo(BufferedSink sink) throws IOException {
		// The buffered layer holds bytes in memory; the flush after delegate.writeTo pushes the
		// remainder through ProgressSink, otherwise the final chunk would be neither counted nor
		// sent.
		BufferedSink progressSink = Okio.buffer((new ProgressSink(this, sink)));
		this.delegate.writeTo(progressSink);
		progressSink.flush();
	}
}
