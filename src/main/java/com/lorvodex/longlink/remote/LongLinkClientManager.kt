/*
 * Keeps, per bizId, the client callbacks, the joined tags and the current room, so they can be
 * replayed after the link comes back. start/stop and the save/remove methods fill three concurrent
 * maps keyed by bizId. subprocessBroken and onServiceConnected both walk clientMap and, for each
 * entry, resend a tag-add and a room-join. subprocessBroken first restarts the client and sends
 * through LongLink. onServiceConnected re-registers the client with the bound service, then sends
 * through that service. Tags or rooms saved for a bizId that has no clientMap entry are never
 * replayed.
 */
package com.lorvodex.longlink.remote

import android.os.Process
import android.os.RemoteException
import com.lorvodex.longlink.ICallback
import com.lorvodex.longlink.IMessageReceiver
import com.lorvodex.longlink.IRoomStatusListener
import com.lorvodex.longlink.LongLink
import com.lorvodex.longlink.LongLinkClient
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.client.IClientInfoProvider
import com.lorvodex.longlink.message.JoinOrLeaveMessage
import com.lorvodex.longlink.message.Result
import com.lorvodex.longlink.message.Tag
import com.lorvodex.longlink.message.TagMessage
import com.lorvodex.longlink.utils.LogUtil
import java.util.concurrent.ConcurrentHashMap

internal object LongLinkClientManager : ServiceStatusListener {

    private val tag = LongLinkClientManager::class.java.simpleName
    /**
     * Filled by start and emptied by stop; its keys alone decide which bizIds get restored in both
     * replay methods.
     */
    private val clientMap = ConcurrentHashMap<String, ClientCallback>()
    /**
     * A set per bizId, so saving the same tag twice stores it once.
     */
    private val tagsInfoMap = ConcurrentHashMap<String, MutableSet<Tag>>()
    /**
     * One room per bizId: saving a second room replaces the first, so only the last joined room is
     * rejoined.
     */
    internal val roomInfoMap = ConcurrentHashMap<String, RoomInfo>()

    data class ClientCallback internal constructor(
            val client: LongLinkClient,
            val receiver: IMessageReceiver?,
            val listener: IRoomStatusListener?,
            val clientInfoProvider: IClientInfoProvider?,
            val authCallback: ICallback?
    )

    data class RoomInfo(
            val roomId: String,
            val roomType: String
    )

    fun saveTags(bizId: String, tags: List<Tag>) {
        // The set is created on the first save, even when the tags list is empty.
        val tagsSet = tagsInfoMap.getOrPut(bizId) { mutableSetOf() }
        tagsSet.addAll(tags)
    }

    fun removeTags(bizId: String, tags: List<Tag>) {
        // Does nothing for an unknown bizId; an emptied set stays in the map and is later skipped
        // by the isNotEmpty checks.
        tagsInfoMap[bizId]?.removeAll(tags)
    }

    fun saveRoomInfo(bizId: String, roomInfo: RoomInfo) {
        roomInfoMap[bizId] = roomInfo
    }

    fun removeRoomInfo(bizId: String) {
        roomInfoMap.remove(bizId)
    }

    fun start(
            client: LongLinkClient,
            bizId: String,
            receiver: IMessageReceiver?,
            listener: IRoomStatusListener?,
            clientInfoProvider: IClientInfoProvider?,
            authCallback: ICallback?
    ) {
        // A second start with the same bizId replaces the earlier callbacks.
        clientMap[bizId] = ClientCallback(client, receiver, listener, clientInfoProvider, authCallback)
    }

    fun stop(bizId: String) {
        // Only the callback entry is dropped; tags and room info for this bizId remain stored but
        // are no longer replayed.
        clientMap.remove(bizId)
    }

