/*
 * Runnable that carries an executor and a mode and dispatches on the mode when run: 0 calls
 * AutoAdaptThreadPoolManager.restoreThreadAndQueueSizeDelayed for the executor, and any other
 * value calls LightThreadPoolExecutor.runPolicyTask.
 */
package com.lorvodex.thread_lib.reject_policy;

import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor;

/**
 * @desc 策略执行指定的任务
 */
public final class PolicyDispatchTask implements Runnable{
    public final int mode;
    public final LightThreadPoolExecutor executor;

    public PolicyDispatchTask(LightThreadPoolExecutor executor, int mode) {
        this.mode = mode;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                AutoAdaptThreadPoolManager.restoreThreadAndQueueSizeDelayed(executor);
                break;
            default:
                LightThreadPoolExecutor.runPolicyTask(executor);
                break;
        }
    }
}
