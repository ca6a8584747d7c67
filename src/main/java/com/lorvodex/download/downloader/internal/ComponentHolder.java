/*
 * Holds the process-wide download components: a database helper, a base HttpClient, three
 * HttpClients with 20, 40 and 60 second connect and read timeouts, and the config's downloader
 * parameters. init fills all of these from a PRDownloaderConfig. Before init, the database and
 * HTTP getters lazily build defaults under double-checked locking on the class object. Each
 * HttpClient getter hands out a clone of its stored client.
 */
package com.lorvodex.download.downloader.internal;

import android.content.Context;

import com.lorvodex.download.downloader.PRDownloader;
import com.lorvodex.download.downloader.PRDownloaderConfig;
import com.lorvodex.download.downloader.core.Core;
import com.lorvodex.download.downloader.database.AppDbHelper;
import com.lorvodex.download.downloader.database.DbHelper;
import com.lorvodex.download.downloader.database.NoOpsDbHelper;
import com.lorvodex.download.downloader.httpclient.HttpClient;
import com.lorvodex.download.downloader.httpclient.OptHttpClient;
import com.lorvodex.download.downloader.request.DownloadTimeoutLevel;
import com.lorvodex.download.downloaderv2.log.IDownloaderParams;
import com.lorvodex.xhs.log.XHSLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Single ton class to initialize with the {@link PRDownloaderConfig}
 * to be used throughout the library.
 */
public class ComponentHolder {

    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final ComponentHolder INSTANCE = new ComponentHolder();
    /**
     * Volatile so the double-checked lazy initialisers publish a fully built object to other
     * threads.
     */
    private volatile DbHelper dbHelper;
    private volatile HttpClient httpClient;
    /**
     * Timeouts in seconds; each value is used for both the connect and the read timeout of its
     * tier.
     */
    private final static int LEVEL3_TIMEOUT = 60;
    private final static int LEVEL2_TIMEOUT = 40;
    private final static int LEVEL1_TIMEOUT = 20;
    private volatile HttpClient httpClientLeve3;
    private volatile HttpClient httpClientLeve2;
    private volatile HttpClient httpClientLeve1;
    /**
     * Both are assigned only in init. The params-backed getters below dereference params
     * unchecked, so they need init to have run first.
     */
    private volatile String boostReasonClassName;
    private volatile IDownloaderParams params;

    private final String TAG = "ComponentHolder";

    /**
     * Builds an OkHttpClient that uses the given seconds for both its connect and read timeouts.
     * When a base httpClient exists, it starts from that client's OkHttp delegate, keeping its
     * configuration and changing only the two timeouts. Otherwise it starts from a default
     * OkHttpClient.
     */
    private OkHttpClient createNewOkHttpClient(int timeout) {
        int readTimeout = timeout;//s
        int connectTimeout = timeout;//s
        XHSLog.d(TAG, "createNewOkHttpClient: " + "readTimeout = " + readTimeout + "s, " + "connectTimeout = " + connectTimeout + "s");
        if (httpClient == null) {
            XHSLog.d(TAG,"createNewOkHttpClient: httpClient is null");
            return new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .build();
        }

        return httpClient.getOkHttpDelegate()
                .newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .build();
    }

    public static ComponentHolder getInstance() {
        return INSTANCE;
    }

    public String getBoostReasonClassName(){
        return boostReasonClassName;
    }

    public boolean getCnyEnabled(){
        return params.getCnyEnable();
    }

    /**
     * Falls back to a NoOpsDbHelper when init has not assigned a helper, so this never returns
     * null.
     */
    public DbHelper getDbHelper() {
        if (dbHelper == null) {
            synchronized (ComponentHolder.class) {
                if (dbHelper == null) {
                    dbHelper = new NoOpsDbHelper();
                }
            }
        }
        return dbHelper;
    }

