/*
 * Bridges a native long-connection library to the app: external functions let Kotlin start, stop,
 * send and report app and network state, while the nested C2Java object exposes static JVM methods
 * that supply ECDH keys, AES-CBC crypto, DNS addresses and login info, and forward status events.
 * The ECDH steps depend on order: getPubKeyECDH stores the generated key pair in
 * EcKeyUtil.keyPair, and getSharedKeyECDH later uses that pair's private key. Status events reach
 * only the single listener set through registerListener.
 */
package com.lorvodex.longlink

import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.callback.MessageReceiver
import com.lorvodex.longlink.callback.RoomStatusListener
import com.lorvodex.longlink.client.ClientInfoProvider
import com.lorvodex.longlink.message.BaseSendMessage
import logging.LogCategory
import logging.LogLevel
import logging.Logger2
import app.longlink.EcKeyUtil
import app.longlink.LongLinkDns
import app.longlink.ReportMonitor
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object LongLink {

    /**
     * Holds one listener only; a new registration replaces the old one, and while it is null every
     * status callback below is silently dropped.
     */
    private var listener: LongLinkStatusListener? = null
    private val tag = LongLink::class.java.simpleName

    external fun updateNativeConfig()

    private external fun initLongLink()

    external fun start(
        clientId: String,
        receiver: MessageReceiver?,
        roomStatusListener: RoomStatusListener?,
        provider: ClientInfoProvider?,
        callback: Callback?
    )

    external fun stop(clientId: String)

    external fun manualPingPong(clientId: String)

    external fun send(message: BaseSendMessage, callback: Callback?)

    external fun restart()

    external fun shutdown()

    external fun networkStatusChange(isAvailable: Boolean)

    external fun appStatusChange(foreground: Boolean)

    external fun makeSureConnected(clientId: String)

    external fun changeServerAddress(
        geographicType: Int,
        pubKeyPath: String,
        keyVersion: String,
        keySource: Short,
        fileKeyPaths: ArrayList<String>,
        hexPubKey: String
    )

    /**
     * bizId is ignored, so every caller gets the same default tunnel name.
     */
    fun getTunnelName(bizId: String): String {
        return GlobalContext.DEFAULT_TUNNEL_NAME
    }

    fun init(){
        // The native config is updated before the link is initialised.
        updateNativeConfig()
        initLongLink()
    }

    fun registerListener(listener: LongLinkStatusListener) {
        this.listener = listener
    }

    object C2Java {
        /**
         *  Native会获取ECDH公钥密钥对, 返回公钥给上层
         */
        @JvmStatic
        fun getPubKeyECDH(): String {
            // Generates a fresh key pair on each call and keeps it in EcKeyUtil.keyPair for
            // getSharedKeyECDH. The compressed public key is hex-encoded as two uppercase digits
            // per byte, so byte 10 becomes "0A" and byte -1 becomes "FF".
            return try {
                EcKeyUtil.generateKeyPair().also { keyPair ->
                    EcKeyUtil.keyPair = keyPair
                }.let { keyPair ->
                    EcKeyUtil.compressPublicKey(keyPair.public)
                }.let { it.joinToString(separator = "") { byte -> "%02X".format(byte) } }
            } catch (e: Exception) {
                // Failures are logged at INFO and turned into an empty string rather than thrown.
                Logger2.log(
                    LogCategory.APP_LOG,
                    "LongLink/${EcKeyUtil.TAG}",
                    "generate pubkey error",
                    e,
                    level = LogLevel.INFO
                )
                ""
            }
        }

        /**
         * Native调用该函数获取ECDH共享秘钥
         */
        @JvmStatic
        fun getSharedKeyECDH(serverPub: String): ByteArray {
            return try {
                // Decodes hex two characters at a time, so "0AFF" gives bytes 10 and -1. An
                // odd-length string makes the last substring run past the end, and that exception
                // is caught below.
                val serverKeyByte = ByteArray(serverPub.length / 2)
                for (i in 0 until serverPub.length step 2) {
                    serverKeyByte[i / 2] = serverPub.substring(i, i + 2).toInt(16).toByte()
                }
                EcKeyUtil.decompressPublicKey(serverKeyByte).let { publicKey ->
                    KeyAgreement.getInstance("ECDH").apply {
                        // Throws if getPubKeyECDH has not stored a key pair yet; the catch turns
                        // this into an empty result.
                        init(EcKeyUtil.keyPair!!.private)
                        doPhase(publicKey, true)
                    }.generateSecret()
                }
            } catch (e: Exception) {
                Logger2.log(
                    LogCategory.APP_LOG,
                    "LongLink/${EcKeyUtil.TAG}",
                    "getSharedKeyECDH failed",
                    e,
                    level = LogLevel.INFO
                )
                // An empty array is the failure signal for any parse, decompression or
                // key-agreement error.
                byteArrayOf()
            }
        }

        /**
         * AES-CBC加密
         */
        @JvmStatic
        fun onEncrypt(input: ByteArray, shareKey: ByteArray, iv: ByteArray): ByteArray {
            // A new Cipher is built per call. The key must be 16, 24 or 32 bytes and the IV 16
            // bytes. Errors are not caught here and reach the caller.
            return Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
                init(Cipher.ENCRYPT_MODE, SecretKeySpec(shareKey, "AES"), IvParameterSpec(iv))
            }
            .doFinal(input)
        }

        /**
         * AES-CBC解密
         */
        @JvmStatic
        fun onDecrypt(input: ByteArray, shareKey: ByteArray, iv: ByteArray): ByteArray {
            // Decryption with a wrong key or IV usually fails on padding, and that exception
            // reaches the caller as well.
            return Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
                init(Cipher.DECRYPT_MODE, SecretKeySpec(shareKey, "AES"), IvParameterSpec(iv))
            }
            .doFinal(input)
        }

        @JvmStatic
        fun getAddress(host: String): ArrayList<String> {
            // Returns whatever list LongLinkDns produces for the host, without changes.
            return LongLinkDns.getAddresses(host)
        }

        @JvmStatic
        fun getLoginInfo(): LoginInfo {
            return GlobalContext.initInfo.loginInfo
        }

        @JvmStatic
        fun onServerTimeUpdate(target: String, serverTime: Long) {
            // Like the other forwarding methods below, this does nothing if no listener is
            // registered.
            listener?.onServerTimeChange(target, serverTime)
        }

        @JvmStatic
        fun onConnectionStatusChange(target: String, connectionStatus: Int) {
            listener?.onConnectionStatusChange(target, connectionStatus)
        }

        @JvmStatic
        fun onLoginStatusChange(target: String, loginStatus: Int) {
            listener?.onLoginStatusChange(target, loginStatus)
        }

        @JvmStatic
        fun onKickOut(target: String) {
            listener?.onKickOut(target)
        }

        @JvmStatic
        fun onNetworkDetectResult(isAvailable: Boolean) {
            listener?.onNetworkDetectResult(isAvailable)
        }

        @JvmStatic
        fun monitor(target: String, type: Int, code: Int, value: Int, ext: HashMap<String, String>){
            // All arguments are passed through unchanged to the asynchronous report.
            ReportMonitor.reportAsync(
                target,
                type,
                code,
                value,
                ext
            )
        }


    }

    /**
     * Receives the events that C2Java forwards, each tagged with the target string from the
     * caller, except the network-detection result.
     */
    interface LongLinkStatusListener {
        fun onConnectionStatusChange(target: String, status: Int)
        fun onLoginStatusChange(target: String, logindStatus: Int)
        fun onServerTimeChange(target: String, time: Long)
        fun onKickOut(target: String)
        fun onNetworkDetectResult(isAvailable: Boolean)
    }
}
