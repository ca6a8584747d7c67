/*
 * Uploads one file or byte array through the COS XML SDK, using up to four lazily built service
 * instances (XY network, QUIC, backup QUIC, TCP) and a fixed fallback chain between them in
 * getCosXmlService. Entry points are putAsync (simple or resumable via BreakPointUploadRunnable,
 * chosen by useBreakPointContinue), putSync, and a manual multipart flow of initMultiUpload,
 * putPartAsync and completeMultiUpload reported to IMultiUploadListener. Each retry re-enters the
 * same method with the next service; the chain ends when getCosXmlService returns null, which also
 * happens once isCanceled is set. Resume state for both async paths lives in PlatformPersist under
 * keys built here.
 */
package com.lorvodex.uploader.api;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.common.VersionInfo;
import com.tencent.cos.xml.crypto.ObjectMetadata;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.CompleteMultiUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.UploadPartRequest;
import com.tencent.cos.xml.model.object.UploadPartResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.qcloud.core.logger.QCloudLogger;
import com.tencent.qcloud.core.task.RetryStrategy;
import com.tencent.qcloud.quic.QuicClientImpl;
import com.tencent.tquic.impl.TnetConfig;
import com.tencent.tquic.impl.TnetQuicRequest;
import com.lorvodex.httpdns.RedHttpDnsMgr;
import com.lorvodex.platform.ClientErrorCode;
import com.lorvodex.platform.ContextGetter;
import com.lorvodex.platform.PlatformPersist;
import com.lorvodex.robuster.core.logger.Logger;
import com.lorvodex.robuster.core.util.IOUtils;
import com.lorvodex.robuster.exception.RobusterClientException;
import com.lorvodex.robuster.exception.RobusterServiceException;
import com.lorvodex.uploader.lifecycle.UploaderLifecycleManager;
import com.lorvodex.uploader.network.XYNetworkClient;
import com.lorvodex.uploader.speedtest.CloudStorageType;
import com.lorvodex.utils.async.run.XYThreadPriority;
import com.lorvodex.utils.async.run.task.XYRunnable;
import com.lorvodex.uploader.api.internal.MD5Util;
import com.lorvodex.utils.core.NetworkUtils;
import com.lorvodex.xhs.log.XHSLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CosXmlUploader extends IUploader {
    private static final String TAG = "CosXmlUploader";
    /**
     * Host-to-address entries from addCustomerDNS; they are copied into a service only while it is
     * being built, so entries added after a service exists do not reach it.
     */
    private final Map<String, String[]> CUSTOM_DNS_MAP = new ConcurrentHashMap<>();
    /**
     * Receives the results of the manual multipart flow; when null, those results are dropped.
     */
    private IMultiUploadListener multiUploadListener;
    /**
     * uploadId from initMultiUpload, read by putPartAsync and completeMultiUpload on other
     * threads; null until init succeeds.
     */
    private volatile String multiUploadId;
    /**
     * Each service field is built on first use by its synchronized getter and then reused for the
     * life of this uploader; getCosXmlService compares them by identity to find the next link.
     */
    private CosXmlSimpleService xyNetworkService; //ET service
    private CosXmlSimpleService tcpService; // TCP服务，包括ET增强链路基于TCP通道和正常无增强链路
    private CosXmlSimpleService quicService; // Quic服务，基于quic通道
    private CosXmlSimpleService backupQuicService; // 备用Quic服务, 优先级低于quicService
    /**
     * Cached answer of getQuicEnable; null until first asked.
     */
    private Boolean isQuicEnable; // quic 是否可用
    /**
     * Response header names copied into UploaderResult by every successful upload path.
     */
    public static final String ROS_PREVIEW_URL = "X-Ros-Preview-Url";
    public static final String ROS_VIDEO_ID = "X-Ros-Video-Id";
    public static final String ROS_STATIC_URL = "X-Ros-Static-Url";
    /**
     * Set once USER_CANCELLED has been sent to multiUploadListener, so several pending part
     * callbacks report the cancel only once.
     */
    private volatile boolean cancelIsCallback = false;
    /**
     * Pretty-printing Gson used only to log service configs.
     */
    private final Gson gson;
    public static final int MULTI_UPLOAD_USER_CANCELLED = -2;//"user cancelled"
    public static final int MULTI_UPLOAD_FAIL_CODE = -1;//"complete多块文件融合失败"
    //剩余过期时间
    public static final long TIME_LEFT_FOR_UPLOAD = 30 * 60 * 1000; // 1800000 毫秒
    /**
     * Used by the backup QUIC service: session reuse off and a 40 s idle timeout, unlike
     * TNET_CONFIG_SESSION_REUSE used by the primary QUIC service.
     */
    private static final TnetConfig TNET_CONFIG = new TnetConfig.Builder()
            // 指定iquic版本，固定传43
            .setQuicVersion(43)
            // 设置CC算法，1--BBR，2--Cubic
            .setCongestionType(2)
            // 是否开启拥塞控制优化，适用于时延及丢包大的网络
            .enableCongetionOptimization(true)
            // 是否不使用之前连接的session缓存; true表示不使用, false表示使用
            .setUseSessionReuse(false)
            // 是否启用0RTT
            .setForceZeroRTT(true)
            // 设置建链连接超时时间
            .setConnectTimeoutMillis(8000)
            // 设置当次请求的超时时间
            .setTotalTimeoutMillis(40000)
            // 设置连接最长空闲时间
            .setIdleTimeoutMillis(40000).build();
    /**
     * Used by the primary QUIC service: session reuse on and no idle timeout set here.
     */
    private static final TnetConfig TNET_CONFIG_SESSION_REUSE = new TnetConfig.Builder()
            // 指定iquic版本，固定传43
            .setQuicVersion(43)
            // 设置CC算法，1--BBR，2--Cubic
            .setCongestionType(2)
            // 是否开启拥塞控制优化，适用于时延及丢包大的网络
            .enableCongetionOptimization(true)
            // 是否不使用之前连接的session缓存; true表示不使用, false表示使用
            .setUseSessionReuse(true)
            // 是否启用0RTT
            .setForceZeroRTT(true)
            // 设置建链连接超时时间
            .setConnectTimeoutMillis(8000)
            // 设置当次请求的超时时间
            .setTotalTimeoutMillis(40000)
            .build();
    /**
     * Transfer task of the latest file upload, set by putAsync or BreakPointUploadRunnable and
     * stopped by cancel().
     */
    COSXMLUploadTask task;
    /**
     * One random id per uploader, passed to every lifecycle start and finish call, so all retries
     * of this upload share it.
     */
    final String taskId = UUID.randomUUID().toString();
    /**
     * 此能力用来支持断点续传，
     * 特别的如果此功能打开了，上传的逻辑会变成先init multipleUpload，拿到uploadId之后存储到本地，一份image可以对应多个token，
     *
     * */
    private Boolean useBreakPointContinue = false;

    /**
     * Supplies session credentials to each service; the secret id, secret key and expiry come from
     * config, while the token may come from the resume cache.
     */
    public class LocalCredentialProvider extends BasicLifecycleCredentialProvider {
        private boolean mUseBreakPointContinue;
        public LocalCredentialProvider(boolean useBreakPointContinue){
            mUseBreakPointContinue = useBreakPointContinue;
        }

        /**
         * With resuming on, this prefers the token saved for this file's stored uploadId, so
         * resumed parts can be signed with the token that started the upload; it uses
         * config.getToken() when there is no key or cached token, or checkTokenExpired rejects the
         * cached one.
         */
        private String getToken(){
            if (mUseBreakPointContinue){
                Logger.INSTANCE.d(TAG, "getToken called, mUseBreakPointContinue is true");
                // Rebuilding the key hashes the whole file again on every credential fetch.
                String uploadIdKey = getStoreKeyForUploadId(config.getBucket(), file);
                String uploadId_uploadId = PlatformPersist.instance().getValue(uploadIdKey);
                String uploadTokenKey = getStoreKeyForToken(uploadId_uploadId);
                String tokenFromLocalCache = PlatformPersist.instance().getValue(uploadTokenKey);
                if (TextUtils.isEmpty(uploadTokenKey) || TextUtils.isEmpty(tokenFromLocalCache) || checkTokenExpired(tokenFromLocalCache)){
                    return config.getToken();
                }else {
                    Logger.INSTANCE.d(TAG, "use tokenFromLocalCache");
                    return tokenFromLocalCache;
                }
            }else {
                return config.getToken();
            }
        }

        @Override
        public QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // Refuses to build credentials unless all three config values are present, even when a
            // cached token would be used; the SDK receives this as a client exception.
            if (TextUtils.isEmpty(config.getToken()) || TextUtils.isEmpty(config.getSecretId()) || TextUtils.isEmpty(config.getSecretKey())) {
                throw new QCloudClientException("illegal token " + config.getToken());
            }
            Logger.INSTANCE.d(TAG, "fetchNewCredentials called ");
            // Start time 0 and config's expiry bound the lifetime of the returned credentials.
            return new SessionQCloudCredentials(config.getSecretId(), config.getSecretKey(),
                    getToken(), 0, config.getExpiredTime());
        }
    }

    /**
     * Builds the service with XYNetworkClient as its network client and adds File-Type, Biz-Code
     * and Task-ID headers to each request; unlike the other three builders it registers no HTTP
     * DNS. Being synchronized, concurrent callers share one instance.
     */
    private synchronized CosXmlSimpleService getXYNetworkCosService() {
        if (xyNetworkService != null) {
            return xyNetworkService;
        }
        CosXmlServiceConfig.Builder builder = new CosXmlServiceConfig.Builder()
                .isHttps(RobusterConfiguration.INSTANCE.isHttps())
                .setCustomizeNetworkClient(new XYNetworkClient())
                .setHost(Uri.parse(formatHost()));
        // When endpoint removal is on, only the host is set and no endpoint suffix is added.
        if (!RobusterConfiguration.INSTANCE.getRemoveCosEndPoint()) {
            builder.setEndpointSuffix(getEndPoint());
        }
        // All four services use the same retry strategy.
        builder.setRetryStrategy(new RetryStrategy(1000, 2 * 1000, 3));
        if (this.mUploadConfig != null) {
            builder.setConnectionTimeout(this.mUploadConfig.getConnectionTimeout());
            builder.setSocketTimeout(mUploadConfig.getSocketTimeout());
        }
        addQuickUploadConfigHeader(builder);
        builder.addHeader("File-Type", mFileType);
        builder.addHeader("Biz-Code", String.valueOf(mBussiness));
        // A null task id is sent as an empty header value.
        builder.addHeader("Task-ID", file.getTaskId() != null ? file.getTaskId() : "");
        CosXmlServiceConfig config = builder.builder();
        xyNetworkService = new CosXmlSimpleService(ContextGetter.applicationContext(), config,
                new LocalCredentialProvider(useBreakPointContinue));
        xyNetworkService.setNetworkClient(config);
        // A host that addCustomerDNS rejects is skipped without logging.
        for (Map.Entry<String, String[]> entry : CUSTOM_DNS_MAP.entrySet()) {
            try {
                xyNetworkService.addCustomerDNS(entry.getKey(), entry.getValue());
            } catch (CosXmlClientException ignore) {
            }
        }
        return xyNetworkService;
    }

    /**
     * QUIC is allowed only for ROS cloud type, TX storage, an address not on the blacklist and a
     * loaded native library; the first failing check returns false.
     */
    private synchronized boolean getQuicEnable() {

        if (config.getCloudType() != CloudType.ROS.ordinal()) {
            return false;
        }
        if (CloudStorageType.match(config.getStorageType()) != CloudStorageType.TX) {
            return false;
        }
        if (RobusterConfiguration.INSTANCE.getQuicUploadBlackList().contains(config.getAddress())) {
            return false;
        }
        // 判断so库是否加载成功了
        if (!TnetQuicRequest.isSoLoaded()) {
            return false;
        }
        return true;

    }
    /**
     * Evaluated once per uploader and cached, so a later change in any of these checks is not
     * seen.
     */
    private synchronized boolean isQuicEnable() {
        return isQuicEnable != null ? isQuicEnable : (isQuicEnable = getQuicEnable());
    }
    /**
     * QuicClientImpl.setTnetConfig is a static call made right before building, selecting the
     * session-reuse config for this service.
     */
    private synchronized CosXmlSimpleService getQuicCosService() {
        if (quicService != null) {
            return quicService;
        }
        //设置quic的Tnet配置
        QuicClientImpl.setTnetConfig(TNET_CONFIG_SESSION_REUSE);

        CosXmlServiceConfig.Builder builder = new CosXmlServiceConfig.Builder()
                .isHttps(RobusterConfiguration.INSTANCE.isHttps())
                .setHost(Uri.parse(formatHost()));
        if (!RobusterConfiguration.INSTANCE.getRemoveCosEndPoint()) {
            builder.setEndpointSuffix(getEndPoint());
        }
        builder.setRetryStrategy(new RetryStrategy(1000, 2 * 1000, 3));
        if (this.mUploadConfig != null) {
            builder.setConnectionTimeout(this.mUploadConfig.getConnectionTimeout());
            builder.setSocketTimeout(mUploadConfig.getSocketTimeout());
        }
        // QUIC on plus HTTP DNS sets it apart from the XY service; no File-Type, Biz-Code or
        // Task-ID headers are added here.
        builder.enableQuic(true);
        addQuickUploadConfigHeader(builder);

        CosXmlServiceConfig config = builder.builder();
        quicService = new CosXmlSimpleService(ContextGetter.applicationContext(), config,
                new LocalCredentialProvider(useBreakPointContinue));
        quicService.setNetworkClient(config);

        for (Map.Entry<String, String[]> entry : CUSTOM_DNS_MAP.entrySet()) {
            try {
                quicService.addCustomerDNS(entry.getKey(), entry.getValue());
            } catch (CosXmlClientException ignore) {
            }
        }
        addHttpDNS(quicService);
        return quicService;
    }
    /**
     * Built the same way as the primary QUIC service but with TNET_CONFIG; it is only reached as
     * the link after TCP.
     */
    private synchronized CosXmlSimpleService getBackupQuicCosService() {
        if (backupQuicService != null) {
            return backupQuicService;
        }
        //设置quic的Tnet配置
        QuicClientImpl.setTnetConfig(TNET_CONFIG);

        CosXmlServiceConfig.Builder builder = new CosXmlServiceConfig.Builder()
                .isHttps(RobusterConfiguration.INSTANCE.isHttps())
                .setHost(Uri.parse(formatHost()));
        if (!RobusterConfiguration.INSTANCE.getRemoveCosEndPoint()) {
            builder.setEndpointSuffix(getEndPoint());
        }
        builder.setRetryStrategy(new RetryStrategy(1000, 2 * 1000, 3));
        if (this.mUploadConfig != null) {
            builder.setConnectionTimeout(this.mUploadConfig.getConnectionTimeout());
            builder.setSocketTimeout(mUploadConfig.getSocketTimeout());
        }
        builder.enableQuic(true);
        addQuickUploadConfigHeader(builder);

        CosXmlServiceConfig config = builder.builder();
        backupQuicService = new CosXmlSimpleService(ContextGetter.applicationContext(), config,
                new LocalCredentialProvider(useBreakPointContinue));
        backupQuicService.setNetworkClient(config);

        for (Map.Entry<String, String[]> entry : CUSTOM_DNS_MAP.entrySet()) {
            try {
                backupQuicService.addCustomerDNS(entry.getKey(), entry.getValue());
            } catch (CosXmlClientException ignore) {
            }
        }
        addHttpDNS(backupQuicService);
        return backupQuicService;
    }

    /**
     * Plain TCP service with QUIC off; it follows the XY or QUIC service in the chain and is the
     * only link when QUIC is unavailable.
     */
    private synchronized CosXmlSimpleService getTcpCosService() {
        if (tcpService != null) {
            return tcpService;
        }

        CosXmlServiceConfig.Builder builder = new CosXmlServiceConfig.Builder()
                .isHttps(RobusterConfiguration.INSTANCE.isHttps())
                .setHost(Uri.parse(formatHost()));
        if (!RobusterConfiguration.INSTANCE.getRemoveCosEndPoint()) {
            builder.setEndpointSuffix(getEndPoint());
        }
        builder.setRetryStrategy(new RetryStrategy(1000, 2 * 1000, 3));
        if (this.mUploadConfig != null) {
            builder.setConnectionTimeout(this.mUploadConfig.getConnectionTimeout());
            builder.setSocketTimeout(mUploadConfig.getSocketTimeout());
        }
        builder.enableQuic(false);
        addQuickUploadConfigHeader(builder);

        CosXmlServiceConfig config = builder.builder();
        tcpService = new CosXmlSimpleService(ContextGetter.applicationContext(), config,
                new LocalCredentialProvider(useBreakPointContinue));
        tcpService.setNetworkClient(config);
        for (Map.Entry<String, String[]> entry : CUSTOM_DNS_MAP.entrySet()) {
            try {
                tcpService.addCustomerDNS(entry.getKey(), entry.getValue());
            } catch (CosXmlClientException ignore) {
            }
        }
        addHttpDNS(tcpService);
        return tcpService;
    }

    /**
     * 创建网络cosService，按照开关来获取不同类型的client
     *
     * @param cosXmlSimpleService 根据此兜底创建对应的传输协议
     * @return cosService
     * 兜底链路的确认基于传进来的cosXmlSimpleService
     */
    final CosXmlSimpleService getCosXmlService(CosXmlSimpleService cosXmlSimpleService) {
        // Cancel ends every chain here, and callers treat null as no further attempt.
        if (isCanceled) {
            return null;
        }
        //使用ET
        if (RobusterConfiguration.INSTANCE.getUseXYNetwork()) {
            if (cosXmlSimpleService == null) {
                return getXYNetworkCosService();
            } else if (cosXmlSimpleService == getXYNetworkCosService()) {
                return getTcpCosService();
            } else {
                return null;
            }
        }
        //不使用ET
        //服务端不支持或者本地不支持,降级到TCP
        if (!isQuicEnable()) {
            if (cosXmlSimpleService == null) {
                return getTcpCosService();
            } else {
                return null;
            }
        }
        //初次发起请求
        if (cosXmlSimpleService == null) {
            return getQuicCosService();
        } else if (cosXmlSimpleService == getQuicCosService()) {
            //上次请求是QUIC，兜底链路返回TCP
            return getTcpCosService();
        } else if (cosXmlSimpleService == getTcpCosService()) {
            return getBackupQuicCosService();
        } else {
            return null;
        }
    }

    /**
     * The XY service counts as QUIC here too; each comparison calls a getter and so builds any of
     * the three services not yet created.
     */
    final synchronized boolean isQuicService(CosXmlSimpleService cosXmlSimpleService) {
        return cosXmlSimpleService == getQuicCosService() || cosXmlSimpleService == getBackupQuicCosService() || cosXmlSimpleService == getXYNetworkCosService();
    }

    /**
     * The service config is serialised only for logging, and a failure there is swallowed.
     */
    final void putAsync(CosXmlSimpleService service, UploaderResultListener listener) {
        String config = null;
        try {
            config = gson.toJson(service.getConfig());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.INSTANCE.d(TAG, "putSync config = " + config + " data = " + this.config.toString());
        // All work runs on uploadExecutor; a retry calls putAsync again, which queues a new
        // runnable instead of looping on this thread.
        uploadExecutor().execute(new XYRunnable("cosxml_" + mFileType + "_" + this.config.fileId, XYThreadPriority.NORMAL) {
            @Override
            public void execute() {
                Logger.INSTANCE.d(TAG, "putSync execute data = " + CosXmlUploader.this.config.toString());
                try {
                    long dataLength = getFinalDataLength();

                    // Bytes go as one putObject; files go through TransferManager, which may split
                    // them.
                    if (CosXmlUploader.this.config.fileBytes != null) {
                        //run simple put object
                        PutObjectRequest putObjectRequest = new PutObjectRequest(CosXmlUploader.this.config.getBucket(),
                                getFileName(CosXmlUploader.this.config.filePath),
                                CosXmlUploader.this.config.fileBytes);
                        createAndPutHeaderToRequest(putObjectRequest, CosXmlUploader.this.config);
                        if (!isCanceled) {
                            // Lifecycle start is recorded per attempt, so a retried upload records
                            // one start for each link tried.
                            UploaderLifecycleManager.onUploadStart(CosXmlUploader.this.config, taskId);
                            com.tencent.cos.xml.model.CosXmlResult cosXmlResult = service.putObject(putObjectRequest);
                            if (listener != null) {
                                if (cosXmlResult != null) {
                                    UploaderResult uploaderResult = new UploaderResult(CosXmlUploader.this.config.fileId, cosXmlResult.httpCode, cosXmlResult.accessUrl, mCloudType.name().toLowerCase(Locale.getDefault()), CosXmlUploader.this.config.getMasterCloudId(), CosXmlUploader.this.config.getBucket(), CosXmlUploader.this.config.getRegion(), CosXmlUploader.this.config.bizCode,
                                            CosXmlUploader.this.config.fileType);

                                    uploaderResult.previewUrl = cosXmlResult.getHeader(ROS_PREVIEW_URL);
                                    uploaderResult.staticUrl = cosXmlResult.getHeader(ROS_STATIC_URL);
                                    uploaderResult.videoId = cosXmlResult.getHeader(ROS_VIDEO_ID);

                                    listener.onSuccess(uploaderResult);
                                } else {
                                    // A null result counts as a failure and is tried on the next
                                    // link.
                                    CosXmlSimpleService nextService = getCosXmlService(service);
                                    if (nextService != null) {
                                        Logger.INSTANCE.d(TAG, "putAsync result == null, try again");
                                        putAsync(nextService, listener);
                                        return;
                                    } else {
                                        listener.onFailed(String.valueOf(ClientErrorCode.BAD_REQUEST.getCode()), ClientErrorCode.BAD_REQUEST.getErrorMsg());
                                    }
                                }
                            }
                            // Success is recorded only with a non-null result and 0 bytes
                            // otherwise; a retry above returns before this.
                            UploaderLifecycleManager.onUploadFinish(CosXmlUploader.this.config, taskId, cosXmlResult != null, cosXmlResult == null ? 0 : dataLength, isQuicService(service));
                        } else {
                            if (listener != null) {
                                listener.onFailed(String.valueOf(com.tencent.cos.xml.common.ClientErrorCode.USER_CANCELLED.getCode()),
                                        com.tencent.cos.xml.common.ClientErrorCode.USER_CANCELLED.getErrorMsg());
                            }
                        }

                    } else {

                        TransferConfig transferConfig =
                                new TransferConfig.Builder()
                                        .setForceSimpleUpload(false)
                                        .setSliceSizeForUpload(getChunkSize(dataLength))
                                        .setDivisionForUpload(2 * 1024 * 1024)
                                        .build();

                        // Same slicing as the resumable path: simple upload not forced, slices
                        // from getChunkSize, 2 MiB division.
                        TransferManager transferManager = new TransferManager(service, transferConfig);

                        PutObjectRequest putObjectRequest = createRequestByFile(CosXmlUploader.this.config, file);
                        createAndPutHeaderToRequest(putObjectRequest, CosXmlUploader.this.config);
                        // This resume key joins bucket, object name, path, length, last-modified
                        // time and slice size with ';', e.g. b;a.jpg;/sd/a.jpg;5000;123;1048576,
                        // so a change in any part, even the chunk size, loses the saved uploadId.
                        String uploadKey = getKey(CosXmlUploader.this.config.getBucket(), getFileName(CosXmlUploader.this.config.filePath), file, getChunkSize(dataLength));
                        String uploadId = PlatformPersist.instance().getValue(uploadKey);
                        if (!isCanceled) {
                            UploaderLifecycleManager.onUploadStart(CosXmlUploader.this.config, taskId);
                            // A saved uploadId lets the SDK continue the parts it already holds.
                            task = transferManager.upload(putObjectRequest, uploadId);
                            //设置进度的监听
                            task.setCosXmlProgressListener(new CosXmlProgressListener() {
                                private long progressTs = 0L;

                                @Override
                                public void onProgress(long progress, long target) {
                                    if (SystemClock.elapsedRealtime() - progressTs > 5000) {
                                        progressTs = SystemClock.elapsedRealtime();
                                        Logger.INSTANCE.d(TAG, "onProgress:" + progress + " target:" + target + progressListener);
                                    }
                                    // The uploadId is saved on a progress callback and only while
                                    // no value is stored, so an interrupted upload can resume next
                                    // time and the value is not rewritten on every tick.
                                    if (PlatformPersist.instance().getValue(uploadKey) == null) {
                                        PlatformPersist.instance().updateValue(uploadKey, task.getUploadId());
                                    }
                                    if (progressListener != null) {
                                        progressListener.onProgress(((float) progress) / target);
                                    }
                                }
                            });
                            //设置返回结果回调
                            task.setCosXmlResultListener(new CosXmlResultListener() {
                                // Blocks a second failure report from this listener; it is set
                                // only on the final failure that starts no retry.
                                private boolean isCallBacked = false;

                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                    UploaderLifecycleManager.onUploadFinish(CosXmlUploader.this.config, taskId, true, dataLength, isQuicService(service));
                                    Logger.INSTANCE.d(TAG, "setCosXmlResultListener onSuccess");
                                    if (listener != null && result != null) {
                                        UploaderResult uploaderResult = new UploaderResult(CosXmlUploader.this.config.fileId, result.httpCode,
                                                result.accessUrl, mCloudType.name().toLowerCase(Locale.getDefault()),
                                                CosXmlUploader.this.config.getMasterCloudId(), CosXmlUploader.this.config.getBucket(),
                                                CosXmlUploader.this.config.getRegion(), CosXmlUploader.this.config.bizCode,
                                                CosXmlUploader.this.config.fileType);
                                        uploaderResult.previewUrl = result.getHeader(ROS_PREVIEW_URL);
                                        uploaderResult.staticUrl = result.getHeader(ROS_STATIC_URL);
                                        uploaderResult.videoId = result.getHeader(ROS_VIDEO_ID);
                                        listener.onSuccess(uploaderResult);
                                    }
                                    //一次上传成功，直接删除缓存
                                    PlatformPersist.instance().clear(uploadKey);
                                }

                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                    String errorCode = String.valueOf(com.tencent.cos.xml.common.ClientErrorCode.UNKNOWN.getCode());
                                    String errorMessage = com.tencent.cos.xml.common.ClientErrorCode.UNKNOWN.getErrorMsg();
                                    if (serviceException != null) {
                                        errorCode = serviceException.getErrorCode();
                                        errorMessage = serviceException.getErrorMessage();
                                    } else if (exception != null) {
                                        errorCode = String.valueOf(exception.errorCode);
                                        errorMessage = exception.getMessage();
                                    }
                                    // Saved state is dropped after a cancel, whether the SDK
                                    // reported USER_CANCELLED or only isCanceled is set; other
                                    // failures keep it for a later resume.
                                    if (Objects.equals(errorCode, String.valueOf(com.tencent.cos.xml.common.ClientErrorCode.USER_CANCELLED.getCode()))) {
                                        Logger.INSTANCE.d(TAG, "cancel by user");
                                        PlatformPersist.instance().clear(uploadKey);
                                    } else if (isCanceled) {
                                        Logger.INSTANCE.d(TAG, "cancel by user");
                                        PlatformPersist.instance().clear(uploadKey);
                                    }
                                    Logger.INSTANCE.e(TAG, "onFail:" + errorCode + " errorMessage:" + errorMessage);
                                    if (isCallBacked) {
                                        Logger.INSTANCE.e(TAG, "onFail: already call back");
                                        return;
                                    }
                                    // After a cancel getCosXmlService returns null, so a canceled
                                    // upload goes to the failure report below.
                                    CosXmlSimpleService nextService = getCosXmlService(service);
                                    if (nextService != null) {
                                        Logger.INSTANCE.d(TAG, "putAsync onFail, try again");
                                        putAsync(nextService, listener);
                                    } else {
                                        UploaderLifecycleManager.onUploadFinish(CosXmlUploader.this.config, taskId, false, 0, isQuicService(service));
                                        if (listener != null) {
                                            listener.onFailed(errorCode, errorMessage);
                                        }
                                        isCallBacked = true;
                                    }
                                }
                            });
                        } else {
                            if (listener != null) {
                                listener.onFailed(String.valueOf(com.tencent.cos.xml.common.ClientErrorCode.USER_CANCELLED.getCode()),
                                        com.tencent.cos.xml.common.ClientErrorCode.USER_CANCELLED.getErrorMsg());
                            }
                        }
                    }
                } catch (CosXmlClientException e) {
                    // Synchronous failures while building or sending are retried the same way; the
                    // lifecycle finish is recorded only when the chain ends.
                    CosXmlSimpleService nextService = getCosXmlService(service);
                    if (nextService != null) {
                        Logger.INSTANCE.d(TAG, "putAsync CosXmlClientException, try again");
                        putAsync(nextService, listener);
                    } else {
                        UploaderLifecycleManager.onUploadFinish(CosXmlUploader.this.config, taskId, false, 0, isQuicService(service));
                        Logger.INSTANCE.logError(e);
                        if (listener != null) {
                            listener.onFailed(String.valueOf(e.errorCode), e.getMessage());
                        }
                    }
                } catch (CosXmlServiceException e) {
                    CosXmlSimpleService nextService = getCosXmlService(service);
                    if (nextService != null) {
                        Logger.INSTANCE.d(TAG, "putAsync CosXmlServiceException, try again");
                        putAsync(nextService, listener);
                    } else {
                        UploaderLifecycleManager.onUploadFinish(CosXmlUploader.this.config, taskId, false, 0, isQuicService(service));
                        Logger.INSTANCE.logError(e);
                        if (listener != null) {
                            listener.onFailed(String.valueOf(e.getStatusCode()), e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    CosXmlSimpleService nextService = getCosXmlService(service);
                    if (nextService != null) {
                        Logger.INSTANCE.d(TAG, "putAsync Exception, try again");
                        putAsync(nextService, listener);
                    } else {
                        UploaderLifecycleManager.onUploadFinish(CosXmlUploader.this.config, taskId, false, 0, isQuicService(service));
                        Logger.INSTANCE.logError(e);
                        if (listener != null) {
                            listener.onFailed(String.valueOf(com.tencent.cos.xml.common.ClientErrorCode.UNKNOWN.getCode()), "QCloud_Unknown_Error" + e.getMessage());
                        }
                    }
                }

            }
        });
    }

    /**
     * Logs the config and queues a BreakPointUploadRunnable, which decides between resuming,
     * falling back and a bytes upload.
     */
    final void putAsyncV2(CosXmlSimpleService service, UploaderResultListener listener) {
        Logger.INSTANCE.d(TAG, "putAsyncV2 config = " + gson.toJson(service.getConfig()));
        uploadExecutor().execute(new BreakPointUploadRunnable(this, "cosxml_" + mFileType + "_" + this.config.fileId,
                XYThreadPriority.NORMAL, listener, service));
    }


    public CosXmlUploader(MixedToken token, UploadableFile file, CloudType cloudType,
                          UploadConfig uploadConfig, boolean isInitMultiUploadFirst, boolean useBreakPointContinue) {
        super(token, cloudType, file, uploadConfig);
        // A logcat adapter is added to the SDK logger each time an uploader is constructed.
        QCloudLogger.addAdapter(new QCloudLogcatAdapter());
        Logger.INSTANCE.d(TAG, "CosXmlUploader init, token fileId is " + " " + token.fileId);
        Logger.INSTANCE.d(TAG, "CosXmlUploader init " + this.mBussiness + " " + this.mFileType);
        this.gson = new GsonBuilder().setPrettyPrinting().create();
        // Services built by this call are created before useBreakPointContinue is assigned below,
        // so their credential providers get false.
        if (isInitMultiUploadFirst) {
            initMultiUpload();
        }
        this.useBreakPointContinue = useBreakPointContinue;
    }

    /**
     * Returns an empty list when HTTP DNS has no answer or throws; the declared
     * UnknownHostException is not thrown by this body.
     */
    private static List<InetAddress> lookupHttpDns(String hostName) throws UnknownHostException {
        List<InetAddress> addressList = new ArrayList<>();
        try {
            InetAddress[] addresses = RedHttpDnsMgr.INSTANCE.httpDnsServiceGetAllIp(hostName);
            if (addresses == null || addresses.length == 0) {
                return addressList;
            }
            Logger.INSTANCE.d("add http dns host name : " + hostName);
            for (InetAddress add : addresses) {
                Logger.INSTANCE.d("add http dns " + add.toString());
            }
            // Arrays.asList wraps the array in a fixed-size list.
            addressList = Arrays.asList(addresses);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addressList;
    }

    /**
     * Only when the upload config enables it; used by the QUIC, backup QUIC and TCP services, not
     * the XY one.
     */
    private void addHttpDNS(CosXmlSimpleService service) {
        if (mUploadConfig != null && mUploadConfig.getUseHttpDNS()) {
            Logger.INSTANCE.d("add http dns ");
            service.addCustomerDNSFetch(hostName -> lookupHttpDns(hostName));
        }
    }

    /**
     * 构造request
     *
     * @param config 外部创建的config
     * @param file   待上传文件
     */
    private PutObjectRequest createRequestByFile(MixedToken config, UploadableFile file) {

        // Source order: a readable path, then the file's own Uri, then a Uri built from the path,
        // and last config.filePath as a path string.
        String location = file.getPath();
        if (!TextUtils.isEmpty(location) && isAccesseble(location)) {
            return new PutObjectRequest(config.getBucket(), getFileName(location), location);// accessible path
        }
        Uri uri = null;
        try {
            // Compared by identity with Uri.EMPTY; an exception while picking the Uri leaves it
            // null.
            if (file.getUri() != Uri.EMPTY) {
                uri = file.getUri();
            } else {
                if (location != null) {
                    uri = Uri.fromFile(new File(location));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uri != null ? new PutObjectRequest(config.getBucket(), getFileName(file.getPath()), uri)
                : new PutObjectRequest(config.getBucket(), getFileName(file.getPath()), this.config.filePath);
    }

    /**
     * Same source order as createRequestByFile, but the object name comes from getFileNameV2 with
     * the stored object key.
     */
    final PutObjectRequest createRequestByFileV2(MixedToken config, UploadableFile file, String uploadObject) {
        String location = file.getPath();
        if (!TextUtils.isEmpty(location) && isAccesseble(location)) {
            return new PutObjectRequest(config.getBucket(), getFileNameV2(location, uploadObject), location);// accessible path
        }

        Uri uri = getFileUri(location);
        return uri != null ? new PutObjectRequest(config.getBucket(), getFileNameV2(file.getPath(), uploadObject), uri)
                : new PutObjectRequest(config.getBucket(), getFileNameV2(file.getPath(), uploadObject), this.config.filePath);
    }

    /**
     * Opens the file and reads one byte; any Throwable, such as a missing file or denied
     * permission, means not readable. An empty file still passes, because read returns -1 without
     * throwing.
     */
    private boolean isAccesseble(String location) {
        FileInputStream fileInputStream = null;
        try {
            File file = new File(location);
            fileInputStream = new FileInputStream(file);
            fileInputStream.read(new byte[1]);
            IOUtils.closeQuietly(fileInputStream);
            return true;
        } catch (Throwable e) {
            XHSLog.d(TAG, "isAccesseble " + location + "false");
            IOUtils.closeQuietly(fileInputStream);
            return false;
        }
    }

    // 设置Host、User-Agent及Content-Type请求头
    final void createAndPutHeaderToRequest(final PutObjectRequest object, final MixedToken config) throws CosXmlClientException {
        // Host comes from this uploader's own config address.
        object.setRequestHeaders("Host", this.config.getAddress(), false);
        object.setRequestHeaders("User-Agent", "xhs-" + VersionInfo.getUserAgent(), false);

        // When a content type is configured it is set both as object metadata and as a request
        // header.
        if (mUploadConfig != null && !TextUtils.isEmpty(mUploadConfig.getContentType())) {
            ObjectMetadata objectMetadata = new ObjectMetadata();
            objectMetadata.setContentType(mUploadConfig.getContentType());
            object.setMetadata(objectMetadata);
            object.setRequestHeaders("Content-Type", mUploadConfig.getContentType(), false);
        }
    }

    /**
     * Same headers as createAndPutHeaderToRequest plus the stored session token for resumed
     * uploads.
     */
    final void createAndPutHeaderToRequestV2(final PutObjectRequest object, final MixedToken config, final String tokenKey) throws CosXmlClientException {
        Logger.INSTANCE.d(TAG, "createAndPutHeaderToRequestV2() called with: putObjectRequest = [" + object + "], config = [" + config + "], tokenKey = [" + tokenKey + "]");
        object.setRequestHeaders("Host", this.config.getAddress(), false);
        object.setRequestHeaders("User-Agent", "xhs-" + VersionInfo.getUserAgent(), false);

        if (mUploadConfig != null && !TextUtils.isEmpty(mUploadConfig.getContentType())) {
            ObjectMetadata objectMetadata = new ObjectMetadata();
            objectMetadata.setContentType(mUploadConfig.getContentType());
            object.setMetadata(objectMetadata);
            object.setRequestHeaders("Content-Type", mUploadConfig.getContentType(), false);
        }

        // The token is added only when tokenKey is non-empty and a token is stored under it, so a
        // fresh upload with an empty key gets none from here.
        if (!TextUtils.isEmpty(tokenKey) && !TextUtils.isEmpty(PlatformPersist.instance().getValue(tokenKey))) {
            object.setRequestHeaders("x-cos-security-token", PlatformPersist.instance().getValue(tokenKey), false);
            Logger.INSTANCE.d(TAG, "put token into header");
        }
    }

    /**
     * Prefers the file's own Uri, else builds a file Uri from location; null when both are missing
     * or building throws.
     */
    private Uri getFileUri(String location) {
        Uri uri = null;
        try {
            if (this.file.getUri() != Uri.EMPTY) {
                uri = this.file.getUri();
            } else {
                if (location != null) {
                    uri = Uri.fromFile(new File(location));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    public void setMultiUploadListener(IMultiUploadListener listener) {
        this.multiUploadListener = listener;
    }


    /**
     * synchronized with cancelIsCallback so only the first of many concurrent canceled callbacks
     * reaches onFailed; every caller checks multiUploadListener for null first.
     */
    private synchronized void handleCancelCallbackForMultiUpload() {
        if (!cancelIsCallback) {
            cancelIsCallback = true;
            Logger.INSTANCE.d("UploadFlowMulti", "handleCancelCallbackForMultiUpload");
            multiUploadListener.onFailed(MULTI_UPLOAD_USER_CANCELLED, String.valueOf(ClientErrorCode.USER_CANCELLED.getCode()), ClientErrorCode.USER_CANCELLED.getErrorMsg());
        }
    }

    /**
     * First step of the manual multipart flow; the uploadId it gets is kept in multiUploadId for
     * putPartAsync and completeMultiUpload.
     */
    private void initMultiUpload(CosXmlSimpleService service) {
        Logger.INSTANCE.d(TAG, "initMultiUpload config = " + gson.toJson(service.getConfig()));
        service.initMultipartUploadAsync(new InitMultipartUploadRequest(config.getBucket(), getFileName(config.filePath)), new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // Stored even when canceled; the cancel is then reported once instead of
                // onInitSuccess.
                multiUploadId = ((InitMultipartUploadResult) result).initMultipartUpload.uploadId;
                if (multiUploadListener != null) {
                    if (isCanceled) {
                        handleCancelCallbackForMultiUpload();
                    } else {
                        multiUploadListener.onInitSuccess();
                    }
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // Each failure walks the service chain; when the chain ends or the upload is
                // canceled, the listener gets either the cancel or onInitFailed, with unknown_init
                // codes when neither exception is given.
                CosXmlSimpleService nextService = getCosXmlService(service);
                if (nextService != null) {
                    Logger.INSTANCE.e(TAG, "initMultiUpload onFail try again");
                    initMultiUpload(nextService);
                } else {
                    if (multiUploadListener != null) {
                        if (isCanceled) {
                            handleCancelCallbackForMultiUpload();
                        } else {
                            String errorCode = "unknown_init";
                            String errorMessage = "unknown_init";
                            if (serviceException != null) {
                                errorCode = serviceException.getErrorCode();
                                errorMessage = serviceException.getErrorMessage();
                            } else if (exception != null) {
                                errorCode = String.valueOf(exception.errorCode);
                                errorMessage = exception.getMessage();
                            }
                            multiUploadListener.onInitFailed(errorCode, errorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Merges the uploaded parts under multiUploadId; partNumberAndETag maps each part number to
     * the ETag reported by onPartSuccess.
     */
    private void completeMultiUpload(CosXmlSimpleService service, final Map<Integer, String> partNumberAndETag) {
        Logger.INSTANCE.d(TAG, "completeMultiUpload config = " + gson.toJson(service.getConfig()));
        // Each retry calls this method again and resets t0, so completeReqCost measures only the
        // attempt that succeeded.
        final long t0 = System.currentTimeMillis();
        service.completeMultiUploadAsync(new CompleteMultiUploadRequest(config.getBucket(), getFileName(config.filePath), multiUploadId, partNumberAndETag), new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                if (multiUploadListener != null) {
                    if (isCanceled) {
                        handleCancelCallbackForMultiUpload();
                    } else {
                        UploaderResult uploaderResult = new UploaderResult(config.fileId, result.httpCode,
                                result.accessUrl, mCloudType.name().toLowerCase(Locale.getDefault()),
                                CosXmlUploader.this.config.getMasterCloudId(), config.getBucket(), config.getRegion(), config.bizCode, config.fileType);
                        uploaderResult.previewUrl = result.getHeader(ROS_PREVIEW_URL);
                        uploaderResult.staticUrl = result.getHeader(ROS_STATIC_URL);
                        uploaderResult.videoId = result.getHeader(ROS_VIDEO_ID);
                        uploaderResult.completeReqCost = System.currentTimeMillis() - t0;
                        multiUploadListener.onSuccess(uploaderResult);
                    }
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                CosXmlSimpleService nextService = getCosXmlService(service);
                if (nextService != null) {
                    Logger.INSTANCE.e(TAG, "completeMultiUpload onFail try again");
                    completeMultiUpload(nextService, partNumberAndETag);
                } else {
                    if (multiUploadListener != null) {
                        if (isCanceled) {
                            handleCancelCallbackForMultiUpload();
                        } else {
                            String errorCode = "unknown_complete";
                            String errorMessage = "unknown_complete";
                            if (serviceException != null) {
                                errorCode = serviceException.getErrorCode();
                                errorMessage = serviceException.getErrorMessage();
                            } else if (exception != null) {
                                errorCode = String.valueOf(exception.errorCode);
                                errorMessage = exception.getMessage();
                            }
                            // Failure reports MULTI_UPLOAD_FAIL_CODE (-1) in the part number slot,
                            // so the caller can tell a merge failure from a part failure.
                            multiUploadListener.onFailed(MULTI_UPLOAD_FAIL_CODE, errorCode, errorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Uploads one part on the executor; cancel is checked when the runnable runs, before any
     * request is built.
     */
    private void putPartAsync(final CosXmlSimpleService service, final MultiUploadParam multiUploadParam) {
        uploadExecutor().execute(new XYRunnable("cosxml_" + mFileType + "_" + this.config.fileId, XYThreadPriority.NORMAL) {
            @Override
            public void execute() {
                if (isCanceled) {
                    if (multiUploadListener != null) {
                        handleCancelCallbackForMultiUpload();
                    }
                    return;
                }

                //埋点：开始考试
                UploaderLifecycleManager.onUploadStart(config, taskId);

                String bucket = CosXmlUploader.this.config.getBucket();
                String srcPath = CosXmlUploader.this.config.filePath;
                String key = getFileName(srcPath);
                final int partNumber = multiUploadParam.getPartNum();
                final long offset = multiUploadParam.getPartOffset();
                final long sliceSize = multiUploadParam.getPartLength();
                Logger.INSTANCE.d(TAG, "putPartAsync srcPath: " + srcPath + ", partNum: " + partNumber + ", partOffset: " + offset + ", partLength: " + sliceSize);
                // Sends sliceSize bytes of srcPath starting at offset, e.g. offset 4194304 with
                // length 2097152 covers bytes 4194304 to 6291455.
                final UploadPartRequest uploadPartRequest = new UploadPartRequest(bucket, key, partNumber, srcPath, offset, sliceSize, multiUploadId);
                service.uploadPartAsync(uploadPartRequest, new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        //埋点：考试结束，成功
                        UploaderLifecycleManager.onUploadFinish(config, taskId, true, sliceSize, isQuicService(service));

                        // A part finished after a cancel reports the cancel instead of its ETag.
                        if (multiUploadListener != null) {
                            if (isCanceled) {
                                handleCancelCallbackForMultiUpload();
                            } else {
                                String eTag = ((UploadPartResult) result).eTag;
                                int partNum = ((UploadPartRequest) request).getPartNumber();
                                multiUploadListener.onPartSuccess(partNum, eTag);
                            }
                        }
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                        // A retry queues the whole part again on the next link, recording another
                        // lifecycle start.
                        CosXmlSimpleService nextService = getCosXmlService(service);
                        if (nextService != null) {
                            Logger.INSTANCE.e(TAG, "putPartAsync onFail try again");
                            putPartAsync(nextService, multiUploadParam);
                        } else {
                            //埋点：考试结束，考试失败
                            UploaderLifecycleManager.onUploadFinish(config, taskId, false, 0, isQuicService(service));
                            if (multiUploadListener != null) {
                                if (isCanceled) {
                                    handleCancelCallbackForMultiUpload();
                                } else {
                                    int partNum = ((UploadPartRequest) request).getPartNumber();
                                    String errorCode = "unknown";
                                    String errorMessage = "unknown";
                                    if (serviceException != null) {
                                        errorCode = serviceException.getErrorCode();
                                        errorMessage = serviceException.getErrorMessage();
                                    } else if (exception != null) {
                                        errorCode = String.valueOf(exception.errorCode);
                                        errorMessage = exception.getMessage();
                                    }
                                    // The failing part number lets the caller see which part
                                    // failed, while a cancel reports MULTI_UPLOAD_USER_CANCELLED
                                    // (-2) instead.
                                    multiUploadListener.onFailed(partNum, errorCode, errorMessage);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void addCustomerDNS(String hostName, String[] address) {
        // Only services built after this call get the entry.
        CUSTOM_DNS_MAP.put(hostName, address);
    }

    public String formatHost() {
        StringBuffer sb = new StringBuffer("");
        if (RobusterConfiguration.INSTANCE.isHttps()) {
            sb.append("https://");
        } else {
            sb.append("http://");
        }
        sb.append(config.getAddress());
        return sb.toString();
    }

    public String getEndPoint() {
        // Drops everything up to the first dot, e.g. a.b.c gives b.c; with no dot (-1) or a
        // leading dot (0) position becomes 0, so only the first character is dropped.
        int position = config.getAddress().indexOf(".");
        if (position <= 0) {
            position = 0;
        }
        return config.getAddress().substring(position + 1);
    }

    @Override
    public int getChunkSize(long dataLength) {
        // Only ALI and TX storage use the configured chunk size; other storage types use the
        // parent's rule.
        if (CloudStorageType.match(config.getStorageType()) != CloudStorageType.ALI && CloudStorageType.match(config.getStorageType()) != CloudStorageType.TX)
            return super.getChunkSize(dataLength);
        int chunkSize = 1024 * 1024;
        if (this.mUploadConfig != null) {
            chunkSize = this.mUploadConfig.getChunkSize();
        }
        Logger.INSTANCE.d(TAG, config.bizCode + "-" + config.fileType + " : " + chunkSize);
        // A value of 1 MiB, which is also the default without an upload config, defers to the
        // parent; any other value, e.g. 4 MiB, is used as is.
        if (chunkSize == 1024 * 1024) {
            return super.getChunkSize(dataLength);
        } else {
            return chunkSize;
        }
    }

    /**
     * When quick upload is enabled and valid, every request of the service carries the dedup MD5,
     * algorithm and sub-MD5 headers.
     */
    private void addQuickUploadConfigHeader(CosXmlServiceConfig.Builder builder) {
        if (mUploadConfig != null) {
            QuickUploadConfig quickUploadConfig = mUploadConfig.getQuickUploadConfig();
            if (quickUploadConfig.getEnable() && quickUploadConfig.isValid()) {
                Logger.INSTANCE.d(TAG, "addQuickUploadConfigHeader " + quickUploadConfig.getMd5());
                builder.addHeader("X-Ros-Dedup-Identifier", quickUploadConfig.getMd5());
                builder.addHeader("X-Ros-Dedup-Algorithm", "md5");
                builder.addHeader("X-Ros-Dedup-Checksum", quickUploadConfig.getSubMd5());
            }
        }
    }

    /**
     * Byte array length first, then the UploadableFile's length, then the length of the raw
     * filePath; any exception yields 0, which then feeds getChunkSize and the lifecycle byte
     * count.
     */
    final long getFinalDataLength() {
        long dataLength = 0;
        try {
            if (config.fileBytes != null) {
                dataLength = config.fileBytes.length;
            } else if (file != null) {
                //path可能不存在，这里走uri中转，能拿到uri的都能拿到fd
                dataLength = file.length();
            } else {
                //兜底
                dataLength = new File(config.filePath).length();
            }
        } catch (Exception e) {
            dataLength = 0;
        }
        return dataLength;
    }

    /**
     * Starts from the first link of the chain, like the other public multipart entry points below.
     */
    public void initMultiUpload() {
        initMultiUpload(getCosXmlService(null));
    }

    @Override
    public void completeMultiUpload(Map<Integer, String> partNumberAndETag) {
        completeMultiUpload(getCosXmlService(null), partNumberAndETag);
    }

    @Override
    public void putPartAsync(MultiUploadParam multiUploadParam) {
        putPartAsync(getCosXmlService(null), multiUploadParam);
    }

    /**
     * Returns null for a missing file; otherwise joins the parts with ';'.
     */
    private String getKey(String bucket, String key, UploadableFile file, long sliceSize) {
        if (!file.exists()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(bucket).append(";").append(key).append(";").append(file.getPath()).append(";")
                .append(file.length()).append(";").append(file.lastModified()).append(";").append(sliceSize);
        return sb.toString();
    }

    /**
     * Empty string for a missing file; otherwise bucket;length;path;md5, which hashes the whole
     * file each time it is built.
     */
    final String getStoreKeyForUploadId(String bucket, UploadableFile file) {
        if (!file.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(bucket).append(";").append(file.length()).append(";").append(file.getPath()).append(";").append(getUploadFileMd5(file));
        return sb.toString();
    }

    /**
     * An empty uploadId gives an empty key, so no key made of the suffix alone is formed.
     */
    final String getStoreKeyForObjectKey(String uploadId) {
        if (TextUtils.isEmpty(uploadId)) return "";
        return uploadId + "_obj_key";
    }

    final String getStoreKeyForToken(String uploadId) {
        if (TextUtils.isEmpty(uploadId)) return "";
        return uploadId + "_token";
    }

    // 无网络或连接失败时返回true
    final boolean checkConnectFail(String errorMessage) {
        // Precedence groups this as not connected OR (message non-null AND either phrase present),
        // so being offline counts as a connection failure whatever the message.
        return !NetworkUtils.isConnected() || errorMessage != null
                && (errorMessage.contains("java.net.ConnectException: Failed to connect to")
                || errorMessage.contains("no response received or response is empty"));
    }

    // token为空时返回false，否则返回true
    final boolean checkTokenExpired(String token) {
        // An empty token is reported as not expired (false), so callers must check for an empty
        // token themselves, as LocalCredentialProvider.getToken does.
        if (TextUtils.isEmpty(token)) {
            Logger.INSTANCE.d(TAG, "checkTokenValid, token is empty， can not check its expired");
            return false;
        }
        long expiredTime = PlatformPersist.instance().getLongValue(token);
        Logger.INSTANCE.d(TAG, "checkTokenValid, expiredTime is " + expiredTime + " ,currentTime is " + System.currentTimeMillis());
        if (expiredTime != 0L) {
            System.currentTimeMillis();
        }
        return true;
    }

    /**
     * Checked I/O and algorithm errors become RuntimeException, so callers see them as unchecked
     * failures.
     */
    final String getUploadFileMd5(UploadableFile file) {
        String fileMD5 = null;
        try {
            fileMD5 = MD5Util.getFileMD5(file.getPath());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return fileMD5;
    }

    @Override
    public void putAsync(UploaderResultListener listener) {
        // With the shown chain rules the first service is null only after a cancel, which is
        // reported here as CREATE SERVICE NULL.
        CosXmlSimpleService cosXmlService = getCosXmlService(null);
        if (cosXmlService != null) {
            // useBreakPointContinue picks the resumable putAsyncV2 or the plain putAsync.
            if (useBreakPointContinue) {
                putAsyncV2(cosXmlService, listener);
            } else {
                putAsync(cosXmlService, listener);
            }
        } else if (listener != null) {
            listener.onFailed("CREATE SERVICE NULL", "CREATE SERVICE NULL");
        }
    }

    @Override
    public UploaderResult putSync() throws RobusterServiceException, RobusterClientException {
        CosXmlSimpleService cosXmlService = getCosXmlService(null);
        // A null first service only happens after a cancel, hence USER_CANCELLED.
        if (cosXmlService == null) {
            throw new RobusterClientException(com.tencent.cos.xml.common.ClientErrorCode.USER_CANCELLED.getCode(),
                    com.tencent.cos.xml.common.ClientErrorCode.USER_CANCELLED.getErrorMsg());
        }
        return putSync(cosXmlService);
    }


    /**
     * Blocking upload on the caller's thread; it records a lifecycle start once per attempt and
     * retries by recursion through the service chain.
     */
    private UploaderResult putSync(CosXmlSimpleService cosXmlService) throws RobusterServiceException, RobusterClientException {
        String config = null;
        try {
            config = gson.toJson(cosXmlService.getConfig());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.INSTANCE.d(TAG, "putSync config = " + config + " data = " + CosXmlUploader.this.config.toString());
        //埋点：开始考试
        UploaderLifecycleManager.onUploadStart(CosXmlUploader.this.config, taskId);
        try {
            long dataLength = getFinalDataLength();
            PutObjectRequest putObjectRequest;
            // Bytes use fileId as the object key here, while the async paths use getFileName of
            // filePath.
            if (CosXmlUploader.this.config.fileBytes != null) {
                putObjectRequest = new PutObjectRequest(CosXmlUploader.this.config.getBucket(),
                        CosXmlUploader.this.config.fileId,
                        CosXmlUploader.this.config.fileBytes);
            } else {
                putObjectRequest = createRequestByFile(CosXmlUploader.this.config, CosXmlUploader.this.file);
            }
            createAndPutHeaderToRequest(putObjectRequest, CosXmlUploader.this.config);
            com.tencent.cos.xml.model.CosXmlResult cosXmlResult = cosXmlService.putObject(putObjectRequest);

            UploaderResult uploaderResult = new UploaderResult(CosXmlUploader.this.config.fileId, cosXmlResult.httpCode, cosXmlResult.accessUrl,
                    mCloudType.name().toLowerCase(Locale.getDefault()), CosXmlUploader.this.config.getMasterCloudId(),
                    CosXmlUploader.this.config.getBucket(), CosXmlUploader.this.config.getRegion(), CosXmlUploader.this.config.bizCode,
                    CosXmlUploader.this.config.fileType);
            if (cosXmlResult != null) {
                uploaderResult.previewUrl = cosXmlResult.getHeader(ROS_PREVIEW_URL);
                uploaderResult.staticUrl = cosXmlResult.getHeader(ROS_STATIC_URL);
                uploaderResult.videoId = cosXmlResult.getHeader(ROS_VIDEO_ID);
            }

            //埋点：考试结束，成功
            UploaderLifecycleManager.onUploadFinish(CosXmlUploader.this.config, taskId, true, dataLength, isQuicService(cosXmlService));

            return uploaderResult;
        } catch (CosXmlClientException e) {

            // Each recursion moves one link along the chain, so there are at most three attempts
            // in total.
            CosXmlSimpleService nextService = getCosXmlService(cosXmlService);
            if (nextService != null) {
                Logger.INSTANCE.d(TAG, "putSync occur CosXmlClientException, try again");
                return putSync(nextService);
            } else {
                //埋点：考试结束，考试失败
                UploaderLifecycleManager.onUploadFinish(CosXmlUploader.this.config, taskId, false, 0, isQuicService(cosXmlService));

                throw new RobusterClientException(e.errorCode, e.getMessage());
            }
        } catch (CosXmlServiceException e) {

            CosXmlSimpleService nextService = getCosXmlService(cosXmlService);
            if (nextService != null) {
                Logger.INSTANCE.d(TAG, "putSync occur CosXmlServiceException, try again");
                return putSync(nextService);
            } else {
                //埋点：考试结束，考试失败
                UploaderLifecycleManager.onUploadFinish(CosXmlUploader.this.config, taskId, false, 0, isQuicService(cosXmlService));

                // Service failures surface only the HTTP message.
                throw new RobusterServiceException(e.getHttpMessage());
            }
        }
    }

    @Override
    public void cancel() {
        // super.cancel() runs first; then the running transfer task, if one was started, is
        // cancelled too.
        super.cancel();
        if (task != null) {
            task.cancel();
        }
    }

}
