/*
 * Keeps two upload tokens, one per storage type (TX and ALI), in static fields and refreshes them
 * on a single-thread scheduler. updateConfig must enable the manager before startUpdate schedules
 * anything. Each tick runs UploaderTaskRunnable type 1, which calls runScheduledUpdate. If both
 * tokens are still valid, the tick only resolves their hosts. Otherwise it requests new permits
 * asynchronously, blocks on a latch until parseTokenResponse stores them, and then resolves DNS.
 * getToken hands out the two tokens alternately.
 */
package com.lorvodex.uploader.speedtest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.lorvodex.skynet.Skynet;
import com.lorvodex.uploader.api.RobusterTokenPermit;
import com.lorvodex.uploader.api.internal.MixedTokenPermit;
import com.lorvodex.uploader.api.internal.TokenPermitHelper;
import com.lorvodex.uploader.api.internal.TokenService;
import com.lorvodex.uploader.speedtest.log.Logger;
import com.lorvodex.utils.async.LightExecutor;
import com.lorvodex.utils.core.NetworkUtils;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

class TokenManager {

    private static final String TAG = "TokenManager";

    /**
     * Cloud type a permit must carry to be kept by parseTokenResponse.
     */
    static final int CLOUD_TYPE_XHS = 4;
    /**
     * Five minutes in milliseconds (300000).
     */
    private static final long TIME_LEFT = 1000 * 60 * 5;
    /**
     * Ten minutes in milliseconds (600000); a token counts as valid only while at least this much
     * of its lifetime remains.
     */
    private static final long TIME_LEFT_FOR_UPDATE = 1000 * 60 * 10;
    /**
     * Seconds; serves both as the delay between scheduled runs and as the longest wait for a token
     * response.
     */
    private static final int SCHEDULE_TIME = 15;

    private static RobusterTokenPermit txToken;
    private static RobusterTokenPermit aliToken;
    private static boolean enable;
    /**
     * When true, the next getToken call returns txToken; each call flips it.
     */
    private static boolean tokenFlag = true;
    /**
     * True while the scheduler exists; compareAndSet in startUpdate and stopUpdate keeps at most
     * one pool alive.
     */
    private static final AtomicBoolean FLAG = new AtomicBoolean(false);
    private static ScheduledExecutorService pool;

    /**
     * Returns null unless both tokens pass isTokenValid, then alternates between them: tx, ali,
     * tx, and so on.
     */
    public static RobusterTokenPermit getToken() {
        if (!isTokenValid()) {
            return null;
        } else if (tokenFlag) {
            tokenFlag = false;
            return txToken;
        } else {
            tokenFlag = true;
            return aliToken;
        }
    }

    /**
     * Remaining lifetime is the server-side span (expiredTime minus currentTime) less the time
     * elapsed since the permit was stored. For example, a span of 3,600,000 ms after 3,000,000 ms
     * elapsed leaves 600,000, exactly the threshold, so the token is valid; one more millisecond
     * makes it invalid. Both tokens must be non-null and pass this check.
     */
    public static boolean isTokenValid() {
        if (txToken != null) {
            // Measuring against the server's own current time and the device's elapsedRealtime
            // keeps the result independent of the device's wall clock.
            long expiredTime = txToken.getExpiredTime() - txToken.getCurrentTime();
            long duration = SystemClock.elapsedRealtime() - txToken.getClientBootTime();
            if (expiredTime - duration < TIME_LEFT_FOR_UPDATE) {
                return false;
            }
        } else {
            return false;
        }
        if (aliToken != null) {
            long expiredTime = aliToken.getExpiredTime() - aliToken.getCurrentTime();
            long duration = SystemClock.elapsedRealtime() - aliToken.getClientBootTime();
            return expiredTime - duration >= TIME_LEFT_FOR_UPDATE;
        }
        return false;
    }