    public HttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (ComponentHolder.class) {
                if (httpClient == null) {
                    // Before init, this wraps a plain OkHttpClient; init overwrites the field with
                    // the config's client.
                    httpClient = new OptHttpClient(new OkHttpClient());
                }
            }
        }
        // Callers receive clone() of the stored client, not the field itself.
        return httpClient.clone();
    }

    /**
     * Maps a timeout level to its tier. For example, TIMEOUT_40 gives the level 2 client, with 40
     * second connect and read timeouts. Any other level falls back to getHttpClient.
     */
    public HttpClient getHttpClientByLevel(DownloadTimeoutLevel level){
        switch (level) {
            case TIMEOUT_60:
                XHSLog.d(TAG, "return Level3 HttpClient");
                return getLevel3HttpClient();
            case TIMEOUT_40:
                XHSLog.d(TAG, "return Level2 HttpClient");
                return getLevel2HttpClient();
            case TIMEOUT_20:
                XHSLog.d(TAG, "return Level1 HttpClient");
                return getLevel1HttpClient();
            default:
                return getHttpClient();
        }
    }

    public boolean getIsFixed(){
        return params.fixedIsDownloading();
    }

    /**
     * The three level getters share one pattern: build the tier on first use if init has not, then
     * return a clone. A tier built before init derives from whatever base client exists at that
     * moment.
     */
    public HttpClient getLevel1HttpClient() {
        if (httpClientLeve1 == null) {
            synchronized (ComponentHolder.class) {
                if (httpClientLeve1 == null) {
                    httpClientLeve1 = new OptHttpClient(createNewOkHttpClient(LEVEL1_TIMEOUT));
                }
            }
        }
        return httpClientLeve1.clone();
    }

    public HttpClient getLevel2HttpClient() {
        if (httpClientLeve2 == null) {
            synchronized (ComponentHolder.class) {
                if (httpClientLeve2 == null) {
                    httpClientLeve2 = new OptHttpClient(createNewOkHttpClient(LEVEL2_TIMEOUT));
                }
            }
        }
        return httpClientLeve2.clone();
    }

    public HttpClient getLevel3HttpClient() {
        if (httpClientLeve3 == null) {
            synchronized (ComponentHolder.class) {
                if (httpClientLeve3 == null) {
                    httpClientLeve3 = new OptHttpClient(createNewOkHttpClient(LEVEL3_TIMEOUT));
                }
            }
        }
        return httpClientLeve3.clone();
    }

    public int getMaxBucketCount(){
        return params.getMaxBucketCount();
    }

    public int getSamplingBucket(){
        return params.getSamplingBucket();
    }

    public int getSeed(){
        return params.getSeed();
    }

    public boolean getV1RequestExp(){
        return params.getV1RequestExp();
    }

    public boolean getV2RequestExp(){
        return params.getV2RequestExp();
    }

    public boolean getV2RetryEnable(){
        return params.getV2RetryEnable();
    }

    /**
     * httpClient must be assigned before the three tiers are built, because createNewOkHttpClient
     * derives them from it. A null config client makes them start from a default OkHttpClient.
     */
    public void init(Context context, PRDownloaderConfig config, ExecutorService executorService) {
        httpClient = config.getHttpClient();
        boostReasonClassName = config.getBoostReasonClassName();
        params = config.getDownloaderParam();

        httpClientLeve1 = new OptHttpClient(createNewOkHttpClient(LEVEL1_TIMEOUT));
        httpClientLeve2 = new OptHttpClient(createNewOkHttpClient(LEVEL2_TIMEOUT));
        httpClientLeve3 = new OptHttpClient(createNewOkHttpClient(LEVEL3_TIMEOUT));

        // Any exception while building the helper is swallowed and the no-op helper is used, so
        // init still completes.
        try {
            if(config.getDatabaseEnabled()){
                dbHelper = new AppDbHelper(context);
            }else{
                dbHelper = new NoOpsDbHelper();
            }
        } catch (Exception e) {
            // prevent crashes for db
            dbHelper = new NoOpsDbHelper();
        }
        Core.getInstance().setCustomExecutor(executorService);
        // This cleanup is gated on the same config flag that selected AppDbHelper above.
        if(config.getDatabaseEnabled()){
            // cleaning the db from old stuff if any
            PRDownloader.cleanUp(30);
        }
    }

    public boolean isSamplingEnable(){
        return params.getSamplingEnable();
    }
}
