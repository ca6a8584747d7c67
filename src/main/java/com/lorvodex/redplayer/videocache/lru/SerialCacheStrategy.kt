/*
 * Runs video cache requests on a background HandlerThread shared by every instance of the class.
 * The public calls only post a message to CacheHandler, so the queue and the executor are changed
 * in handleMessage on that thread. onAsyncCacheCompleted is the exception: it updates the current
 * request and the done set where the executor invokes it, and then posts MSG_PROCEED.
 * Chain.proceed picks the next request, skipping URLs already done, and passes it to
 * CacheExecutor.asyncCache, so each completion advances the queue in order. When useNewPreload()
 * is true, proceed hands over every queued request at once, and completions do not advance
 * anything.
 */
package com.lorvodex.redplayer.videocache.lru

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.videocache.CacheExecutor
import com.lorvodex.redplayer.videocache.CacheStrategy
import com.lorvodex.redplayer.videocache.VideoCacheRequest
import com.lorvodex.utils.async.LightExecutor
import java.util.ArrayDeque
import java.util.HashSet

/**
 * 串行缓存队列
 */
class SerialCacheStrategy : CacheStrategy {

    companion object {
        private const val TAG = "SerialCacheStrategy"
        private const val MSG_EXECUTE = 0
        private const val MSG_PROCEED = 1
        private const val MSG_STOP = 2
        private const val MSG_RELEASE = 3
        private const val MSG_CANCEL = 4
        /**
         * Started once, when the companion object is first loaded; every instance posts to this
         * one looper, so the commands of all strategies are handled one after another on the same
         * thread.
         */
        private val cacheThread = LightExecutor.createHandlerThread(
            "$TAG${HandlerThread::class.java.simpleName}", Process.THREAD_PRIORITY_BACKGROUND
        ).apply {
            start()
        }
    }

    private val pendingCacheQueue = ArrayDeque<VideoCacheRequest>(10)

    /**
     * URLs whose caching finished; the shown code only adds to this set and never removes from it,
     * so in the one-at-a-time mode a URL finished in an earlier execute batch is also skipped in
     * later batches.
     */
    private val completeCacheKeySet = HashSet<String>()

    /**
     * Bound to the shared cacheThread looper, so handleMessage always runs on that background
     * thread.
     */
    private val cacheHandler = CacheHandler(cacheThread.looper)

    private var chain: Chain? = object : Chain {
        override fun proceed() {
            if (RenlaDexExpUtils.useNewPreload()) {
                // Passes every queued request to the executor at once; in this mode the queue is
                // not drained and cachingRequest stays unset.
                for (req in pendingCacheQueue) {
                    cacheExecutor?.asyncCache(req)
                }
            } else {
                var nextCacheReq: VideoCacheRequest?
                var isNextCacheReqDone: Boolean
                // Polls until it finds a request that is not done. An empty queue yields null, and
                // contains(null) is false, so the loop ends and the null falls through to stop().
                do {
                    nextCacheReq = pendingCacheQueue.poll()
                    isNextCacheReqDone = completeCacheKeySet.contains(nextCacheReq?.videoUrl)
                    if (isNextCacheReqDone) {
                        RedPlayerLog.w("RenlaDex_lru", "[$TAG]chain.proceed()：nextCacheReq:${nextCacheReq?.name}已完成，无需再次缓存。")
                    }
                } while (isNextCacheReqDone)
                if (nextCacheReq == null || cacheExecutor == null) {
                    stop()
                    return
                }
                // Kept so that completion can mark its URL done, MSG_STOP can put it back in the
                // queue and MSG_CANCEL can recognise it.
                cachingRequest = nextCacheReq
                RedPlayerLog.d("RenlaDex_lru", "[$TAG] 1️⃣ 🐟 chain.proceed() poll 任务：nextCacheReq:${nextCacheReq.name}")
                cacheExecutor?.asyncCache(nextCacheReq)
            }
        }
    }

    /**
     * 正在缓存的请求
     */
    private var cachingRequest: VideoCacheRequest? = null

    /**
     * 缓存执行器
     */
    private var cacheExecutor: CacheExecutor? = null

    /**
     * Only the executor is stored on the calling thread; reqList is not copied here and is read
     * later on the cache thread.
     */
    override fun execute(reqList: Collection<VideoCacheRequest>, cacheExecutor: CacheExecutor) {
        this.cacheExecutor = cacheExecutor
        RedPlayerLog.d("RenlaDex_lru", "[$TAG]execute() 任务(size:${reqList.size})：reqList:$reqList")
        sendExecuteCmd(MSG_EXECUTE, reqList)
    }

