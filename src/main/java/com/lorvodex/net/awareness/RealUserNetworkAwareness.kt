/*
 * Watches OkHttp call events to decide when the user's network seems bad, then runs awareness
 * tasks and batches their results for a reporter. When a call to a configured core business URL
 * starts, a timer checks it after a fixed delay, and if it is still unfinished the head strategies
 * evaluate it. When any call ends or fails, its tracker is recorded and the tail strategies
 * evaluate it on a private handler thread. A strategy that says to act causes every task to run
 * against a shared TaskResult. Results are cached, expired and reported in batches, and a network
 * change discards them. Instances come only from Builder, whose build starts the thread.
 */
package com.lorvodex.net.awareness

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import com.lorvodex.net.awareness.entities.TaskResult
import com.lorvodex.net.awareness.entities.UserNetworkAwarenessConfig
import com.lorvodex.net.awareness.strategy.CoreBusinessErrorStrategy
import com.lorvodex.net.awareness.strategy.CoreBusinessTimeoutStrategy
import com.lorvodex.net.awareness.strategy.IStrategy
import com.lorvodex.net.awareness.strategy.NetErrorStrategy
import com.lorvodex.net.awareness.task.AutoProbeAwarenessTask
import com.lorvodex.net.awareness.task.IAwarenessTask
import com.lorvodex.net.probe.entities.Response
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.net.statusv2.entities.NetworkInfo
import com.lorvodex.net.statusv2.listener.NetworkInfoChangeListener
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.net.utils.XYNTLogger
import com.lorvodex.net.utils.getTracker
import com.lorvodex.skynet.base.XYOkHttpEventObserver
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import okhttp3.Call
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class RealUserNetworkAwareness private constructor() : XYOkHttpEventObserver() {
  companion object {
    /**
     * This counter is bumped on every network change. runTaskByMakeDecision snapshots it before
     * running tasks and drops the results if it moved in the meantime.
     */
    private val ShareNetworkChangeCounter = AtomicInteger(0)
  }

  private var config: UserNetworkAwarenessConfig = UserNetworkAwarenessConfig()

  /**
   * Lazy, so it reads config.recorder at the first completed call, after Builder.config has
   * replaced the default config.
   */
  private val trackerRecorder: TrackerRecorder by lazy { TrackerRecorder(config.recorder) }
  /**
   * The tail strategies run after a call ends; registered strategies are added here ahead of the
   * two defaults added in init.
   */
  private val tailStrategyList = CopyOnWriteArrayList<IStrategy>()
  /**
   * The head strategies run only from the timeout timer in onCallStart.
   */
  private val headStrategyList = CopyOnWriteArrayList<IStrategy>()
  private val taskList = CopyOnWriteArrayList<IAwarenessTask>()
  /**
   * Holds cached results waiting to be reported, each mapped to its probe outline text.
   */
  private val taskResults = ConcurrentHashMap<TaskResult, String>()

  private val handlerThread = HandlerThread("UserNetworkAwareness")
  /**
   * Lazy because the looper exists only once init has started handlerThread.
   */
  private val handler: Handler by lazy { Handler(handlerThread.looper) }

  private var reporter: INetAwarenessReporter? = null

  private fun addTask(task: IAwarenessTask) = taskList.add(task)

  private fun init() {
    XYNTLogger.awarenessDebugLog { "UserNetworkAwareness.enable:${config.enable}" }
    handlerThread.start()
    handler.post {
      config.strategy.coreBusinessConfig.initDataSets()
    }
    NetStatusManager.registerListener(object : NetworkInfoChangeListener {
      override fun onNetworkInfoChange(
          oldInfo: NetworkInfo,
          newInfo: NetworkInfo
      ) {
        ShareNetworkChangeCounter.incrementAndGet()
        // Drops every trace still queued from calls made before the change. The timeout timers
        // live on another executor, so they are not cancelled here.
        handler.removeCallbacksAndMessages(null)
        XYNTLogger.awarenessDebugLog { "taskResults clears on NetChange" }
        taskResults.clear()
      }
    })
    headStrategyList.add(CoreBusinessTimeoutStrategy(config.strategy.coreBusinessConfig))
    tailStrategyList.add(CoreBusinessErrorStrategy(config.strategy.coreBusinessConfig))
    tailStrategyList.add(NetErrorStrategy(config.strategy.netErrorConfig))
    taskList.add(AutoProbeAwarenessTask(config.task.autoProbeConfig))
  }

  private fun onCallCompleted(call: Call) {
    if (config.enable) {
      call.getTracker()?.let {
        trackerRecorder.put(it)
        it.setUserAwareDone()

        // Moves strategy evaluation and task runs off the thread that delivered the OkHttp event.
        handler.post {
          trace(tailStrategyList, it)
        }
      }
    }
  }

  private fun onCallStart(call: Call) {
    if (config.enable) {
      val url = call.request().url
      // The lookup key is the host plus the encoded path, so host "h" with path "/a/b" gives
      // "h/a/b". A null result means the URL is not core business, and no timer is set.
      val coreBusinessTimeoutConfig =
          config.strategy.coreBusinessConfig.getTimeoutIfAbsent(url.host + url.encodedPath)
              ?: return
      if (coreBusinessTimeoutConfig.businessInfo.isEmpty()) {
        return
      }
      // The timer runs on ConcurrentUtil.schedules, not on the handler, so timeout traces run on
      // that executor.
      ConcurrentUtil.schedules.schedule(Runnable {
        val tracker = call.getTracker()
        if (tracker != null) {
          // A callDuration of zero or less is taken as "still running". For example, with
          // fixTimeout 5, a call unfinished 5 s after start counts as timed out.
          if (tracker.callDuration <= 0) {
            tracker.setUserAwareTimeout()
            trace(headStrategyList, tracker)
          }
        }
      }, coreBusinessTimeoutConfig.fixTimeout.toLong(), TimeUnit.SECONDS)
    }
  }

  private fun registerStrategy(strategy: IStrategy) = tailStrategyList.add(strategy)

  private fun runTaskByMakeDecision(
    strategyList: List<IStrategy>,
    tracker: SkynetXhsNetOkhttpTracker
  ) {
    val myCounter = ShareNetworkChangeCounter.get()
    strategyList.forEach { strategy ->
      val strategyResult = strategy.makeDecision(tracker, config)
      XYNTLogger.awarenessDebugLog { strategyResult.message }
      strategyResult.id = strategy.strategyID()
      if (strategyResult.doTask) {
        val taskResult = TaskResult()
        // The timeout strategy reports only the slow call, while the other strategies attach every
        // recently recorded tracker.
        if (strategy is CoreBusinessTimeoutStrategy) {
          taskResult.trackerList.add(tracker)
        } else {
          taskResult.trackerList.addAll(trackerRecorder.trackers())
        }
        taskResult.strategyResult = strategyResult
        val start = SystemClock.elapsedRealtime()
        XYNTLogger.awarenessDebugLog {
          "UserNetworkAwareness.start runTasks: $start"
        }
        runTasks(tracker, taskResult)
        XYNTLogger.awarenessDebugLog {
          "UserNetworkAwareness.end runTasks: ${SystemClock.elapsedRealtime() - start} ${taskResult}"
        }
        if (myCounter == ShareNetworkChangeCounter.get()) {
          // Get probeAnalysisOutLine Start
          var probeAnalysisOutLine = "Unknown"
          // If several entries hold a Response, the last one iterated supplies the tips, and null
          // tips count as "Unknown".
          taskResult.result.entries.forEach {
            if (it.value.data is Response) {
              probeAnalysisOutLine = it.value.tips ?: "Unknown"
            }
          }
          XYNTLogger.awarenessDebugLog {
            "probeAnalysisOutLine: $probeAnalysisOutLine"
          }

          // An inconclusive outline wipes all cached results. The return leaves the whole method,
          // so the remaining strategies in the list are skipped.
          if (probeAnalysisOutLine == "Unknown" || probeAnalysisOutLine == "Unknown(Empty)" || probeAnalysisOutLine == "Unknown(Zero Hit)") {
            taskResults.clear()
            return
          }
          // Get probeAnalysisOutLine End

          // Clear expire taskResults
          if (config.expireTime > 0) {
            // expireTime is in seconds and cacheTime in milliseconds. With expireTime 60 and a
            // cacheTime of 10000, the entry is removed once elapsedRealtime passes 70000.
            taskResults.entries.forEach() {
              if (it.key.cacheTime + config.expireTime * 1000 < SystemClock.elapsedRealtime()) {
                taskResults.remove(it.key)
              }
            }
          }

          // Put new taskResult
          taskResult.cacheTime = SystemClock.elapsedRealtime()
          taskResults[taskResult] = probeAnalysisOutLine

          // A reportCount of zero or less reports each result at once; otherwise, e.g. with
          // reportCount 3, results wait until three are cached. With no reporter set, results keep
          // accumulating.
          if (config.reportCount <= 0 || taskResults.size >= config.reportCount) {
            reporter?.let {
              val newTaskResults = HashMap<TaskResult, String>()
              // Moving keys one at a time reports only the entries actually removed, so entries
              // added concurrently stay for the next batch.
              taskResults.keys.forEach { key ->
                taskResults.remove(key)?.let { value -> newTaskResults[key] = value }
              }
              it.report(newTaskResults)
            }
          } else {
            XYNTLogger.awarenessDebugLog { "Not enough taskResult data" }
            // This return also skips any strategies left in the list.
            return
          }
        } else {
          XYNTLogger.awarenessDebugLog {
            "taskResults clears.Cause netStatusId is changed"
          }
          taskResults.clear()
        }
      }
    }
  }

  private fun runTasks(tracker: SkynetXhsNetOkhttpTracker, taskResult: TaskResult) {
    // All tasks share one taskResult and may write to it concurrently.
    val runnables = ArrayList<Runnable>()
    taskList.forEach { task ->
      runnables.add(Runnable {
        task.doTask(tracker, taskResult)
      })
    }
    ConcurrentUtil.batchRunWithBlock(*runnables.toTypedArray())
  }

  private fun trace(
    strategyList: List<IStrategy>,
    tracker: SkynetXhsNetOkhttpTracker
  ) {
    // Needed because the timeout timer calls trace directly, bypassing the enable check in
    // onCallCompleted.
    if (!config.enable) {
      return
    }
    runTaskByMakeDecision(strategyList, tracker)
  }

  /**
   * Set config before build, because init reads it to create the default strategies and task;
   * tasks added earlier come before the auto probe task.
   */
  class Builder {
    private val userNetworkAwareness = RealUserNetworkAwareness()

    fun addTask(task: IAwarenessTask): Builder {
      userNetworkAwareness.addTask(task)
      return this
    }

    fun build(): RealUserNetworkAwareness {
      userNetworkAwareness.init()
      return userNetworkAwareness
    }

    fun config(config: UserNetworkAwarenessConfig): Builder {
      userNetworkAwareness.config = config
      return this
    }

    fun registerStrategy(strategy: IStrategy): Builder {
      userNetworkAwareness.registerStrategy(strategy)
      return this
    }

    fun reporter(reporter: INetAwarenessReporter): Builder {
      userNetworkAwareness.reporter = reporter
      return this
    }
  }


  /**
   * Ending and failing both feed the completion path, so failed calls are recorded too.
   */
  override fun callEnd(call: Call) {
    super.callEnd(call)
    onCallCompleted(call)
  }

  override fun callFailed(call: Call, ioe: IOException) {
    super.callFailed(call, ioe)
    onCallCompleted(call)
  }

  /**
   * Arms the timeout timer for core business URLs.
   */
  override fun callStart(call: Call) {
    super.callStart(call)
    onCallStart(call)
  }

}
