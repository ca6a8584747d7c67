// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
// Puts objects over HTTP to the host the upload token names: PUT {host}/{bucket}/{key} with the
// session token in x-cos-security-token; the object's URL comes back as accessUrl. A multipart
// upload keeps its parts in memory and puts the joined object when it is completed.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.common.ClientErrorCode;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.CompleteMultiUploadRequest;
import com.tencent.cos.xml.model.object.CompleteMultiUploadResult;
import com.tencent.cos.xml.model.object.InitMultipartUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.cos.xml.model.object.UploadPartRequest;
import com.tencent.cos.xml.model.object.UploadPartResult;
import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.qcloud.core.http.NetworkClient;
import com.tencent.qcloud.core.http.NetworkProxy;
import com.tencent.qcloud.core.http.QCloudHttpClient;
import com.tencent.qcloud.core.logger.QCloudLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

public class CosXmlSimpleService {
    private static final String TAG = "CosXmlSimpleService";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cos-standin");
        t.setDaemon(true);
        return t;
    });
    /** uploadId -> (part number -> bytes) of multipart uploads not yet completed. */
    private static final Map<String, TreeMap<Integer, byte[]>> PARTS = new ConcurrentHashMap<>();

    private final Context context;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;
    private final Map<String, List<InetAddress>> customDns = new ConcurrentHashMap<>();
    private volatile QCloudHttpClient.QCloudDnsFetch dnsFetch;
    private volatile NetworkClient networkClient;
    private volatile OkHttpClient httpClient;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
        this.credentialProvider = credentialProvider;
        this.networkClient = config.getCustomizeNetworkClient();
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    public void setNetworkClient(CosXmlServiceConfig config) {
        this.networkClient = config == null ? null : config.getCustomizeNetworkClient();
    }

    public void addCustomerDNS(String domainName, String[] ipList) throws CosXmlClientException {
        if (domainName == null || ipList == null) {
            return;
        }
        List<InetAddress> addresses = new ArrayList<>();
        for (String ip : ipList) {
            try {
                addresses.add(InetAddress.getByName(ip));
            } catch (UnknownHostException e) {
                throw new CosXmlClientException(ClientErrorCode.INVALID_ARGUMENT.getCode(), e);
            }
        }
        customDns.put(domainName, addresses);
        httpClient = null;
    }

    public void addCustomerDNSFetch(QCloudHttpClient.QCloudDnsFetch fetch) {
        this.dnsFetch = fetch;
        httpClient = null;
    }

    public PutObjectResult putObject(PutObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        return putObject(request, null, null);
    }

    /** Puts the object; progress gets (bytes sent, total); the call may be cancelled through callHolder. */
    public PutObjectResult putObject(PutObjectRequest request, ProgressSink progress, Call[] callHolder)
            throws CosXmlClientException, CosXmlServiceException {
        RequestBody body = bodyOf(request);
        PutObjectResult result = new PutObjectResult();
        execute(request, body, progress, callHolder, result);
        result.eTag = result.getHeader("ETag");
        return result;
    }

    /**
     * No request reaches the server here. The upload id is made locally, and success is reported
     * at once with the object's URL. The COS SDK sends the initiate request to the store, which
     * issues the id.
     */
    public void initMultipartUploadAsync(InitMultipartUploadRequest request, CosXmlResultListener listener) {
        EXECUTOR.execute(() -> {
            InitMultipartUploadResult result = new InitMultipartUploadResult();
            InitiateMultipartUpload tag = new InitiateMultipartUpload();
            tag.bucket = request.getBucket();
            tag.key = request.getCosPath();
            tag.uploadId = newUploadId();
            result.initMultipartUpload = tag;
            result.httpCode = 200;
            result.httpMessage = "OK";
            result.accessUrl = objectUrlOrNull(request.getBucket(), request.getCosPath());
            listener.onSuccess(request, result);
        });
    }

    /**
     * The part is read from the file and kept in this process's memory under its upload id, and an
     * MD5 of its bytes stands as the ETag. The COS SDK PUTs each part to the store instead.
     */
    public void uploadPartAsync(UploadPartRequest request, CosXmlResultListener listener) {
        EXECUTOR.execute(() -> {
            try {
                byte[] data = readSlice(request.getSrcPath(), request.getFileOffset(), request.getFileContentLength());
                TreeMap<Integer, byte[]> parts = PARTS.get(request.getUploadId());
                if (parts == null) {
                    parts = new TreeMap<>();
                    PARTS.put(request.getUploadId(), parts);
                }
                synchronized (parts) {
                    parts.put(request.getPartNumber(), data);
                }
                UploadPartResult result = new UploadPartResult();
                result.httpCode = 200;
                result.httpMessage = "OK";
                result.eTag = md5Hex(data);
                listener.onSuccess(request, result);
            } catch (IOException e) {
                listener.onFail(request, new CosXmlClientException(ClientErrorCode.IO_ERROR.getCode(), e), null);
            }
        });
    }

    /**
     * Completion joins the parts the request lists, in the order its part map gives, and PUTs the
     * whole object in one request. The parts are dropped only after success. The COS SDK sends the
     * part list to the store, which assembles the object there.
     */
    public void completeMultiUploadAsync(CompleteMultiUploadRequest request, CosXmlResultListener listener) {
        EXECUTOR.execute(() -> {
            TreeMap<Integer, byte[]> parts = PARTS.get(request.getUploadId());
            if (parts == null) {
                listener.onFail(request, null, new CosXmlServiceException(404, "Not Found", "NoSuchUpload", "no parts for " + request.getUploadId()));
                return;
            }
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            synchronized (parts) {
                for (Integer partNumber : request.getPartNumberAndETag().keySet()) {
                    byte[] part = parts.get(partNumber);
                    if (part == null) {
                        listener.onFail(request, null, new CosXmlServiceException(400, "Bad Request", "InvalidPart", "part " + partNumber + " missing"));
                        return;
                    }
                    joined.write(part, 0, part.length);
                }
            }
            CompleteMultiUploadResult result = new CompleteMultiUploadResult();
            try {
                execute(request, RequestBody.create(joined.toByteArray(), MediaType.parse("application/octet-stream")), null, null, result);
                result.eTag = result.getHeader("ETag");
                PARTS.remove(request.getUploadId());
                listener.onSuccess(request, result);
            } catch (CosXmlClientException e) {
                listener.onFail(request, e, null);
            } catch (CosXmlServiceException e) {
                listener.onFail(request, null, e);
            }
        });
    }

    /** Runs work of the service (multipart steps, transfers) off the caller's thread. */
    public static void execute(Runnable r) {
        EXECUTOR.execute(r);
    }

    public static String newUploadId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public long contentLength(PutObjectRequest request) {
        try {
            return bodyOf(request).contentLength();
        } catch (Exception e) {
            return -1;
        }
    }

    private RequestBody bodyOf(PutObjectRequest request) throws CosXmlClientException {
        String type = request.getMetadata() != null && request.getMetadata().getContentType() != null
                ? request.getMetadata().getContentType() : "application/octet-stream";
        MediaType mediaType = MediaType.parse(type);
        if (request.getData() != null) {
            return RequestBody.create(request.getData(), mediaType);
        }
        if (request.getSrcPath() != null) {
            java.io.File file = new java.io.File(request.getSrcPath());
            if (!file.exists()) {
                throw new CosXmlClientException(ClientErrorCode.SINK_SOURCE_NOT_FOUND.getCode(), "file not found: " + request.getSrcPath());
            }
            return RequestBody.create(file, mediaType);
        }
        if (request.getUri() != null && context != null) {
            try (InputStream in = context.getContentResolver().openInputStream(request.getUri())) {
                if (in == null) {
                    throw new CosXmlClientException(ClientErrorCode.SINK_SOURCE_NOT_FOUND.getCode(), "cannot open " + request.getUri());
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return RequestBody.create(out.toByteArray(), mediaType);
            } catch (IOException e) {
                throw new CosXmlClientException(ClientErrorCode.IO_ERROR.getCode(), e);
            }
        }
        throw new CosXmlClientException(ClientErrorCode.INVALID_ARGUMENT.getCode(), "no data to upload");
    }

    /**
     * Requests go out unsigned. No Authorization header is computed from the credentials; only a
     * session token, if the provider gives one, goes into x-cos-security-token. The COS SDK signs
     * every request.
     */
    private void execute(CosXmlRequest request, RequestBody body, ProgressSink progress, Call[] callHolder, CosXmlResult result)
            throws CosXmlClientException, CosXmlServiceException {
        HttpUrl url = objectUrl(request.getBucket(), request.getCosPath());
        Request.Builder builder = new Request.Builder().url(url)
                .put(progress == null ? body : new ProgressBody(body, progress));
        for (Map.Entry<String, String> h : config.getCommonHeaders().entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        for (Map.Entry<String, String> h : request.getRequestHeaders().entrySet()) {
            if (!"Host".equalsIgnoreCase(h.getKey())) {
                builder.header(h.getKey(), h.getValue());
            }
        }
        if (!request.getRequestHeaders().containsKey("x-cos-security-token")) {
            String token = sessionToken();
            if (token != null && !token.isEmpty()) {
                builder.header("x-cos-security-token", token);
            }
        }
        Request httpRequest = builder.build();
        int attempts = config.getRetryStrategy() == null ? 1 : Math.max(1, config.getRetryStrategy().getMaxAttempts());
        IOException last = null;
        for (int attempt = 1; attempt <= attempts; attempt++) {
            try (Response response = send(httpRequest, callHolder)) {
                result.httpCode = response.code();
                result.httpMessage = response.message();
                result.headers = response.headers().toMultimap();
                result.accessUrl = url.toString();
                if (!response.isSuccessful()) {
                    ResponseBody errorBody = response.body();
                    String text = errorBody == null ? "" : errorBody.string();
                    throw new CosXmlServiceException(response.code(), response.message(), "HTTP" + response.code(), text.isEmpty() ? response.message() : text);
                }
                QCloudLogger.i(TAG, "put " + url + " -> " + response.code());
                return;
            } catch (IOException e) {
                last = e;
                if (callHolder != null && callHolder[0] != null && callHolder[0].isCanceled()) {
                    throw new CosXmlClientException(ClientErrorCode.USER_CANCELLED.getCode(), ClientErrorCode.USER_CANCELLED.getErrorMsg());
                }
                QCloudLogger.w(TAG, "put " + url + " attempt " + attempt + " failed", e);
                if (attempt < attempts && config.getRetryStrategy() != null) {
                    try {
                        Thread.sleep(config.getRetryStrategy().getNextDelay(attempt));
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }
        throw new CosXmlClientException(ClientErrorCode.INTERNAL_ERROR.getCode(), last);
    }

    private Response send(Request request, Call[] callHolder) throws IOException {
        NetworkClient custom = networkClient;
        if (custom != null) {
            NetworkProxy<Object> proxy = custom.getNetworkProxy();
            return proxy.execute(request);
        }
        Call call = client().newCall(request);
        if (callHolder != null) {
            callHolder[0] = call;
        }
        return call.execute();
    }

    /**
     * The config's QUIC flag is never read. Unless a custom network client is set, every call goes
     * through this OkHttp client, whereas the COS SDK uses that flag to choose its QUIC transport.
     */
    private OkHttpClient client() {
        OkHttpClient c = httpClient;
        if (c == null) {
            c = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                    .dns(hostname -> {
                        List<InetAddress> custom = customDns.get(hostname);
                        if (custom != null && !custom.isEmpty()) {
                            return custom;
                        }
                        QCloudHttpClient.QCloudDnsFetch fetch = dnsFetch;
                        if (fetch != null) {
                            List<InetAddress> fetched = fetch.fetch(hostname);
                            if (fetched != null && !fetched.isEmpty()) {
                                return fetched;
                            }
                        }
                        return Dns.SYSTEM.lookup(hostname);
                    })
                    .build();
            httpClient = c;
        }
        return c;
    }

    private String sessionToken() throws CosXmlClientException {
        if (credentialProvider == null) {
            return null;
        }
        try {
            QCloudCredentials credentials = credentialProvider.getCredentials();
            return credentials instanceof SessionQCloudCredentials ? ((SessionQCloudCredentials) credentials).getToken() : null;
        } catch (QCloudClientException e) {
            throw new CosXmlClientException(ClientErrorCode.INVALID_CREDENTIALS.getCode(), e);
        }
    }

    /**
     * The address is path-style, {host}/{bucket}/{key}, with the bucket as a path segment. The COS
     * SDK by default puts the bucket into the host name.
     */
    private HttpUrl objectUrl(String bucket, String key) throws CosXmlClientException {
        String host = config.getHost();
        HttpUrl base = host == null ? null : HttpUrl.parse(host);
        if (base == null) {
            throw new CosXmlClientException(ClientErrorCode.INVALID_ARGUMENT.getCode(), "no host to upload to: " + host);
        }
        // The local stand-in server speaks plain HTTP: a loopback store is reached over http.
        if (base.isHttps() && ("127.0.0.1".equals(base.host()) || "localhost".equals(base.host()))) {
            base = base.newBuilder().scheme("http").port(base.port()).build();
        }
        HttpUrl.Builder b = base.newBuilder();
        if (bucket != null && !bucket.isEmpty()) {
            b.addPathSegment(bucket);
        }
        if (key != null) {
            String k = key.startsWith("/") ? key.substring(1) : key;
            if (!k.isEmpty()) {
                b.addPathSegments(k);
            }
        }
        return b.build();
    }

    private String objectUrlOrNull(String bucket, String key) {
        try {
            return objectUrl(bucket, key).toString();
        } catch (CosXmlClientException e) {
            return null;
        }
    }

    private static byte[] readSlice(String path, long offset, long length) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long size = Math.max(0, Math.min(length, file.length() - offset));
            byte[] data = new byte[(int) size];
            file.seek(offset);
            file.readFully(data);
            return data;
        }
    }

    private static String md5Hex(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(Arrays.hashCode(data));
        }
    }

    /** Receives (bytes sent, total) while a body is written. */
    public interface ProgressSink {
        void onProgress(long complete, long target);
    }

    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressSink sink;

        ProgressBody(RequestBody delegate, ProgressSink sink) {
            this.delegate = delegate;
            this.sink = sink;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink out) throws IOException {
            okio.Buffer buffer = new okio.Buffer();
            delegate.writeTo(buffer);
            long total = buffer.size();
            long sent = 0;
            while (!buffer.exhausted()) {
                long n = Math.min(64 * 1024, buffer.size());
                out.write(buffer, n);
                sent += n;
                sink.onProgress(sent, total);
            }
            out.flush();
        }
    }
}