    override fun cancel(request: VideoCacheRequest) {
        sendExecuteCmd(MSG_CANCEL, request)
    }

    override fun resume() {
        sendExecuteCmd(MSG_PROCEED)
    }

    override fun stop() {
        sendExecuteCmd(MSG_STOP)
    }

    override fun stopImmediately() {
        // 当前任务由 stop() 在缓存线程中重新入队
        cacheExecutor?.setShareCache()
        stop()
    }

    override fun release() {
        sendExecuteCmd(MSG_RELEASE)
    }

    /**
     * Removes every message of this handler that has not yet been handled before posting the new
     * one, so only the latest command is sure to run; for example, an execute followed at once by
     * stop may leave the execute batch unprocessed.
     */
    private fun sendExecuteCmd(what: Int, carrier: Any? = null) {
        with(cacheHandler) {
            removeCallbacksAndMessages(null)
            val msg = Message.obtain().apply {
                this.what = what
                this.obj = carrier
            }
            sendMessage(msg)
        }
    }

    /**
     * Sets the completion listener, empties the old queue and asks the executor to stop its
     * current work, all before the new batch is queued and its first request is started.
     */
    private fun executeInternal(reqList: Collection<VideoCacheRequest>) {
        cacheExecutor?.apply {
            setOnAsyncCacheListener {
                onAsyncCacheCompleted()
            }
        }
        pendingCacheQueue.clear()
        cacheExecutor?.stopBeforeNewTasks()
        pendingCacheQueue.addAll(reqList)
        chain?.proceed()
    }

    private fun onAsyncCacheCompleted() {
        // Completions are ignored in the new preload mode, because proceed has already dispatched
        // every queued request.
        if (RenlaDexExpUtils.useNewPreload()) {
            return
        }
        cachingRequest?.apply {
            completeCacheKeySet.add(this.videoUrl)
        }
        RedPlayerLog.i("RenlaDex_lru", "[$TAG] ✅ onAsyncCacheCompleted ：缓存完成了: ${cachingRequest?.name}")
        cachingRequest = null
        sendExecuteCmd(MSG_PROCEED)
    }

    interface Chain {
        fun proceed()
    }

    inner class CacheHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_EXECUTE -> {
                    (msg.obj as? Collection<VideoCacheRequest>?)?.let {
                        executeInternal(it)
                    }
                }
                MSG_PROCEED -> {
                    chain?.proceed()
                    RedPlayerLog.d("RenlaDex_lru", "[$TAG] MSG_PROCEED ：chain.proceed()")
                }
                MSG_STOP -> {
                    // Puts the request in progress back at the tail of the queue before the
                    // executor stops, so a later resume (MSG_PROCEED) caches it again.
                    cachingRequest?.apply {
                        pendingCacheQueue.offer(this)
                    }
                    cacheExecutor?.stop()
                    RedPlayerLog.d("RenlaDex_lru", "[$TAG] MSG_STOP ：cacheExecutor.stop()")
                }
                MSG_RELEASE -> {
                    cacheExecutor?.release()
                    pendingCacheQueue.clear()
                    RedPlayerLog.d("RenlaDex_lru", "[$TAG] MSG_RELEASE ：cacheExecutor.release()")
                    // Once chain is null, later proceed messages and executeInternal no longer
                    // start any request.
                    chain = null
                }
                MSG_CANCEL -> {
                    RedPlayerLog.d("RenlaDex_lru", "[$TAG] MSG_CANCEL cachingRequest:$cachingRequest msg.obj:${msg.obj} equals:${cachingRequest == msg.obj}")
                    // != compares with equals. A request that is not the current one is removed
                    // from the queue (the first equal element, if there is one). Cancelling the
                    // current request stops the executor and moves straight on to the next
                    // request.
                    if (cachingRequest != msg.obj) {
                        val isExisting = pendingCacheQueue.remove(msg.obj)
                        RedPlayerLog.d("RenlaDex_lru", "[$TAG] MSG_CANCEL 尝试取消等待任务列表中的任务：isExisting: $isExisting : $cachingRequest")
                    } else {
                        RedPlayerLog.d("RenlaDex_lru", "[$TAG] MSG_CANCEL 取消正在执行的任务：$cachingRequest")
                        cacheExecutor?.stop()
                        cachingRequest = null
                        chain?.proceed()
                    }
                }
            }
        }

    }

}
