/*
 * Wraps a native audio recorder reached through a long handle that is created when the object is
 * constructed. prepare can replace the caller's record preset with a value from configuration,
 * then passes the parameters and listener to native code. It also keeps the parameters so
 * getPerfSnapshot can report the preset beside the native statistics. After release zeroes the
 * handle, prepare and start return -1, stop returns at once and getPerfSnapshot returns null.
 */
package com.lorvodex.library.videoedit.audiorecord

import com.lorvodex.library.videoedit.callback.IXavAudioRecorderListener
import com.lorvodex.library.videoedit.define.REAudioRecorderParameter
import com.lorvodex.library.videoedit.define.REAudioSourcePerfSnapshot
import com.lorvodex.configcenter.Config
import com.lorvodex.xhs.log.XHSLog

class REAudioRecorder2 : IXavAudioRecorder, IXavAudioRecorderPerfProvider {
    /**
     * Zero means no native recorder, as isValid checks; only release resets it to zero.
     */
    private var mHandle: Long = 0
    private var mRecorderParams: REAudioRecorderParameter? = null
    init {
        mHandle = nativeCreateAudioRecorder2()
    }

    override fun getPerfSnapshot(): REAudioSourcePerfSnapshot? {
        if (!isValid()) return null
        val out = REAudioSourcePerfSnapshot()
        // Reports -1 while prepare has not yet stored any parameters.
        out.nativeRecorderPreset = mRecorderParams?.mRecordPreset ?: -1
        // Native code fills out in place; a false result turns into null.
        return if (nativeGetPerfSnapshot(mHandle, out)) out else null
    }

    @Synchronized
    override fun isValid(): Boolean {
        return mHandle != 0L
    }

    @Synchronized
    override fun prepare(
        params: REAudioRecorderParameter,
        listener: IXavAudioRecorderListener
    ): Int {
        if (!isValid()) {
            return -1
        }
        // 强制指定 录音 Preset
        val forceValueStr = Config.getValueByType("lattice_record_preset", String::class.java, "")
        // Only a non-empty value is parsed; for example "3" sets mRecordPreset to 3, while "-1" or
        // "abc" leave it unchanged.
        if (forceValueStr.isNotEmpty()) {
            XHSLog.i("lattice", "lattice_record_preset: $forceValueStr")
            try {
                val forceValueInt = forceValueStr.toInt()
                if (forceValueInt >= 0) {
                    // This writes into the caller's parameter object, so the caller sees the
                    // forced preset too.
                    params.mRecordPreset = forceValueInt
                    XHSLog.i("lattice", "force preset: $forceValueInt")
                }
            } catch (e: NumberFormatException) {
                XHSLog.w("lattice", "invalid: $forceValueStr")
            }
        }
        // Stored before the native call and kept whatever it returns, so snapshots report this
        // preset even if preparation fails.
        mRecorderParams = params
        return nativePrepare(mHandle, params, listener)
    }

    @Synchronized
    override fun release() {
        if (isValid()) {
            nativeDestroy(mHandle)
            // Zeroing the handle makes a second release skip nativeDestroy.
            mHandle = 0
        }
    }

    @Synchronized
    override fun start(): Int {
        if (!isValid()) {
            return -1
        }
        return nativeStart(mHandle)
    }

    @Synchronized
    override fun stop() {
        if (!isValid()) {
            return
        }
        nativeStop(mHandle)
    }

    override fun setBizId(bizId: String) {
        // The handle is passed without a validity check.
        nativeSetBizId(mHandle, bizId)
    }

    private external fun nativeSetBizId(handle: Long, bizId: String)

    private external fun nativeCreateAudioRecorder2(): Long

    private external fun nativePrepare(
        handle: Long,
        params: REAudioRecorderParameter,
        listener: IXavAudioRecorderListener
    ): Int

    private external fun nativeDestroy(handle: Long)

    private external fun nativeStart(handle: Long): Int

    private external fun nativeStop(handle: Long)

    private external fun nativeGetPerfSnapshot(handle: Long, out: REAudioSourcePerfSnapshot): Boolean
}