    @SuppressLint("CheckResult")
    private static void updateSpeedTestTokens(Context context) {
        if (!enable) {
            return;
        }
        try {
            if (isTokenValid()) {
                lookupDNS();
                return;
            }

            // 网络没连接时跳过本次token更新
            if (!NetworkUtils.isConnected()) {
                Logger.INSTANCE.i(TAG, "网络未连接，跳过此次token更新");
                return;
            }
            Logger.INSTANCE.i(TAG, "开始更新token");
            // parseTokenResponse counts this down; the error consumer only logs, so on a request
            // error the wait below runs for the full timeout.
            CountDownLatch latch = new CountDownLatch(1);
            TokenService tokenService = Skynet.getService("edith", TokenService.class);
            // Both branches pass the same arguments and differ only in which TokenService method
            // issues the request.
            if (TokenPermitHelper.INSTANCE.isCapaTokenAPIOptEnable()) {
                tokenService.getTokenPermitForCapa(0, "", "speed_test", 1, 1).subscribeOn(LightExecutor.io())
                        .subscribe(tokenData -> parseTokenResponse(latch, (String) tokenData), new UpdateErrorConsumer());
            } else {
                tokenService.getTokenPermit(0, "", "speed_test", 1, 1).subscribeOn(LightExecutor.io())
                        .subscribe(tokenData -> parseTokenResponse(latch, (String) tokenData), new UpdateErrorConsumer());
            }
            try {
                // An interrupt, as shutdownNow in stopUpdate delivers, is swallowed and ends the
                // wait early.
                latch.await(SCHEDULE_TIME, TimeUnit.SECONDS);
            } catch (Exception ignore) {
            }
            // A count still above zero means no response was handled before the timeout.
            if (latch.getCount() > 0) {
                Logger.INSTANCE.i(TAG, "更新token失败，超时");
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(TAG + " 更新token异常", e);
        }
    }

    /**
     * Parses the JSON with Gson and keeps only permits of cloud type 4 that have at least one file
     * id, sorting them into txToken or aliToken by storage type. A later matching permit
     * overwrites an earlier one, and a missing type leaves the previous token in place. An
     * exception is logged without counting down the latch, so the caller waits out its timeout.
     */
    private static void parseTokenResponse(CountDownLatch latch, String tokenData) throws Exception {
        try {
            MixedTokenPermit resultInfoPermit = new Gson().fromJson(tokenData, MixedTokenPermit.class);
            if (resultInfoPermit == null || resultInfoPermit.getData() == null) {
                Logger.INSTANCE.i(TAG, "更新token失败，数据解析失败，ResultInfoPermit为空");
                latch.countDown();
                return;
            }
            List<RobusterTokenPermit> tokenPermitList = resultInfoPermit.getData().getUploadTempPermits();
            if (tokenPermitList == null) {
                Logger.INSTANCE.i(TAG, "更新token失败，数据解析失败，RobusterTokenPermit列表为空");
                latch.countDown();
                return;
            }

            boolean flag1 = false;
            boolean flag2 = false;
            for (RobusterTokenPermit t : tokenPermitList) {
                if (t.getCloudType() != CLOUD_TYPE_XHS) {
                    continue;
                }
                List<String> fileIds = t.fileIds;
                if (fileIds == null || fileIds.size() <= 0) {
                    continue;
                }
                // Marks the moment of storage; isTokenValid measures elapsed lifetime from here.
                t.setClientBootTime(SystemClock.elapsedRealtime());
                if (CloudStorageType.match(t.getStorageType()) == CloudStorageType.TX) {
                    txToken = t;
                    flag1 = true;
                } else if (CloudStorageType.match(t.getStorageType()) == CloudStorageType.ALI) {
                    aliToken = t;
                    flag2 = true;
                }
            }
            // Runs even when only one token was updated, resolving whichever tokens are now held.
            lookupDNS();
            if (flag1 && flag2) {
                Logger.INSTANCE.i(TAG, "更新token成功");
            }
            if (!flag1) {
                Logger.INSTANCE.i(TAG, "更新token失败，无腾讯云信息");
            }
            if (!flag2) {
                Logger.INSTANCE.i(TAG, "更新token失败，无阿里云信息");
            }
            latch.countDown();
        } catch (Exception e) {
            Logger.INSTANCE.logError(TAG + " 更新token异常", e);
        }
    }

    /**
     * Only while connected, each held token whose cached address array is null or empty gets its
     * host resolved with InetAddress.getAllByName. The cached result means later calls skip that
     * token. A failed lookup is logged and leaves the cache empty, so it is retried on the next
     * call.
     */
    private static void lookupDNS() {
        if (NetworkUtils.isConnected()) {
            if (txToken != null) {
                InetAddress[] txInetAddress = txToken.uploadAddrIPInfo;
                if (txInetAddress == null || txInetAddress.length == 0) {
                    try {
                        txToken.uploadAddrIPInfo = InetAddress.getAllByName(txToken.getAddress());
                    } catch (Exception e) {
                        Logger.INSTANCE.logError(TAG + " 腾讯云HOST预解析DNS失败", e);
                    }
                }
            }
            if (aliToken != null) {
                InetAddress[] aliInetAddress = aliToken.uploadAddrIPInfo;
                if (aliInetAddress == null || aliInetAddress.length == 0) {
                    try {
                        aliToken.uploadAddrIPInfo = InetAddress.getAllByName(aliToken.getAddress());
                    } catch (Exception e) {
                        Logger.INSTANCE.logError(TAG + " 阿里云HOST预解析DNS失败", e);
                    }
                }
            }
        }
    }

    /**
     * Called on every scheduler tick; if the manager was disabled after starting, the task shuts
     * down its own scheduler.
     */
    public static void runScheduledUpdate(Context context) {
        if (enable) {
            updateSpeedTestTokens(context);
        } else {
            stopUpdate();
        }
    }

    /**
     * Does nothing while disabled or already running. The first update runs at once; each later
     * one starts 15 seconds after the previous one finishes.
     */
    public static void startUpdate(Context context) {
        if (!enable) {
            Logger.INSTANCE.i(TAG, "启动定时更新token的任务失败，disable");
            return;
        }
        Logger.INSTANCE.i(TAG, "启动定时更新token的任务");
        if (!FLAG.compareAndSet(false, true)) {
            return;
        }
        pool = Executors.newScheduledThreadPool(1, new NamedThreadFactory2(1));
        // With a fixed delay, an update that blocks up to 15 seconds on its latch can never
        // overlap the next one.
        pool.scheduleWithFixedDelay(new UploaderTaskRunnable(context, 1), 0, SCHEDULE_TIME, TimeUnit.SECONDS);
    }

    /**
     * Only the call that flips FLAG from true to false shuts the pool down. shutdownNow interrupts
     * a running update, and startUpdate can later create a fresh pool.
     */
    public static void stopUpdate() {
        Logger.INSTANCE.i(TAG, "关闭定时更新token的任务");
        if (!FLAG.compareAndSet(true, false)) {
            return;
        }
        pool.shutdownNow();
        pool = null;
    }

    /**
     * Only sets the flag; a running scheduler stops itself on its next tick once this is false.
     */
    public static void updateConfig(boolean enable) {
        TokenManager.enable = enable;
    }

    public static void handleUpdateError(Throwable throwable) {
        Logger.INSTANCE.logError(TAG + " 更新token异常", throwable);
    }

    /**
     * Used by NamedThreadFactory2 for type 1, which backs the token scheduler's pool.
     */
    public static Thread newUploaderThread(Runnable r) {
        final Thread t = new Thread(r, "Uploader-TokenManager");
        return t;
    }
}
