/*
 * Runs a sequence of GPU benchmark rounds on its own GL thread and keeps the result. The
 * constructor starts the thread and a Handler on its looper, so every posted step runs there in
 * order. start sets up GL, and each round runs after a 500 ms delay and then sends
 * MSG_FINISH_BENCH. The handler chains the next round until ZeusBenchmarkPresenter.benchmarkCount
 * rounds are done, then stores the profiler data and releases GL. cancelBench or failed setup ends
 * the chain early.
 */
package com.lorvodex.cyvefen.benchmark;

import android.os.Handler;
import android.os.Message;

import com.lorvodex.cyvefen.benchmark.offscreengl.DvceGLThread;
import com.lorvodex.xhs.log.XHSLog;

public class GpuBench {
    private static String TAG = "GpuBench";
    private static int MSG_FINISH_BENCH = 100;
    private ZeusBenchmarkPresenter presenter;
    private ZeusBenchmarkPresenter.ProfilerData profilerData;
    private DvceGLThread thread;
    /**
     * Index of the round last started. It starts at 0 and grows by one for each finished round.
     */
    private int type = 0;
    /**
     * True while rounds may still chain; cleared on completion, on cancel and on failed setup.
     */
    private boolean flag = true;
    private boolean setupFailed = false;
    private Handler handler;

    public GpuBench() {
        presenter = new ZeusBenchmarkPresenter();
        thread = new DvceGLThread();
        thread.start();
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // A finish message chains only while flag holds. Example with three rounds: after
                // round 0, type becomes 1 and round 1 is queued. After round 2, type becomes 3,
                // which is not below 3, so the data is collected and GL is torn down.
                if (msg.what == MSG_FINISH_BENCH && flag) {
                    XHSLog.e(TAG, "完成" + type + "轮bench");
                    type++;
                    if (type < ZeusBenchmarkPresenter.benchmarkCount) {
                        doBench(type);
                    } else {
                        XHSLog.e(TAG, "测试全部完成");
                        profilerData = presenter.getProfilerData();
                        XHSLog.e(TAG, "" + profilerData.toJsonString());
                        destroyGL();
                        flag = false;
                    }
                } else {
                    // Reached when flag is false, for instance when a round was already running as
                    // cancelBench came in. GL release is then posted again.
                    XHSLog.e(TAG, "取消bench");
                    destroyGL();
                }
                return true;
            }
        });
    }

    public void cancelBench() {
        // Drops queued steps, including a delayed round that has not run yet. A round already
        // running on the GL thread still finishes and sends its message.
        handler.removeCallbacksAndMessages(null);
        flag = false;
        destroyGL();
    }

    public String getProfileDataJson() {
        // Returns JSON after all rounds, "setupFailed" when GL init failed, and an empty string
        // while rounds run or after a cancel.
        if(profilerData != null)
            return profilerData.toJsonString();
        else if(setupFailed)
            return "setupFailed";
        else
            return "";
    }
    private void destroyGL() {
        // Posted rather than called, so the release happens on the GL thread after work already
        // queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                thread.releaseGL();
                thread.shutDown();
            }
        });
    }

    public void start() {
        setUpGL();
    }

    private void setUpGL() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                XHSLog.e(TAG, "启动gl线程");
                // When init fails, no round runs. setupFailed lets getProfileDataJson tell this
                // case apart from a run still in progress.
                if (thread.initGL()) {
                    doBench(type);
                } else {
                    XHSLog.e(TAG, "egl 环境初始化失败，停止bench流程");
                    flag = false;
                    setupFailed = true;
                    thread.shutDown();
                }
            }
        });
    }

    /**
     * The parameter shadows the field, so the runnable runs and logs the round number that was
     * passed in.
     */
    private void doBench(final int type) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                XHSLog.e(TAG, "进行" + type + "轮bench");
                presenter.runBenchMark(type);
                // Sending a message instead of starting the next round directly lets the handler
                // choose between continuing and stopping.
                handler.sendEmptyMessage(MSG_FINISH_BENCH);
            }
        }, 500);
    }
}
