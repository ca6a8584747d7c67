/*
 * Forwards an HTTPS request described by the caller and reports the outcome through a
 * RefreshContinuation callback. transmitRequest parses the JSON description into TransmitParams
 * and a header map. checkEnvironment then records device, SIM and network details and may reject
 * the call with an error code. Otherwise buildAndSend runs directly or, when the network type
 * calls for it, NetworkSwitcher first obtains a cellular Network and buildAndSend runs inside its
 * callback. buildAndSend adds an encrypted device-info header and an encrypted key header, and
 * executeRequest makes the connection and reports the result from its finally block.
 */
package com.cmic.sso.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class TransmitBusiness {
    /**
     * Only ever assigned true, by checkEnvironment when the network type is 3, so it stays true
     * for later calls on the same instance.
     */
    private boolean useWifiSwitch = false;

    private final Context context;
    /**
     * Per-request state that every stage writes into (method, url, identifiers, device info,
     * timing) and that buildAndSend and executeRequest read back.
     */
    private final TransmitParams params;

    public TransmitBusiness(Context context, TransmitParams params) {
        this.context = context;
        this.params = params;
    }


    /**
     * Expects requestParam as JSON with method, url, callbackFn, headers and params. Each early
     * exit reports a code through callback.onResult and returns. On success the callback fires
     * from executeRequest, on the calling thread or on a ConnectivityManager callback thread when
     * the cellular switch is used.
     */
    public void transmitRequest(int timeout, String requestParam, RefreshContinuation callback) {
        JSONObject requestParams;
        Map<String, List<String>> headers;
        // 解析请求参数
        try {
            JSONObject jsonObject = new JSONObject(requestParam);
            JSONObject jsonHeaders = jsonObject.optJSONObject("headers");
            requestParams = jsonObject.optJSONObject("params");
            // A missing headers object gives null here, and parseHeaders then returns an empty
            // map.
            headers = parseHeaders(jsonHeaders);
            // optString yields an empty string for a missing method, so the stored method can be
            // empty; it is later compared against GET and POST.
            params.putString("method", jsonObject.optString("method").toUpperCase());
            params.putString("url", jsonObject.optString("url"));
            params.putString("callbackFn", jsonObject.optString("callbackFn"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is reported with code 102203 and nothing is sent.
            callback.onResult(Integer.parseInt("102203"), null, null);
            return;
        }
        // 添加全局参数
        applyIdentifiers(headers);


        // checkEnvironment both records device data and sets useWifiSwitch, so it must run before
        // the branch below reads that flag; when it returns false it has already invoked the
        // callback.
        if (checkEnvironment(params, timeout, callback)) {
            if (useWifiSwitch) {
                requestViaWifiSwitch(headers, requestParams, callback);
            } else {
                // A null Network makes executeRequest open the connection on the system's default
                // route.
                buildAndSend(null, headers, requestParams, callback);
            }
        }
    }

    /**
     * Turns a flat JSON object into a header map in which each key holds a list with optString's
     * value, so non-string values are stringified. A null argument throws inside the try, so the
     * method returns an empty map instead of failing the request.
     */
    private Map<String, List<String>> parseHeaders(JSONObject headers) {
        Map<String, List<String>> headMap = new HashMap<>();
        try {
            Iterator<String> headerKeys = headers.keys();
            while (headerKeys.hasNext()) {
                String key = headerKeys.next();
                String value = headers.optString(key);
                List<String> alreadyValues = headMap.get(key);
                if (alreadyValues == null) {
                    alreadyValues = new ArrayList<>();
                    alreadyValues.add(value);
                    headMap.put(key, alreadyValues);
                } else {
                    alreadyValues.add(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headMap;
    }

    /**
     * 将header的追踪id和appId放入全局
     */
    private void applyIdentifiers(Map<String, List<String>> headerMap) {
        if (headerMap != null && !headerMap.isEmpty()) {
            // Only the first value of each header is copied, and appId is stored under the
            // lower-case key appid.
            List<String> traceIds = headerMap.get("traceId");
            if (traceIds != null && !traceIds.isEmpty()) {
                params.putString("traceId", traceIds.get(0));
            }
            List<String> appIdList = headerMap.get("appId");
            if (appIdList != null && !appIdList.isEmpty()) {
                params.putString("appid", appIdList.get(0));
            }
        }
    }


    /**
     * Fills params with timing, login type 5, operator, network type, package name and the encoded
     * signature before validating, so these values are recorded even when the request is rejected.
     * Checks run in order: no SIM gives 200010, then network type 0 gives 102101 and type 2 gives
     * 102103. Any other type passes, and type 3 also turns on the cellular switch.
     */
    private boolean checkEnvironment(TransmitParams params, int timeout, RefreshContinuation callback) {
        params.setConfig(ConfigManager.getInstance(this.context).getConfig());
        // Two clocks are kept: elapsedRealtime for durations, and ContentDescriptionSetter.now()
        // as the starttime value.
        params.putLong("systemStartTime", SystemClock.elapsedRealtime());
        params.putLong("starttime", ContentDescriptionSetter.now());
        params.putString("loginMethod", "transmitRequest");
        params.putString("timeOut", String.valueOf(timeout));
        params.putInt("logintype", 5);


        // 检查环境和用户当前流量与网络状态
        boolean isSimCardExist = ClearIconLambda.hasSimCard(this.context);
        // The operator type is derived from the operator string, so the operator lookup has to
        // come first.
        String operator = CatalogTextStyles.getInstance().getOperator(isSimCardExist);
        String operatorType = CatalogTextStyles.getInstance().getOperatorType(operator, isSimCardExist);
        int networkType = ClearIconLambda.getNetworkType(this.context, isSimCardExist, params);
        params.putString("operatortype", operatorType);
        params.putString("operator", operator);
        params.putInt("networktype", networkType);

        String appPackage = this.context.getPackageName();
        // The signature bytes for this package go through MindfulnessPage.encode before being
        // stored as appsign, which buildAndSend later sets on the request.
        String appSig = MindfulnessPage.encode(NicknameTextLambda.getSignature(this.context, appPackage));
        params.putString("apppackage", appPackage);
        params.putString("appsign", appSig);

        // 该网络类型下需切换到数据网络发送请求
        if (networkType == 3) {
            this.useWifiSwitch = true;
        }

        if (!isSimCardExist) {
            callback.onResult(Integer.parseInt("200010"), null, null);
            return false;
        }

        if (networkType == 0) {
            callback.onResult(Integer.parseInt("102101"), null, null);
            return false;
        }
        else if (networkType == 2) {
            callback.onResult(Integer.parseInt("102103"), null, null);
            return false;
        }
        return true;
    }

    //network模式的交互
    private void requestViaWifiSwitch(Map<String, List<String>> headerMap, JSONObject requestParams, RefreshContinuation callback) {
        // Runs buildAndSend on a cellular Network from the shared NetworkSwitcher. This happens
        // synchronously on this thread when a stored network is reused, otherwise later from the
        // ConnectivityManager callback.
        NetworkSwitcher networkSwitcher = NetworkSwitcher.getInstance(this.context);
        NetworkSwitcher.getInstance(this.context).requestNetwork(new ConnectivityManager.NetworkCallback() {
            private final AtomicBoolean called = new AtomicBoolean(false); // 防止重复调用

            @Override
            public void onAvailable(Network network) {
                // getAndSet lets only the first onAvailable on this callback proceed; later calls
                // return at once.
                if (called.getAndSet(true)) {
                    return;
                }
                if (network != null) {
                    // 捕获子线程中的异常
                    Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> onCrash(thread, e));
                    SdkLogger.warn("TransmitBusiness", "wifi切换onAvailable");
                    sendOverNetwork(TransmitBusiness.this, network, headerMap, requestParams, callback);
                    // The handler is removed after the synchronous send, so it does not stay on a
                    // thread that may run other callbacks.
                    Thread.currentThread().setUncaughtExceptionHandler(null);
                } else {
                    // A null network means NetworkSwitcher found the delivered network was not
                    // cellular or could not read its capabilities; 102508 is reported with a
                    // message and nothing is sent.
                    callback.onResult(102508, null, "数据网络切换失败");
                }
                // 1秒后注销网络回调
                networkSwitcher.postTimeout(1000);
            }

            // Reached only on API 26 and above, because NetworkSwitcher forwards onUnavailable
            // only there; no timeout is posted on this path.
            @Override
            public void onUnavailable() {
                SdkLogger.warn("TransmitBusiness", "wifi切换onUnavailable");
                callback.onResult(102508, null, "数据网络切换失败");
            }

            // Records the exception in the log bean. If none was set, getLogBean returns a fresh
            // object and the entry is not kept.
            private void onCrash(Thread thread, Throwable e) {
                SdkLogger.warn("TransmitBusiness", "切换后线程发生crash");
                params.getLogBean().exceptions.add(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Records interface type gw and collects the IPv4 and IPv6 lists, network type and package
     * name into a JSON object. That object is encrypted with a newly generated key, and the key
     * itself, encrypted by CryptoUtils, is sent alongside. Both go into headerMap, the caller's
     * own map, which is changed in place.
     */
    private void buildAndSend(Network wifiNetwork, Map<String, List<String>> headerMap, JSONObject requestParams, RefreshContinuation callback) {
        DeleteMessageBlock.setInterfaceType(this.params, "gw");

        String url = this.params.getString("url");
        String method = this.params.getString("method");
        String apppackage = this.params.getString("apppackage");


        // Index 0 is read as the IPv4 list and index 1 as the IPv6 list.
        String[] IPList = ConsentStep.getIpLists(true);
        JSONObject deviceInfoJSON = new JSONObject();
        try {
            deviceInfoJSON.put("ipv4List", IPList[0]);
            deviceInfoJSON.put("ipv6List", IPList[1]);
            deviceInfoJSON.put("networkType", String.valueOf(params.getInt("networktype")));
            deviceInfoJSON.put("packageName", params.getString("apppackage"));
        } catch (JSONException e) {
            // A failed put leaves deviceInfoJSON partly filled, and it is still encrypted and
            // sent.
            e.printStackTrace();
        }
        // 生成密钥，加密密钥和设备信息
        byte[] aesKeyPlain = DeleteMessageBlock.generateKey();
        // The plain key is used twice: CryptoUtils encrypts it for sdkSecret, and it is the key
        // that encrypts deviceInfoJSON into sdkData.
        String encAesKey = CryptoUtils.getInstance().encryptKey(aesKeyPlain);
        String aesKeyCiphertext = EmptyValueCallback.encrypt(aesKeyPlain, deviceInfoJSON.toString());

        // 放到请求头里面
        List<String> rspSdkDataList = new ArrayList<>(1);
        rspSdkDataList.add(aesKeyCiphertext);
        // put replaces any sdkData header the caller supplied; sdkSecret below is handled the same
        // way.
        headerMap.put("sdkData", rspSdkDataList);
        List<String> rspEncAesKeyList = new ArrayList<>(1);
        rspEncAesKeyList.add(encAesKey);
        headerMap.put("sdkSecret", rspEncAesKeyList);

        // DecorPostTask holds the URL, method, headers and body that executeRequest reads.
        DecorPostTask request = new DecorPostTask(url, method, headerMap, requestParams);
        request.setAppPackage(apppackage);
        request.setAppSign(params.getString("appsign"));

        // 设置表单提交类型
        if ("GET".equalsIgnoreCase(method)) {
            // Only GET requests receive this Content-Type here.
            request.addHeader("Content-Type", "application/x-www-form-urlencoded");
        }

        // wifiNetwork is null on the default-route path and is the cellular Network on the switch
        // path.
        executeRequest(wifiNetwork, request, callback);
    }

    /**
     * The callback's first argument is the HTTP status, 200050 after an EOFException, or 102102
     * after any other exception. The body's resultCode (or resultcode) field, if present, is only
     * recorded in params, together with the elapsed milliseconds.
     */
    private void executeRequest(Network network, DecorPostTask request, RefreshContinuation callback) {
        SdkLogger.info("TransmitBusiness", "请求地址: " + request.getUrl());

        HttpsURLConnection connection = null;
        // 响应状态码
        int statusCode = -1;

        // 响应头
        Map<String, List<String>> responseHeaders = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        // 记录请求开始时间，用于计算耗时
        long requestStartTime = SystemClock.elapsedRealtime();
        StringBuilder responseBuilder = null;
        try {
            URL url = new URL(request.getUrl());
            // A given Network ties the connection to that network; otherwise the system default
            // route is used.
            if (network != null) {
                SdkLogger.info("TransmitBusiness", "开始wifi下取号");
                // 使用指定网络建立连接
                connection = (HttpsURLConnection) network.openConnection(url);
            } else {
                SdkLogger.info("TransmitBusiness", "使用当前网络环境发送请求");
                // The cast expects an https URL; for an http URL the cast throws and the request
                // is reported as 102102.
                connection = (HttpsURLConnection) url.openConnection();
            }


            // 设置请求头
            Map<String, List<String>> headers = request.getHeaders();
            // Every value of every header is added, so a multi-value entry becomes repeated
            // request headers.
            if (headers != null) {
                for (String key : headers.keySet()) {
                    List<String> values = headers.get(key);
                    if (values != null) {
                        for (String value : values) {
                            connection.addRequestProperty(key, value);
                        }
                    }
                }
            }

            connection.setDoInput(true);
            // Redirects are not followed, so a 3xx response comes back as the status code.
            connection.setInstanceFollowRedirects(false);
            // 5 seconds each for connect and read, regardless of the timeout passed to
            // transmitRequest, which is only recorded as timeOut.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDefaultUseCaches(false);
            connection.setRequestMethod(request.getMethod());

            // 如果是POST请求，设置请求体
            if (request.getMethod().endsWith("POST")) {
                // A null body makes getBytes throw, and the request is then reported as 102102.
                connection.setDoOutput(true);
                String requestBody = request.getBody();
                outputStream = connection.getOutputStream();
                outputStream.write(requestBody.getBytes("utf-8"));
                outputStream.flush();
            }

            // Reading the code sends the request. An error status makes getInputStream below
            // throw, so statusCode is then overwritten in the catch block.
            statusCode = connection.getResponseCode();
            responseHeaders = connection.getHeaderFields();
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[2048];
            responseBuilder = new StringBuilder();

            int count;
            // Reads 2048-byte blocks until read returns -1 or 0, appending each decoded block.
            while ((count = inputStream.read(buffer)) > 0) {
                String chunk = new String(buffer, 0, count, "utf-8");
                responseBuilder.append(chunk);
            }

        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.warn("TransmitBusiness", "请求失败: " + request.getUrl());
            this.params.getLogBean().exceptions.add(e);
            // An EOFException gets its own code, 200050; every other exception, such as a timeout
            // or a failed handshake, becomes 102102.
            if (e instanceof EOFException) {
                statusCode = 200050;
            } else {
                statusCode = 102102;
            }
        } finally {
            // 关闭所有流，释放资源
            closeQuietly(outputStream);
            closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }

            SdkLogger.info("TransmitBusiness", "responseCode: " + statusCode);
            SdkLogger.info("TransmitBusiness", "responseResult: " + (TextUtils.isEmpty(responseBuilder) ? "" : responseBuilder.toString()));

            String resultCode = String.valueOf(statusCode);

            // resultCode starts as the transport status, e.g. "200". It is replaced by the body's
            // resultCode field, checked before the lower-case resultcode. A body that is not JSON
            // keeps the status.
            if (!TextUtils.isEmpty(responseBuilder)) {
                try {
                    JSONObject responseJson = new JSONObject(responseBuilder.toString());
                    if (responseJson.has("resultCode")) {
                        resultCode = responseJson.optString("resultCode");

                    } else if (responseJson.has("resultcode")) {
                        resultCode = responseJson.optString("resultcode");
                    }
                } catch (Exception e) {
                    resultCode = String.valueOf(statusCode);
                }
            }

            DeleteMessageBlock.setResultCode(this.params, resultCode);
            DeleteMessageBlock.setElapsedTime(this.params, String.valueOf(SystemClock.elapsedRealtime() - requestStartTime));
            // The body is passed as an empty string instead of null when none was read;
            // responseHeaders stays null if the failure came before a response.
            callback.onResult(statusCode, responseHeaders, TextUtils.isEmpty(responseBuilder) ? "" : responseBuilder.toString());

        }
    }

    /**
     * Close failures are only printed, so cleanup does not change the reported outcome.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Process-wide singleton that keeps at most one registered cellular NetworkCallback and the
     * Network it delivered, so back-to-back requests can reuse the same cellular Network. A
     * main-looper Handler runs the delayed unregister.
     */
    public static class NetworkSwitcher {
        private static volatile NetworkSwitcher instance = null;
        private ConnectivityManager connectivityManager;
        private Network boundNetwork = null;
        private ConnectivityManager.NetworkCallback networkCallback;
        private Handler mainHandler;
        /**
         * Set by onLost or by a non-cellular onAvailable, and cleared when a cellular network is
         * delivered; while true, boundNetwork is not reused.
         */
        private boolean networkLost = false;
        /**
         * Posted by postTimeout and removed at the start of requestNetwork, so a request that
         * arrives within the delay keeps the registration alive.
         */
        private final Runnable timeoutTask = this::unregisterNetwork;

        private NetworkSwitcher(Context context) {
            try {
                this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                this.mainHandler = new Handler(Looper.getMainLooper());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Double-checked creation on the volatile field; only the first caller's context is used,
         * and later contexts are ignored.
         */
        public static NetworkSwitcher getInstance(Context context) {
            if (instance == null) {
                synchronized (NetworkSwitcher.class) {
                    if (instance == null) {
                        instance = new NetworkSwitcher(context);
                    }
                }
            }
            return instance;
        }


        /**
         * 使用此函数进行网络切换
         * 1. 有可复用的网络直接进行返回,复用条件如下:
         * 2. 保存的网络不为空，且网络可用，且网络未出现lost的时候
         * 3. 没有可复用的网络的时候进行网络切换
         *
         * @param callback 请求回调
         */
        public void requestNetwork(ConnectivityManager.NetworkCallback callback) {
            // 清理超时任务
            mainHandler.removeCallbacks(timeoutTask);
            // Returns without invoking callback when no ConnectivityManager was obtained.
            if (connectivityManager == null) {
                SdkLogger.warn("TransmitBusiness", "mConnectivityManager 为空");
                return;
            }
            // 尝试复用
            if (boundNetwork != null && !networkLost) {
                // On reuse the caller's callback runs synchronously on this thread and no new
                // request is filed.
                NetworkInfo info = connectivityManager.getNetworkInfo(boundNetwork);
                if (info != null && info.isAvailable()) {
                    SdkLogger.warn("HttpUtils", "reuse network: ");
                    callback.onAvailable(boundNetwork);
                    return;
                }
            }
            // 保存的无法复用就清理
            if (this.networkCallback != null) {
                try {
                    // The old callback is unregistered before a new one replaces it;
                    // networkCallback is set to null only when unregistering throws, and it is
                    // overwritten below in either case.
                    connectivityManager.unregisterNetworkCallback(this.networkCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    networkCallback = null;
                }
                SdkLogger.warn("HttpUtils", "clear: ");
            }

            // Asks for an internet-capable cellular network, even while another transport such as
            // Wi-Fi is the default.
            NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();
            //网络回调
            ConnectivityManager.NetworkCallback wrappedCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    try {
                        // A null capabilities result throws here and is reported as
                        // onAvailable(null), the same as a non-cellular network.
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            boundNetwork = network;
                            callback.onAvailable(boundNetwork);
                            networkLost = false;
                        } else {
                            //切换失败进入这里
                            SdkLogger.warn("TransmitBusiness", "切换失败，未开启数据网络");
                            boundNetwork = null;
                            callback.onAvailable(null);
                            networkLost = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onAvailable(null);
                    }
                }

                @Override
                public void onLost(Network network) {
                    // Marks the bound network as not reusable; boundNetwork itself is left in
                    // place.
                    networkLost = true;
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    // onUnavailable is forwarded only on API 26 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        callback.onUnavailable();
                    }
                }
            };
            // Kept so the next requestNetwork or unregisterNetwork can unregister it.
            this.networkCallback = wrappedCallback;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and above the request and callback go to a separate helper instead of
                // the direct requestNetwork call below.
                com.bumptech.glide.load.resource.a_2.s(this.connectivityManager, networkRequest, wrappedCallback);
            } else {
                this.connectivityManager.requestNetwork(networkRequest, wrappedCallback);
            }

        }

        /**
         * The caller posts 1000 ms after each delivered network, so the callback is unregistered a
         * second later unless another requestNetwork removes the task first.
         */
        public void postTimeout(long timeoutMillis) {
            mainHandler.postDelayed(timeoutTask, timeoutMillis);
        }

        /**
         * Drops both the callback and the bound network, so the next request registers afresh;
         * when posted, it runs on the main looper.
         */
        public void unregisterNetwork() {
            try {
                if (connectivityManager != null && networkCallback != null) {
                    SdkLogger.info("TransmitBusiness", "unregisterNetwork");
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                    networkCallback = null;
                    boundNetwork = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets the anonymous network callback call the private buildAndSend with the cellular Network.
     */
    public static void sendOverNetwork(TransmitBusiness transmitBusiness, Network network, Map<String, List<String>> headers, JSONObject requestParams, RefreshContinuation callback) {
        transmitBusiness.buildAndSend(network, headers, requestParams, callback);
    }

    /**
     * Static accessor for the private params field.
     */
    public static TransmitParams getParams(TransmitBusiness transmitBusiness) {
        return transmitBusiness.params;
    }
}
