/*
 * Builds and starts COS uploads for the speed test from a token permit. createTask configures an
 * HTTPS client with 25 s connect and socket timeouts and QUIC off, supplies the token's session
 * credentials, and targets the token's bucket with its first file id as the object key. upload
 * hands the task to a small worker pool and returns it at once, so the caller can cancel it while
 * the listener receives the result.
 */
package com.lorvodex.uploader.speedtest;

import android.content.Context;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.common.VersionInfo;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.lorvodex.uploader.api.RobusterTokenPermit;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class SpeedTestUploader {
    private static final int COS_TIMEOUT = 25 * 1000;
    /**
     * There are no core threads and the queue is a SynchronousQueue, so each upload needs a free
     * thread; with 4 already busy, DiscardPolicy drops the new one silently and its listener is
     * never called. Idle threads end after 60 s.
     */
    private static final ExecutorService WORKER = new ThreadPoolExecutor(0, 4,
            60, TimeUnit.SECONDS, new SynchronousQueue<>(),
            new NamedThreadFactory2(0), new ThreadPoolExecutor.DiscardPolicy());

    public static Thread newWorkerThread(Runnable r) {
        return new Thread(r, "SpeedTestUploader");
    }

    public static SpeedTestTask createTask(Context context, RobusterTokenPermit token, String filePath, final CosXmlResultListener listener) {
        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .isHttps(true)
                .setHost(token.getAddress())
                .setRegion(token.getRegion())
                .setConnectionTimeout(COS_TIMEOUT)
                .setSocketTimeout(COS_TIMEOUT)
                .enableQuic(false)
                .builder();
        CosXmlSimpleService service = new CosXmlSimpleService(context, cosXmlServiceConfig, new LocalCredentialProvider(token.getSecretId(), token.getSecretKey(), token.getToken(), 0, token.getExpiredTime()));
        // token.fileIds must hold at least one entry, otherwise get(0) throws before a task is
        // created.
        PutObjectRequest request = new PutObjectRequest(token.getBucket(), token.fileIds.get(0), filePath);
        addHeader(request, token);
        return new SpeedTestTask(service, request, listener);
    }

    private static void addHeader(PutObjectRequest request, RobusterTokenPermit token) {
        try {
            // Failures to set headers are ignored, and the request goes out without them.
            request.setRequestHeaders("Host", token.getAddress(), false);
            request.setRequestHeaders("User-Agent", "app-" + VersionInfo.getUserAgent(), false);
        } catch (Exception e) {
        }
    }

    /**
     * Runs the upload on the calling thread, blocking until the listener has been called.
     */
    public static void runUpload(SpeedTestTask task) {
        task.upload();
    }

    public static SpeedTestTask upload(Context context, RobusterTokenPermit token, String testFilePath, final CosXmlResultListener listener) {
        SpeedTestTask task = createTask(context, token, testFilePath, listener);
        WORKER.execute(new UploaderTaskRunnable(task, 0));
        return task;
    }

    /**
     * Hands the SDK the token's fixed secret id, key and session token, valid from time 0 to the
     * token's expiry; each fetch returns the same values.
     */
    public static class LocalCredentialProvider extends BasicLifecycleCredentialProvider {
        private String secretId;
        private String secretKey;
        private String token;
        private long startTime;
        private long expiredTime;

        public LocalCredentialProvider(String secretId, String secretKey, String token, long startTime, long expiredTime) {
            this.secretId = secretId;
            this.secretKey = secretKey;
            this.token = token;
            this.startTime = startTime;
            this.expiredTime = expiredTime;
        }

        @Override
        public QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            return new SessionQCloudCredentials(secretId, secretKey, token, startTime, expiredTime);
        }
    }
}