    fun subprocessBroken() {
        clientMap.forEach {

            LogUtil.info(tag, "client ${it.key} start again.")

            // When restart returns false, neither tags nor room are resent for this client.
            if (it.value.client.restart()) {

                //恢复注册的分组
                tagsInfoMap[it.key]?.let { tag ->
                    if (tag.isNotEmpty()) {
                        LogUtil.info(this@LongLinkClientManager.tag, "client ${it.key} add tags: ${tag.joinToString(",")}")
                        val msg = TagMessage().apply {
                            bizId = it.key
                            // Copies the set into a new list, so the message does not hold the
                            // stored set.
                            tags = ArrayList(tag)
                            isAdd = true
                        }
                        LongLink.send(msg, object : Callback {
                            override fun onSuccess(msg: Result) {
                                LogUtil.info(this@LongLinkClientManager.tag, "client ${it.key} add tags success")
                            }

                            override fun onFailed(errCode: Int, errMsg: String) {
                                LogUtil.info(this@LongLinkClientManager.tag, "client ${it.key} add tags failed, code: $errCode, info $errMsg")
                            }
                        })
                    }
                }

                //重进房间
                roomInfoMap[it.key]?.let { roomInfo ->
                    LongLink.send(JoinOrLeaveMessage().apply {
                        roomId = roomInfo.roomId
                        roomType = roomInfo.roomType
                        bizId = it.key
                        isJoin = true
                    }, object : Callback {
                        override fun onSuccess(msg: Result) {
                            LogUtil.info(this@LongLinkClientManager.tag, "client ${it.key} join ${roomInfo.roomId} success")
                        }

                        override fun onFailed(errCode: Int, errMsg: String) {
                            LogUtil.info(this@LongLinkClientManager.tag, "client ${it.key} join ${roomInfo.roomId} failed, code: $errCode, info $errMsg")
                        }
                    })
                }
            }
        }
    }

    @Throws(RemoteException::class)
    override fun onServiceConnected() {
        clientMap.forEach {

            LogUtil.info(tag, "client ${it.key} start again.")

            // When service() returns null, the start call and the sends below are skipped by the
            // ?. calls. The entry stays in clientMap for the next connection. Process.myPid()
            // passes this process's id to the service.
            LongLinkProxy.service()?.start(
                    it.key,
                    it.value.receiver,
                    it.value.listener,
                    it.value.clientInfoProvider,
                    it.value.authCallback,
                    Process.myPid())

            //恢复注册的分组
            tagsInfoMap[it.key]?.let { tag ->
                if (tag.isNotEmpty()) {
                    LogUtil.info(this@LongLinkClientManager.tag, "client ${it.key} add tags: ${tag.joinToString(",")}")
                    val msg = TagMessage().apply {
                        bizId = it.key
                        tags = ArrayList(tag)
                        isAdd = true
                    }
                    // A Stub is used because this callback is handed across the binder to the
                    // service.
                    LongLinkProxy.service()?.sendTagMessage(msg, object : ICallback.Stub() {
                        override fun onFailed(errCode: Int, errMsg: String) {
                            LogUtil.info(this@LongLinkClientManager.tag, "client ${it.key} add tags failed, code: $errCode, info: $errMsg")
                        }

                        override fun onSuccess(result: Result) {
                            LogUtil.info(this@LongLinkClientManager.tag, "client ${it.key} add tags success")
                        }
                    })
                }
            }

            //重进房间
            roomInfoMap[it.key]?.let { roomInfo ->
                LongLinkProxy.service()?.sendJoinOrLeaveMessage(JoinOrLeaveMessage().apply {
                    roomId = roomInfo.roomId
                    roomType = roomInfo.roomType
                    bizId = it.key
                    isJoin = true
                }, object : ICallback.Stub() {
                    override fun onFailed(errCode: Int, errMsg: String) {
                        LogUtil.info(this@LongLinkClientManager.tag, "client ${it.key} join ${roomInfo.roomId} failed, code: $errCode, info $errMsg")
                    }

                    override fun onSuccess(result: Result) {
                        LogUtil.info(this@LongLinkClientManager.tag, "client ${it.key} join ${roomInfo.roomId} success")
                    }
                })
            }
        }
    }

    /**
     * Nothing is cleared on disconnect, so the next onServiceConnected can replay every stored
     * registration.
     */
    override fun onServiceDisconnected() {
    }
}
