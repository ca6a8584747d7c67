package filelog

import com.lorvodex.xhs.log.XHSLog

/** Log lines of the file helpers (copy timings, failures), written through XHSLog. */
object FileLog {
    @JvmStatic
    fun debug(tag: String, msg: String) {
        XHSLog.d(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        XHSLog.e(tag, msg)
    }
}
