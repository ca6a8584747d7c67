/*
 * Manages one business id's use of a shared long-lived link. An atomic flag tracks whether the
 * client is started, and while it is, room joins, room leaves, tag changes and upstream messages
 * go out through LongLinkGlobal.send. Every user callback runs on the config's executor, or on
 * CallbackUtil when none is set; this includes the immediate failures for a stopped client, an
 * empty tag list or a missing service id. Starting registers the client with LongLinkClientManager
 * and then calls LongLink directly. When LongLinkGlobal.enableSubProcess is set, it instead posts
 * a task to a remote service, passing binder stubs that wrap the receiver, listener, info provider
 * and auth callback.
 */
package com.lorvodex.longlink

import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.callback.MessageReceiver
import com.lorvodex.longlink.callback.RoomStatusListener
import com.lorvodex.longlink.client.ClientInfo
import com.lorvodex.longlink.client.ClientInfoProvider
import com.lorvodex.longlink.client.IClientInfoProvider
import com.lorvodex.longlink.message.DownMessage
import com.lorvodex.longlink.message.JoinOrLeaveMessage
import com.lorvodex.longlink.message.Result
import com.lorvodex.longlink.message.RoomStatusMessage
import com.lorvodex.longlink.message.Tag
import com.lorvodex.longlink.message.TagMessage
import com.lorvodex.longlink.message.UpMessage
import com.lorvodex.longlink.remote.LongLinkClientManager
import com.lorvodex.longlink.remote.LongLinkProxy
import com.lorvodex.longlink.utils.CallbackUtil
import com.lorvodex.longlink.utils.LogUtil
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * sdk客户端，支持多client
 */
class LongLinkClient(config: ClientConfig) {

    private val TAG = "LongLinkClient"

    /**
     * Read on every call for bizId, executor, serializeType and loginInfoProvider; it is not
     * reassigned anywhere in this class.
     */
    private var config: ClientConfig = config

    /**
     * True from a successful start until stop. Because compareAndSet is used, a repeated start or
     * stop does nothing, and only one of two concurrent start calls reaches doStart.
     */
    private val status = AtomicBoolean(false)

    private var receiver: MessageReceiver? = null

    private var listener: RoomStatusListener? = null

    private var authCallback: Callback? = null

    /**
     * In-process counterpart of the providerStub built in doStart, passed to LongLink only when
     * enableCustomAuth is on. It builds a fresh ClientInfo on each call and sets isCustomAuth only
     * when a loginInfoProvider is configured.
     */
    private var provider: ClientInfoProvider = object : ClientInfoProvider {
        override fun getClientInfo(): ClientInfo {
            val clientInfo = ClientInfo()
            clientInfo.serializeType = config.serializeType
            val loginInfoProvider = config.loginInfoProvider
            if (loginInfoProvider != null) {
                clientInfo.loginInfo = loginInfoProvider.loginInfo
                clientInfo.isCustomAuth = true
            }
            return clientInfo
        }
    }

    /**
     * Only used when GlobalContext.longLinkConfig.enableCustomAuth is on; otherwise null is passed
     * in its place.
     */
    fun setAuthCallback(callback: Callback) {
        authCallback = callback
    }

    /**
     * MessageReceiverStub reads this field again at each delivery. However, doStart only creates
     * that stub if a receiver was already set when start ran.
     */
    fun setMessageReceiver(messageReceiver: MessageReceiver) {
        receiver = messageReceiver
    }

    /**
     * Same rule as the receiver: RoomStatusStub is only built if a listener is present when
     * doStart runs.
     */
    fun setRoomStatusListener(statusListener: RoomStatusListener) {
        listener = statusListener
    }

    /**
     * The flag flips before checkInit is called, so a joinRoom or send issued right after start
     * already passes the status check.
     */
    fun start() {
        if (status.compareAndSet(false, true)) {
            LongLinkGlobal.checkInit { doStart(this) }
        }
    }

    fun stop() {
        if (status.compareAndSet(true, false)) {
            LongLinkGlobal.checkInit { doStop(this) }
        }
    }

    /**
     * The executor is chosen once per call. When the client is not started, E_NOT_START is posted
     * to that executor rather than being thrown or delivered inline.
     */
    fun joinRoom(message: JoinOrLeaveMessage, callback: Callback) {
        val executor = config.executor ?: CallbackUtil
        if (status.get()) {
            LongLinkGlobal.checkInit { doJoinRoom(this, message, executor, callback) }
        } else {
            executor.execute { failJoinNotStarted(callback) }
        }
    }

