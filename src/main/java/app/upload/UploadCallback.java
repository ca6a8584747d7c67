/*
 * OkHttp callback that turns an upload call's outcome into a ProcessorTask and hands it to a
 * CompletionHandler. Failures are mapped to negative status codes and completed inline within
 * onFailure, with a null JSON response. Successful responses are built by
 * ButtonInsetsListener.buildResult and posted through MediaExtendInfoUtils.post.
 */
package app.upload;

import com.google.common.util.concurrent.MediaExtendInfoUtils;
import com.google.common.util.concurrent.TaggedRunnable;
import com.qiniu.android.http.CancellationHandler$CancellationException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import media.cache.FileCacheWrapper;

import transfer.Record;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

public final class UploadCallback implements Callback {
	public final FileCacheWrapper task;
	public final CompletionHandler completion;
	public final UploadTag tag;
	public final Record progressListener;
	public final long startTime;

	public UploadCallback(FileCacheWrapper task, UploadTag tag, Record progressListener, long startTime, CompletionHandler completion) {
		this.task = task;
		this.tag = tag;
		this.progressListener = progressListener;
		this.startTime = startTime;
		this.completion = completion;
	}

	@Override
	public final void onFailure(Call call, IOException e) {
		e.printStackTrace();

		int statusCode;
		String message = e.getMessage();
		// The checks run in order and the first match wins. An IOException whose message starts
		// with "Broken pipe" gives -1005, and one that matches nothing gives -1.
		if (e instanceof CancellationHandler$CancellationException) {
			statusCode = -2;
		} else if (e instanceof UnknownHostException) {  // 未知主机错误
			statusCode = -1003;
		} else if (message != null && message.indexOf("Broken pipe") == 0) {
			statusCode = -1005;
		} else if (e instanceof SocketTimeoutException) {
			statusCode = -1001;
		} else if (e instanceof ConnectException) {
			statusCode = -1004;
		} else {
			statusCode = -1;
		}

		// Host, path and port of the failed request are recorded with the result.
		HttpUrl url = call.request().url();
		String host = url.host();
		String path = url.encodedPath();
		int port = url.port();

		// Size comes from the tag passed to the constructor, whereas onResponse reads the key and
		// size from the request's own tag.
		long size = tag.size;
		ProcessorTask result = ProcessorTask.create(task, null, statusCode, "", "", "", host, path, "", port, size, -1L, e.getMessage(), progressListener, startTime);
		completion.complete2(result, null);
	}

	@Override
	public final void onResponse(Call call, Response response) {
		UploadTag t = (UploadTag) response.request().tag();

		String key = t.key;
		long size = t.size;
		ProcessorTask result = ButtonInsetsListener.buildResult(task, response, key, size, progressListener, startTime);

		Runnable runnable = new TaggedRunnable(9, completion, result);
		MediaExtendInfoUtils.post(runnable);
	}
}
