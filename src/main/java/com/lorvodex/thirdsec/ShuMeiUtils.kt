/*
 * Wraps SmAntiFraud setup and device-id lookup. initSmSDK registers a server-id callback, then
 * builds an SmOption and calls create. The server id arrives later through that callback and is
 * stored in serverShuMeiDeviceId, which stays empty until then and stays unchanged after a
 * failure.
 */
package com.lorvodex.thirdsec

import android.content.Context
import com.ishumei.smantifraud.SmAntiFraud

object ShuMeiUtils {
	const val TAG = "SHUMEI"
	const val SHUMEI_ORGNIZATION = "YOUR_SHUMEI_ORGANIZATION"

	/**
	 * Set by the server-id callback; a null id from the server is stored as an empty string.
	 */
	var serverShuMeiDeviceId: String = ""

	/**
	 * 获取数美设备Id
	 */
	fun getShuMeiDeviceId(): String {
		return SmAntiFraud.getDeviceId()
	}

	/**
	 * 初始化数美SDK，默认不采集应用列表和风险应用列表
	 */
	fun initSmSDK(context: Context, appChannel: String?, projectId: String?) {
		initSmSDK(context, appChannel, projectId,
			hashSetOf("apps", "riskapp")
		)
	}

	/**
	 * 初始化数美SDK
	 */
	fun initSmSDK(context: Context, appChannel: String?, projectId: String?, noGathers: MutableSet<String>) {
		SmAntiFraud.registerServerIdCallback(object : SmAntiFraud.IServerSmidCallback {
			override fun onSuccess(serverId: String?) {
				//服务端请求成功的回调,保存服务端返回的serverId
				serverShuMeiDeviceId = serverId ?: ""
			}

			override fun onError(i: Int) {
				// 服务端请求失败的回调
			}
		})
		//noGathers 中的字段不采集

		val smOption = SmAntiFraud.SmOption()
		smOption.setOrganization(SHUMEI_ORGNIZATION) // 应用集成的组织机构标识
		smOption.setChannel(appChannel) // 应用渠道
		smOption.setNotCollect(noGathers)
		smOption.setAppId(projectId) // appId
		SmAntiFraud.create(context, smOption)
	}
}