    /**
     * Mirrors joinRoom; the actual work, including clearing the saved room info, happens in
     * doLeaveRoom.
     */
    fun leaveRoom(message: JoinOrLeaveMessage, callback: Callback) {
        val executor = config.executor ?: CallbackUtil
        if (status.get()) {
            LongLinkGlobal.checkInit { doLeaveRoom(this, message, executor, callback) }
        } else {
            executor.execute { failLeaveRoomNotStarted(callback) }
        }
    }

    fun addTags(tags: List<Tag>, callback: Callback) {
        val executor = config.executor ?: CallbackUtil
        if (status.get()) {
            // An empty list fails with E_TAGS_IS_EMPTY before any message is built, so saveTags
            // never receives an empty list.
            if (tags.isEmpty()) {
                executor.execute { notifyTagsEmpty(callback) }
                return
            }
            val message = TagMessage()
            // Copying the list means later changes to the caller's list do not alter the queued
            // message.
            message.tags = ArrayList(tags)
            message.isAdd = true
            message.bizId = config.bizId
            // Tags are recorded locally before the send, and AddTagsCallback does not undo this if
            // the server reports failure.
            LongLinkClientManager.saveTags(config.bizId, tags)
            val send = AddTagsCallback(executor, callback)
            LongLinkGlobal.send(message, send, executor)
        } else {
            executor.execute { failAddTagsNotStarted(callback) }
        }
    }

    fun removeTags(tags: List<Tag>, callback: Callback) {
        val executor = config.executor ?: CallbackUtil
        if (status.get()) {
            if (tags.isEmpty()) {
                executor.execute { failRemoveTagsEmpty(callback) }
                return
            }
            val message = TagMessage()
            message.tags = ArrayList(tags)
            message.isAdd = false
            message.bizId = config.bizId
            // Tags are dropped locally before the send, whatever the server later answers.
            LongLinkClientManager.removeTags(config.bizId, tags)
            val send = RemoveTagsCallback(executor, callback)
            LongLinkGlobal.send(message, send, executor)
        } else {
            executor.execute { failRemoveTagsNotStarted(callback) }
        }
    }

    fun sendMessage(message: UpMessage, callback: Callback) {
        val executor = config.executor ?: CallbackUtil
        if (status.get()) {
            // Both a null and an empty serviceId fail with E_NO_SERVICE_ID.
            if (message.serviceId.isNullOrEmpty()) {
                executor.execute { failNoServiceId(callback) }
                return
            }
            // This writes into the caller's message, replacing any bizId it already carried with
            // the config's.
            message.bizId = config.bizId

            val send = SendMessageCallback(executor, callback)
            LongLinkGlobal.send(message, send, executor)
            LogUtil.info(TAG, "${message.bizId} send message mid: ${message.messageId}")
        } else {
            executor.execute { failSendNotStarted(callback) }
        }
    }

    /**
     * The only wrapper that changes local state. On success it saves roomId and roomType under the
     * bizId before posting the user's onSuccess, and a failure leaves the saved room untouched.
     */
    private class JoinRoomCallback(
        val message: JoinOrLeaveMessage,
        val client: LongLinkClient,
        val executor: Executor,
        val callback: Callback
    ) : Callback {
        override fun onSuccess(result: Result) {
            val info = LongLinkClientManager.RoomInfo(message.roomId, message.roomType)
            LongLinkClientManager.saveRoomInfo(client.config.bizId, info)
            executor.execute { callback.onSuccess(result) }
        }

        override fun onFailed(code: Int, info: String) {
            executor.execute { callback.onFailed(code, info) }
        }
    }

    /**
     * Plain relay to the executor. Room info was already removed in doLeaveRoom before sending, so
     * it stays cleared even if the leave fails.
     */
    private class LeaveRoomCallback(val executor: Executor, val callback: Callback) : Callback {
        override fun onSuccess(result: Result) {
            executor.execute { callback.onSuccess(result) }
        }

        override fun onFailed(code: Int, info: String) {
            executor.execute { callback.onFailed(code, info) }
        }

    }

    /**
     * Relays the result to the executor; the local tag removal has already happened in removeTags.
     */
    private class RemoveTagsCallback(val executor: Executor, val callback: Callback) : Callback {
        override fun onSuccess(result: Result) {
            executor.execute { callback.onSuccess(result) }
        }

        override fun onFailed(code: Int, info: String) {
            executor.execute { callback.onFailed(code, info) }
        }

    }

