/*
 * Downloads a URL to a file in a single request. Bytes stream into a sibling file named after the
 * target plus .part, progress is reported after every chunk, and only a fully read body replaces
 * the target, first by rename and otherwise by copy. Connection, read and write errors become
 * DownloadFailed; responses outside 200 to 299 become DownloadHttpStatus with the code.
 */
package com.soltarex.somo.feature.mindfulness.h5;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class H5Downloader {
    /**
     * Shared client: 20 s to connect and 60 s per read or write wait; OkHttp may retry a failed
     * connection attempt on its own.
     */
    public final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();

    public final void downloadOnce(String url, File target, DownloadProgressReporter reporter) throws MindfulnessException.DownloadFailed, MindfulnessException.DownloadHttpStatus, IOException {
        // Writing to .part keeps a half-written file away from the target path; a leftover from an
        // earlier run is deleted before starting.
        File part = new File(target.getParentFile(), target.getName() + ".part");
        if (part.exists()) {
            part.delete();
        }
        long startMs = System.currentTimeMillis();
        SomoLog.INSTANCE.i("MDF/H5Downloader", "[downloadOnce] GET " + url + " → " + target.getAbsolutePath());
        Request request = new Request.Builder().url(url).get().build();
        Response response;
        try {
            response = this.client.newCall(request).execute();
        } catch (IOException e) {
            SomoLog.INSTANCE.w("MDF/H5Downloader", "[downloadOnce] connect FAIL url=" + url + " cost=" + (System.currentTimeMillis() - startMs) + "ms err=" + e);
            throw new MindfulnessException.DownloadFailed(e);
        }
        try {
            if (!response.isSuccessful()) {
                SomoLog.INSTANCE.w("MDF/H5Downloader", "[downloadOnce] http " + response.code() + " url=" + url + " cost=" + (System.currentTimeMillis() - startMs) + "ms");
                throw new MindfulnessException.DownloadHttpStatus(response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                SomoLog.INSTANCE.w("MDF/H5Downloader", "[downloadOnce] empty body url=" + url);
                throw new MindfulnessException.DownloadFailed(null);
            }
            // contentLength is -1 when the server sends no length, and that value reaches the
            // reporter unchanged as total.
            long total = body.contentLength();
            InputStream input = body.byteStream();
            try {
                FileOutputStream outputStream = new FileOutputStream(part);
                try {
                    byte[] bytes = new byte[65536];
                    long downloaded = 0;
                    while (true) {
                        int n;
                        try {
                            n = input.read(bytes);
                        } catch (IOException readError) {
                            // The partial file is deleted before wrapping the error; the streams
                            // are then closed by the closeFinally handlers below.
                            part.delete();
                            throw new MindfulnessException.DownloadFailed(readError);
                        }
                        if (n <= 0) {
                            outputStream.flush();
                            break;
                        }
                        try {
                            outputStream.write(bytes, 0, n);
                        } catch (IOException writeError) {
                            part.delete();
                            throw new MindfulnessException.DownloadFailed(writeError);
                        }
                        downloaded += n;
                        // Example: chunks of 65536, 65536 and 1000 bytes give reporter calls with
                        // downloaded 65536, 131072 and 132072, each with the same total, all on
                        // the calling thread.
                        reporter.invoke(downloaded, total);
                    }
                } catch (Throwable th) {
                    // closeFinally closes the stream but keeps the original exception primary,
                    // adding any close error as suppressed.
                    CloseableKt.closeFinally(outputStream, th);
                    throw th;
                }
                outputStream.close();
            } catch (Throwable th) {
                CloseableKt.closeFinally(input, th);
                throw th;
            }
            input.close();
        } catch (Throwable th) {
            // The response is closed on every failure path as well as after success, releasing its
            // connection.
            CloseableKt.closeFinally(response, th);
            throw th;
        }
        response.close();
        // The old target is removed only after the whole body is written, so any failure above
        // leaves a previous target in place.
        if (target.exists()) {
            target.delete();
        }
        // Fall back to copying when the rename fails, e.g. across file systems
        if (!part.renameTo(target)) {
            // copyTo with overwrite true replaces the target; the part file is deleted only if the
            // copy returns, since copyTo throws on failure.
            FilesKt.copyTo(part, target, true, 8192);
            part.delete();
        }
    }
}
