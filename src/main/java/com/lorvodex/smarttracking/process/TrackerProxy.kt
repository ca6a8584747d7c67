/*
 * Holds the process-wide tracking state. Two thread-safe deques buffer UBT and APM beans, and
 * beans can be added to them before init runs. init stores the context and chooses a main-process
 * or sub-process ITrackInterface, handing it those same deques. It then calls
 * flushDataAfterSdkInit. trackApm and trackUbt run a helper pre-step on the bean before enqueueing
 * it.
 */
package com.lorvodex.smarttracking.process

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.lorvodex.smarttracking.core.ApmTrackHelper
import com.lorvodex.smarttracking.core.TrackBeanApm
import com.lorvodex.smarttracking.core.TrackBeanUbt
import com.lorvodex.smarttracking.core.UbtTrackHelper
import java.util.concurrent.LinkedBlockingDeque
import androidx.annotation.Keep

@SuppressLint("StaticFieldLeak")
object TrackerProxy {

    const val TAG = "TrackerProxy"

    private var impl: ITrackInterface? = null

    /**
     * LinkedBlockingDeque lets callers and the TrackerHandler thread add beans concurrently
     * without extra locking.
     */
    private val UBT_DATA_CACHE = LinkedBlockingDeque<TrackBeanUbt>()
    private val APM_DATA_CACHE = LinkedBlockingDeque<TrackBeanApm>()

    var context: Context? = null
        private set

    fun addApmToQueue(apmBean: TrackBeanApm) {
        APM_DATA_CACHE.add(apmBean)
    }

    fun addUbtToQueue(ubtBean: TrackBeanUbt) {
        UBT_DATA_CACHE.add(ubtBean)
    }

    @Keep
    fun init(context: Context) {
        TrackerProxy.context = context
        // ProcessUtil decides the branch, so the same call picks the right implementation in every
        // process.
        val isMainProcess = ProcessUtil.isMainProcess(context)
        Log.i(TAG, "init ,isMain: $isMainProcess")
        if (isMainProcess) {
            impl = ITrackImplMain(UBT_DATA_CACHE, APM_DATA_CACHE)
        } else {
            impl = ITrackImplSub(UBT_DATA_CACHE, APM_DATA_CACHE)

            (impl as ITrackImplSub).initCpAuthority(context.packageName)

        }

        // Called after impl is built around the shared deques, so beans queued before init are
        // already visible to it.
        impl?.flushDataAfterSdkInit()
    }

    fun trackApm(apmBean: TrackBeanApm) {
        ApmTrackHelper.trackPre(apmBean)

        addApmToQueue(apmBean)
    }

    fun trackUbt(ubtBean: TrackBeanUbt) {
        UbtTrackHelper.trackPreSync(ubtBean)

        addUbtToQueue(ubtBean)
    }

    /**
     * Same as the other init, but the caller supplies the process flag instead of ProcessUtil
     * working it out.
     */
    fun init(context: Context, isMainProcess: Boolean) {
        Log.i(TAG, "init ,isMain: $isMainProcess")
        TrackerProxy.context = context
        if (isMainProcess) {
            impl = ITrackImplMain(UBT_DATA_CACHE, APM_DATA_CACHE)
        } else {
            impl = ITrackImplSub(UBT_DATA_CACHE, APM_DATA_CACHE)

            (impl as ITrackImplSub).initCpAuthority(context.packageName)

        }

        impl?.flushDataAfterSdkInit()
    }
}