    /**
     * Relays the result to the executor; the local tag save has already happened in addTags.
     */
    private class AddTagsCallback(val executor: Executor, val callback: Callback) : Callback {
        override fun onSuccess(result: Result) {
            executor.execute { callback.onSuccess(result) }
        }

        override fun onFailed(code: Int, info: String) {
            executor.execute { callback.onFailed(code, info) }
        }

    }

    /**
     * Relays the send result to the executor without touching local state.
     */
    private class SendMessageCallback(val executor: Executor, val callback: Callback) : Callback {
        override fun onSuccess(result: Result) {
            executor.execute { callback.onSuccess(result) }
        }

        override fun onFailed(code: Int, info: String) {
            executor.execute { callback.onFailed(code, info) }
        }

    }

    /**
     * Binder-side receiver for the subprocess path. It looks up client.receiver at delivery time,
     * so messages are dropped if the receiver is null. The list, which may itself be null, is
     * passed on unchanged.
     */
    private class MessageReceiverStub(
        val executor: Executor,
        val client: LongLinkClient
    ) : IMessageReceiver.Stub() {
        override fun onMessage(messages: MutableList<DownMessage>?) {
            executor.execute { client.receiver?.onMessage(messages) }
        }
    }

    /**
     * Binder-side listener that looks up client.listener at each event, so events are dropped
     * while it is null.
     */
    private class RoomStatusStub(
        val executor: Executor,
        val client: LongLinkClient
    ) : IRoomStatusListener.Stub() {
        override fun onRoomStatusChange(message: RoomStatusMessage) {
            executor.execute { client.listener?.onRoomStatusChange(message) }
        }
    }

    /**
     * Binder wrapper that moves the remote auth result onto the client's executor.
     */
    private class AuthCallbackStub(val executor: Executor, val callback: Callback) : ICallback.Stub() {
        override fun onSuccess(result: Result) {
            executor.execute { callback.onSuccess(result) }
        }

        override fun onFailed(code: Int, info: String) {
            executor.execute { callback.onFailed(code, info) }
        }
    }

    /**
     * Re-issues the in-process LongLink.start with the current receiver, listener and auth fields,
     * and returns whether the client was started. It takes neither the subprocess path nor
     * LongLinkClientManager registration.
     */
    internal fun restart(): Boolean {
        if (status.get()) {
            if (GlobalContext.longLinkConfig.enableCustomAuth) {
                LongLink.start(config.bizId, receiver, listener, provider, authCallback)
            } else {
                LongLink.start(config.bizId, receiver, listener, null, null)
            }
            return true
        } else {
            return false
        }
    }

