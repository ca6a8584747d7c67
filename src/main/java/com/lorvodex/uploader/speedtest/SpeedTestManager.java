/*
 * Runs a repeating upload speed test that feeds a network quality estimate for each cloud storage
 * type. startTest clears the stop flag and starts a check thread. waitTokenAndStart polls until
 * TokenManager has a valid token, then doSpeedTest registers an upload lifecycle listener and
 * schedules runs on a two-thread pool. Each run goes through speedTest, which uploads a generated
 * test file and records its size and time in NQEHelper; successful business uploads are also
 * recorded through the listener. stopTest sets waitStopped and clears RUNNING_FLAG, shutting down
 * the pool and clearing the estimates.
 */
package com.lorvodex.uploader.speedtest;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lorvodex.uploader.api.MixedToken;
import com.lorvodex.uploader.api.RobusterTokenPermit;
import com.lorvodex.uploader.lifecycle.IUploaderLifecycle;
import com.lorvodex.uploader.lifecycle.UploaderLifecycleManager;
import com.lorvodex.uploader.speedtest.log.Logger;
import com.lorvodex.utils.core.NetworkUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpeedTestManager {

    /**
     * 最大获取时间 60min
     */
    private static final long TOTAL_TIME_OUT = 60 * 60 * 1000L;
    private static final String TAG = "SpeedTestManager";
    private static final long KB = 1024;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; business uploads larger than this are not recorded.
     */
    private static final long MAX_FILE_SIZE = 100 * 1024 * KB;
    /**
     * 小于多少长度的文件不使用
     */
    private static final long MIN_FILE_SIZE = 150 * KB;
    /**
     * Set by doSpeedTest and cleared by stopTest with compareAndSet, so the pool is created and
     * torn down at most once per start; the lifecycle listener only records uploads while it is
     * set.
     */
    private static final AtomicBoolean RUNNING_FLAG = new AtomicBoolean(false);
    /**
     * Guards waitStopped, so a stopTest racing with the end of waitTokenAndStart either prevents
     * doSpeedTest or runs after it, when RUNNING_FLAG is set and the pool exists to be shut down.
     */
    private static final Object WAIT_LOCK = new Object();
    private static volatile boolean waitStopped = false;
    private static Context context;
    private static SpeedTestConfig config = SpeedTestConfig.defaultConfig();
    private static ISpeedTest speedTest = new SpeedTestImpl();
    private static ScheduledExecutorService scheduledPool;
    private static IUploaderLifecycle lifecycle = new IUploaderLifecycle() {
        @Override
        public void onFinish(MixedToken token, String fileKey, boolean isSuccess, long fileSizeByte, long costTime, boolean isCancel) {
            if (!isCancel) {
                //只有用户真实上传，才会采集数据加入到网络质量检测器中
                if (RUNNING_FLAG.get()) {
                    // Bytes are compared before converting, and the later division truncates, so
                    // e.g. 153,700 bytes passes the 153,600 byte floor and is recorded as 150 KB.
                    if (isSuccess && fileSizeByte >= MIN_FILE_SIZE && fileSizeByte <= MAX_FILE_SIZE) {
                        //业务文件上传成功，加入到测速数据源
                        CloudStorageType cloudStorageType = CloudStorageType.match(token.getStorageType());
                        // Only tokens with cloud type 4 whose storage type matches a known
                        // CloudStorageType are recorded, in the same KB and millisecond units that
                        // speedTest uses.
                        if (token.getCloudType() == 4 && cloudStorageType != null) {
                            Logger.INSTANCE.i(TAG, "业务文件上传成功，加入到测速数据源，云厂商 = " + cloudStorageType
                                    + "，文件大小 = " + fileSizeByte / KB + "kb，耗时 = " + costTime + "毫秒");
                            long fileSizeKB = fileSizeByte / KB;
                            NQEHelper.update(cloudStorageType, fileSizeKB, costTime);
                            SpeedTestTracker.speedTestResult(cloudStorageType, NQEHelper.getNQE(cloudStorageType));
                        }
                    }
                }
            }
        }

        @Override
        public void onStart(MixedToken token, String fileKey) {
            //业务文件开始上传，打断可能正在运行的测速任务
            speedTest.cancel();
        }
    };

    /**
     * Blocks the calling thread until the token is valid or stopTest is called. The token is first
     * checked after a 1 s sleep, and interrupts are swallowed, so the loop keeps polling.
     */
    public static void waitTokenAndStart(SpeedTestConfig speedTestConfig) {
        do {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        } while (!waitStopped && !TokenManager.isTokenValid());
        // Rechecking waitStopped under the lock means a stop that arrived during the last sleep
        // wins, and a stop that arrives later waits until doSpeedTest has finished scheduling.
        synchronized (WAIT_LOCK) {
            if (waitStopped) {
                return;
            }
            Logger.INSTANCE.i(TAG, "token获取成功，启动定时测速任务");
            doSpeedTest(speedTestConfig);
        }
    }

    public static Thread newScheduledThread(Runnable r) {
        return new Thread(r, "Uploader-SpeedTestManager-ScheduledPool");
    }

    public static void runTimedSpeedTest(long startTime, SpeedTestConfig newConfig) {
        long now = SystemClock.elapsedRealtime();
        // Example: started at 1,000 ms and now at 3,601,500 ms gives 3,600,500 ms elapsed, which
        // is over the limit, so everything is stopped instead of testing.
        if ((now - startTime) > TOTAL_TIME_OUT) {
            stopTest();
            return;
        }
        if (!newConfig.isEnable()) {
            stopTest();
            return;
        }
        speedTest(newConfig);
    }

    public static void runSpeedTestIfEnabled(SpeedTestConfig newConfig) {
        if (!newConfig.isEnable()) {
            stopTest();
            return;
        }
        speedTest(newConfig);
    }

    public static void runScheduledSpeedTest(SpeedTestConfig config) {
        if (!config.isEnable()) {
            stopTest();
            return;
        }
        speedTest(config);
    }

    private static void doSpeedTest(SpeedTestConfig speedTestConfig) {
        // Only the first caller after a stop builds the pool; later calls made while running do
        // nothing.
        if (RUNNING_FLAG.compareAndSet(false, true)) {
            UploaderLifecycleManager.register(lifecycle);
            scheduledPool = Executors.newScheduledThreadPool(2, new NamedThreadFactory2(2));
            try {
                long startTime = SystemClock.elapsedRealtime();

                // With timeoutSec 30, the one-off runs fire at 30 s and 60 s, and the repeating
                // dispatch begins after durationSec and then repeats every durationSec.
                scheduledPool.schedule(new SpeedTestRunnable(speedTestConfig, 1), speedTestConfig.getTimeoutSec(), TimeUnit.SECONDS);
                scheduledPool.schedule(new SpeedTestRunnable(speedTestConfig, 2), 2 * speedTestConfig.getTimeoutSec(), TimeUnit.SECONDS);

                scheduledPool.scheduleAtFixedRate(new SpeedTestDispatchRunnable(startTime, speedTestConfig), speedTestConfig.getDurationSec(), speedTestConfig.getDurationSec(), TimeUnit.SECONDS);

            } catch (Throwable th) {
            }
        }
    }

    /**
     * Must be called before startTest, because the stored context is passed to TokenManager,
     * FileUtils and the uploader.
     */
    public static void init(Context context) {
        SpeedTestManager.context = context;
    }

    /**
     * Synchronized so scheduled, timed and direct calls never overlap; a call that arrives during
     * a test waits for it and then rechecks the conditions.
     */
    private static synchronized void speedTest(SpeedTestConfig newConfig) {
        if (!newConfig.isEnable()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            Logger.INSTANCE.i(TAG, "网络未连接，跳过此次测速");
            SpeedTestTracker.speedTestAbort("network-not-connected");
            return;
        }
        // Skipped without an abort event; a business upload in progress is measured through the
        // lifecycle listener instead.
        if (UploaderLifecycleManager.isUploading()) {
            Logger.INSTANCE.i(TAG, "业务文件上传中，跳过此次测速");
            return;
        }
        try {
            // The requested size is in KB, so fileSizeKb 512 asks for a 524,288 byte file.
            String testFilePath = FileUtils.createOrUpdate(context, newConfig.getFileSizeKb() * KB);
            if (TextUtils.isEmpty(testFilePath)) {
                Logger.INSTANCE.i(TAG, "测速文件为空，测速失败");
                return;
            }
            // Taken before the token fetch, so costTime covers getToken as well as the upload.
            long startTime = SystemClock.elapsedRealtime();
            Logger.INSTANCE.i(TAG, "测速开始");
            RobusterTokenPermit speedTestToken = TokenManager.getToken();
            if (speedTestToken == null) {
                Logger.INSTANCE.i(TAG, "上传文件前置检查失败，token为空");
                SpeedTestTracker.speedTestAbort("token-error");
                return;
            }
            // A false result is logged as a cancellation, for example after a business upload
            // called speedTest.cancel(), and nothing is recorded.
            if (speedTest.upload(context, speedTestToken, testFilePath, newConfig.getTimeoutSec())) {
                CloudStorageType cloudStorageType = CloudStorageType.match(speedTestToken.getStorageType());
                int fileSizeKb = newConfig.getFileSizeKb();
                long costTime = SystemClock.elapsedRealtime() - startTime;
                Logger.INSTANCE.i(TAG, "测速耗时 = " + costTime + " ms");
                NQEHelper.update(cloudStorageType, fileSizeKb, costTime);
                SpeedTestTracker.speedTestResult(cloudStorageType, NQEHelper.getNQE(cloudStorageType));
                Logger.INSTANCE.i(TAG, "测速成功 " + "NQE = " + NQEHelper.getNQE(cloudStorageType).getDesc());
            } else {
                Logger.INSTANCE.i(TAG, "测速取消");
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError("SpeedTestManager 测速异常", e);
        }
    }

    public static void startTest() {
        // Token updating starts even when the config is disabled; only the check thread depends on
        // isEnable.
        TokenManager.startUpdate(context);
        if (!config.isEnable()) {
            Logger.INSTANCE.i(TAG, "启动定时测速任务失败，disable");
            return;
        }
        Logger.INSTANCE.i(TAG, "token获取开始");
        // Cleared before the thread starts, so an earlier stopTest does not end the new wait
        // immediately.
        waitStopped = false;
        new Thread(new SpeedTestRunnable(config, 0), "Uploader-SpeedTestManager-Check-Thread").start();
    }

    public static void stopTest() {
        try {
            synchronized (WAIT_LOCK) {
                waitStopped = true;
            }
            TokenManager.stopUpdate();
            Logger.INSTANCE.i(TAG, "关闭定时测速任务");
            // Teardown happens only if a schedule was running; stopping during the token wait just
            // sets waitStopped and stops token updates.
            if (RUNNING_FLAG.compareAndSet(true, false)) {
                UploaderLifecycleManager.unregister(lifecycle);
                NQEHelper.clear();
                // shutdownNow interrupts any test in progress and drops queued runs; the next
                // doSpeedTest creates a fresh pool.
                scheduledPool.shutdownNow();
                scheduledPool = null;
            }
        } catch (Exception e) {
        }
    }

    public static void update(SpeedTestConfig newConfig) {
        if (newConfig == null) {
            newConfig = SpeedTestConfig.defaultConfig();
        }
        Logger.INSTANCE.i(TAG, "更新config = " + newConfig);
        // Within this class only startTest reads this field, so schedules already running keep the
        // config they were started with until they are stopped.
        SpeedTestManager.config = newConfig;
        TokenManager.updateConfig(newConfig.isEnable());
        NQEHelper.updateConfig(newConfig.isEnable());
    }
}
