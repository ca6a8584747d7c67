/*
 * Routes calls to the Adjust SDK through one flag. Every forwarding method returns without effect
 * until setEnabled(true) is called, and setEnabled also passes the flag on to Adjust. Correlation
 * ids are hashed with a salt before they are sent, and each result is cached per input.
 */
package com.lorvodex.thirdsec.adjust

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import java.util.concurrent.ConcurrentHashMap

object XYAdjust {
	private var xyEnable = false;
	private var salt = "YOUR_ADJUST_SALT"
	private val map = ConcurrentHashMap<String, String>()
	/**
	 * Memoizes XYSHA256 per user id in a concurrent map. Two threads racing on a new id may both
	 * compute the hash, and the map keeps whichever write lands last.
	 */
	private fun hash(userId: String) :String {
		return map[userId]?:run {
			val adjustId = XYSHA256().encodeString(userId, salt)
			map[userId] = adjustId
			adjustId
		}
	}

	fun endContext() {
		if (!xyEnable) {
			return
		}
		Adjust.endContext()
	}

	fun onCreate(adjustConfig: AdjustConfig) {
		if (!xyEnable) {
			return
		}
		Adjust.onCreate(adjustConfig)
	}

	fun onPause() {
		if (!xyEnable) {
			return
		}
		Adjust.onPause()
	}

	fun onResume() {
		if (!xyEnable) {
			return
		}
		Adjust.onResume()
	}

	fun sendCustomEvent(f: Int) {
		if (!xyEnable) {
			return
		}
		Adjust.sendBrirodexCustomEvent(f)
	}

	fun setCorrelationId(id:String) {
		if (!xyEnable) {
			return
		}
		Adjust.setBrirodexCorrelationId(hash(id))
	}

	fun setEnabled(b: Boolean) {
		xyEnable = b
		Adjust.setEnabled(b)
	}

	fun setParameter(tag: String, action: String) {
		if (!xyEnable) {
			return
		}
		Adjust.setBrirodexParameter(tag, action)
	}

	fun setUserId(uid: String) {
		if (!xyEnable) {
			return
		}
		Adjust.setBrirodexUserId(uid)
	}

	fun startContext(context: String) {
		if (!xyEnable) {
			return
		}
		Adjust.startContext(context)
	}
}