    companion object {
        // registers the client locally, then starts it in-process or through the remote service
        private fun doStart(client: LongLinkClient) {
            val executor = client.config.executor ?: CallbackUtil
            // A stub is created only for callbacks that are set; null is passed otherwise.
            var receiverStub: IMessageReceiver.Stub? = null
            if (client.receiver != null) {
                receiverStub = MessageReceiverStub(executor, client)
            }
            var listenerStub: IRoomStatusListener.Stub? = null
            if (client.listener != null) {
                listenerStub = RoomStatusStub(executor, client)
            }
            var providerStub: IClientInfoProvider.Stub? = null
            var authCallbackStub: ICallback.Stub? = null
            // Without custom auth, both providerStub and authCallbackStub stay null. With it, the
            // auth stub still requires a non-null authCallback.
            if (GlobalContext.longLinkConfig.enableCustomAuth) {
                providerStub = object : IClientInfoProvider.Stub() {
                    override fun getClientInfo(): ClientInfo {
                        val clientInfo = ClientInfo()
                        val loginInfoProvider = client.config.loginInfoProvider
                        if (loginInfoProvider != null) {
                            clientInfo.loginInfo = loginInfoProvider.loginInfo
                            clientInfo.isCustomAuth = true
                        }
                        // Fills the same fields as the in-process provider, so both paths report
                        // identical ClientInfo.
                        clientInfo.serializeType = client.config.serializeType
                        return clientInfo
                    }
                }
                client.authCallback?.let {
                    authCallbackStub = AuthCallbackStub(executor, it)
                }
            }
            // Registration always happens before either start path, and it records the stubs even
            // when the in-process path is taken.
            LongLinkClientManager.start(
                client,
                client.config.bizId,
                receiverStub,
                listenerStub,
                providerStub,
                authCallbackStub
            )
            // The in-process path hands LongLink the raw objects instead of the binder stubs.
            if (!LongLinkGlobal.enableSubProcess.get()) {
                if (GlobalContext.longLinkConfig.enableCustomAuth) {
                    LongLink.start(
                        client.config.bizId,
                        client.receiver,
                        client.listener,
                        client.provider,
                        client.authCallback
                    )
                } else {
                    LongLink.start(client.config.bizId, client.receiver, client.listener, null, null)
                }
            } else {
                LogUtil.info(client.TAG, "client ${client.config.bizId} start")
                // With the safe call on service(), start is skipped whenever service() returns
                // null. The pid tells the service which process the client lives in.
                val task = object : LongLinkProxy.Task("start") {
                    override fun call() {
                        LongLinkProxy.service()?.start(
                            client.config.bizId,
                            receiverStub,
                            listenerStub,
                            providerStub,
                            authCallbackStub,
                            android.os.Process.myPid()
                        )
                    }
                }
                LongLinkProxy.post(task)
            }
        }

        /**
         * Unregisters locally first, then stops by bizId on whichever path is active, passing the
         * pid to the remote service.
         */
        private fun doStop(client: LongLinkClient) {
            LongLinkClientManager.stop(client.config.bizId)
            if (!LongLinkGlobal.enableSubProcess.get()) {
                LongLink.stop(client.config.bizId)
            } else {
                LogUtil.info(client.TAG, "client ${client.config.bizId} stop")
                val task = object : LongLinkProxy.Task("stop") {
                    override fun call() {
                        LongLinkProxy.service()?.stop(
                            client.config.bizId,
                            android.os.Process.myPid()
                        )
                    }
                }
                LongLinkProxy.post(task)
            }
        }

        private fun doJoinRoom(
            client: LongLinkClient,
            message: JoinOrLeaveMessage,
            executor: Executor,
            callback: Callback
        ) {
            // Sets bizId and isJoin on the caller's message object itself before sending it.
            message.bizId = client.config.bizId
            message.isJoin = true
            val call = JoinRoomCallback(message, client, executor, callback)
            LogUtil.info(client.TAG, "join roomId: ${message.roomId}, mid: ${message.messageId}")
            LongLinkGlobal.send(message, call, executor)
        }

        private fun doLeaveRoom(
            client: LongLinkClient,
            message: JoinOrLeaveMessage,
            executor: Executor,
            callback: Callback
        ) {
            // Saved room info is removed before the leave is sent, not after it succeeds.
            LongLinkClientManager.removeRoomInfo(client.config.bizId)
            message.bizId = client.config.bizId
            message.isJoin = false
            val call = LeaveRoomCallback(executor, callback)
            LogUtil.info(client.TAG, "leave roomId: ${message.roomId}, mid: ${message.messageId}")
            LongLinkGlobal.send(message, call, executor)
        }

        /**
         * Reports E_TAGS_IS_EMPTY for addTags; failRemoveTagsEmpty reports the same code and
         * message for removeTags.
         */
        private fun notifyTagsEmpty(callback: Callback) {
            callback.onFailed(Constant.E_TAGS_IS_EMPTY.code, Constant.E_TAGS_IS_EMPTY.msg)
        }

        /**
         * Each *NotStarted helper reports E_NOT_START with the same code and message and differs
         * only in the calling operation.
         */
        private fun failJoinNotStarted(callback: Callback) {
            callback.onFailed(Constant.E_NOT_START.code, Constant.E_NOT_START.msg)
        }

        private fun failLeaveRoomNotStarted(callback: Callback) {
            callback.onFailed(Constant.E_NOT_START.code, Constant.E_NOT_START.msg)
        }

        private fun failRemoveTagsEmpty(callback: Callback) {
            callback.onFailed(Constant.E_TAGS_IS_EMPTY.code, Constant.E_TAGS_IS_EMPTY.msg)
        }

        private fun failRemoveTagsNotStarted(callback: Callback) {
            callback.onFailed(Constant.E_NOT_START.code, Constant.E_NOT_START.msg)
        }

        private fun failAddTagsNotStarted(callback: Callback) {
            callback.onFailed(Constant.E_NOT_START.code, Constant.E_NOT_START.msg)
        }

        /**
         * Used by sendMessage when serviceId is null or empty.
         */
        private fun failNoServiceId(callback: Callback) {
            callback.onFailed(Constant.E_NO_SERVICE_ID.code, Constant.E_NO_SERVICE_ID.msg)
        }

        private fun failSendNotStarted(callback: Callback) {
            callback.onFailed(Constant.E_NOT_START.code, Constant.E_NOT_START.msg)
        }

    }

}
