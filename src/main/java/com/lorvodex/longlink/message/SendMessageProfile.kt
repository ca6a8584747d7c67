package com.lorvodex.longlink.message

/**
 * Timing of one sent message for the long-link monitor: ids, when it was handed to the link and
 * when its answer came (elapsed realtime, ms), and whether it went through the sub-process service.
 */
class SendMessageProfile {
    var mid: String = ""
    var biz: String = ""
    var startTime: Long = 0L
    var endTime: Long = 0L

    /** When the service process received the message over AIDL. */
    var aidlServerRecvTime: Long = 0L
    var isSubProcess: Boolean = false
    var ackMode: BaseSendMessage.AckMode = BaseSendMessage.AckMode.ACK_AFTER_RESPONSE

    override fun toString(): String =
        "SendMessageProfile(mid=$mid, biz=$biz, startTime=$startTime, endTime=$endTime, " +
            "aidlServerRecvTime=$aidlServerRecvTime, isSubProcess=$isSubProcess, ackMode=$ackMode)"
}
