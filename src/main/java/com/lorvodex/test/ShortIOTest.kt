/*
 * Stress-tests the LightExecutor pools by posting batches of sleeping tasks at fixed intervals,
 * with varying task lengths, posting gaps and priorities. Each exe* method builds its posting loop
 * as a block handed to executeOnNewThread, so the loops share no state beyond the executor itself.
 * The task bodies only sleep, so the load depends on how long each task sleeps and how often one
 * is posted. testShortIO starts the shortIO producers in a fixed order, while exeTaskOnOtherPool
 * drives the other pools and runs its later loops on the calling thread.
 */
package com.lorvodex.test

import android.annotation.SuppressLint
import android.os.SystemClock
import android.util.Log
import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.async.LightExecutor
import io.reactivex.Observable

object ShortIOTest {
    fun exeHighPrioTask(taskCount: Int) {
        // Tasks sleep 100 ms but are posted every 5 ms, so the posting rate is about 200 per
        // second; 10000 tasks take about 50 s just to post.
        LightExecutor.executeOnNewThread("exeHighPrioTask", {
            for (i in 0 until taskCount) {
                LightExecutor.executeShortIO("high_prio_task_$i", {
                    Thread.sleep(100)
                }, null, XYTaskPriority.HIGH)
                SystemClock.sleep(5)
            }
        })
    }

    fun exeLongTask(taskCount: Int) {
        LightExecutor.executeOnNewThread("exeLongTask", {
            // Each 2000 ms task is posted every 1000 ms, so consecutive tasks overlap by about one
            // second each.
            for (i in 0 until taskCount) {
                LightExecutor.executeShortIO("long_task_$i", {
                    Thread.sleep(2000)
                })
                SystemClock.sleep(1000)
            }
        })
    }

    fun exeLowPrioTask(taskCount: Int) {
        LightExecutor.executeOnNewThread("exeLowPrioTask", {
            for (i in 0 until taskCount) {
                LightExecutor.executeShortIO("low_prio_task_$i", {
                    Thread.sleep(100)
                }, null, XYTaskPriority.LOW)
                // The 50 ms gap means 10000 low priority tasks take roughly 500 s to post, which
                // overlaps with the high priority producer when both are started.
                SystemClock.sleep(50)
            }
        })
    }

    /**
     * The Disposable returned by each subscribe is dropped, which is what the suppressed lint
     * check would otherwise flag.
     */
    @SuppressLint("CheckResult")
    fun exeRxjavaTask(taskCount: Int) {
        LightExecutor.executeOnNewThread("exeRxjavaTask", {
            for (i in 0 until taskCount) {
                // SystemClock.sleep returns Unit, so this chain emits a single Unit after a 50 ms
                // sleep in map.
                Observable.just(100).map {
                    SystemClock.sleep(50)
                }
                    .subscribeOn(LightExecutor.shortIo())
                    .subscribe(
                        { SystemClock.sleep(50) }, { }
                    )
                // Both chains are built with no pause between iterations, so 1000 iterations
                // create 2000 subscriptions in quick succession.
                Observable.create<Int> { emitter ->
                    try {
                        emitter.onNext(1)
                        emitter.onNext(2)
                        emitter.onNext(3)
                        SystemClock.sleep(50)
                        emitter.onComplete()
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }
                    .subscribeOn(LightExecutor.shortIo())
                    .observeOn(LightExecutor.shortIo())
                    .subscribe(
                        { SystemClock.sleep(50) },
                        { e -> Log.e("Rx", "onError: " + e.message) },
                        { }
                    )

            }
        })
    }

    fun exeShortTask(taskCount: Int) {
        LightExecutor.executeOnNewThread("exeShortTask", {
            for (i in 0 until taskCount) {
                LightExecutor.executeShortIO("short_task_$i", {
                    Thread.sleep(100)
                })
                SystemClock.sleep(100)
            }
        })
    }

    fun exeTaskOnOtherPool() {
        // Unlike the other methods, this one runs its posting loops on the calling thread, which
        // stays busy for as long as they run.
        XhsThreadLog.i(
            "exeTaskOnOtherThreadPool started, thread = " +
                    Thread.currentThread().name + ", " + "id = " + Thread.currentThread()
                .id + ", needRecordTaskCreateStack = " + LightExecutor.needRecordTaskCreateStack()
        )
        LightExecutor.executeCompute("exeTaskOnOtherThreadPool", {
            // At a 90 ms gap this loop posts about eleven tasks per second, each sleeping 1000 ms.
            for (j in 0 until Int.MAX_VALUE) {
                LightExecutor.executeImmediate(
                    "immediate_task_$j", {
                        Thread.sleep(1000)
                    }, null, XYTaskPriority.NORMAL
                )
                SystemClock.sleep(90)
            }
        })
        // Each loop keeps posting for practically ever, so the later pools are only reached after a very long run
        for (i in 0 until Int.MAX_VALUE) {
            LightExecutor.executeCompute("compute_task_$i", {
                Thread.sleep(1000)
            }, null, XYTaskPriority.LOW)
            SystemClock.sleep(20)
        }

        for (i in 0 until Int.MAX_VALUE) {
            LightExecutor.executeBackground("bg_task_$i", {
                Thread.sleep(1000)
            }, null, XYTaskPriority.LOW)
            SystemClock.sleep(20)
        }

        for (i in 0 until Int.MAX_VALUE) {
            LightExecutor.executeLongIO("long_io_task_$i", {
                Thread.sleep(1000)
            }, null, XYTaskPriority.LOW)
            SystemClock.sleep(20)
        }

        for (i in 0 until Int.MAX_VALUE) {
            LightExecutor.executeSerial("serial_task_$i", {
                Thread.sleep(1000)
            }, null, XYTaskPriority.LOW)
            SystemClock.sleep(20)
        }

        for (i in 0 until Int.MAX_VALUE) {
            LightExecutor.executeOnNewThread("new_thread_task_$i", {
                Thread.sleep(100)
            }, null, XYTaskPriority.NORMAL)
            SystemClock.sleep(20)
        }
    }

    fun exeVeryLongTask(taskCount: Int) {
        LightExecutor.executeOnNewThread("exeVeryLongTask", {
            for (i in 0 until taskCount) {
                LightExecutor.executeShortIO("very_long_task_$i", {
                    // Tasks sleep 5000 ms and are posted every 1000 ms, so about five of them can
                    // be running at the same time.
                    Thread.sleep(5000)
                })
                SystemClock.sleep(1000)
            }
        })
    }

    fun exeVeryShortTask(taskCount: Int) {
        LightExecutor.executeOnNewThread("exeVeryShortTask", {
            for (i in 0 until taskCount) {
                LightExecutor.executeShortIO("very_short_task_$i", {
                    // With a 10 ms sleep and a 10 ms gap, posting 100000 tasks takes about 1000 s.
                    Thread.sleep(10)
                })
                SystemClock.sleep(10)
            }
        })
    }

    fun testShortIO() {
        // At a 100 ms gap, posting 1000 tasks takes about 100 s.
        exeShortTask(1000) //投递时间长
        exeRxjavaTask(1000)
        exeLongTask(6)      //执行时间长
        exeVeryLongTask(3)
        exeShortTask(100)  //执行时间短
        exeVeryShortTask(100000)
        exeLowPrioTask(10000) //低优先级任务
        exeHighPrioTask(10000) //高优先级任务
    }
}
