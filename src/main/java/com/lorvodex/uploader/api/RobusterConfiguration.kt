/*
 * Holds process-wide uploader settings and delegates in a single object. Each delegate starts as a
 * do-nothing default: empty DNS answers, never logged in, and an empty token stream. The exception
 * is tracking, whose default forwards to UploaderTrackLite. initialize overwrites the settings in
 * one call. callFactory is lateinit, so reading it before initialize or a direct assignment throws
 * UninitializedPropertyAccessException.
 */
package com.lorvodex.uploader.api

import io.reactivex.Observable
import okhttp3.Call
import java.net.InetAddress

object RobusterConfiguration {
    /**
     * Kept as a single list instance that initialize empties and refills, so anyone holding this
     * reference sees the new contents.
     */
    val quicUploadBlackList: MutableList<String> = mutableListOf()
    /**
     * Null until set, and initialize sets it back to null when no token service is given.
     */
    var tokenDelegate: TokenDelegate? = null
    var useXYNetwork = false
    lateinit var callFactory: Call.Factory
    var useNewFileCheck = false
    var removeCosEndPoint = false

    /**
     * Reports itself as not initialized and resolves nothing; it is used when no HTTP DNS delegate
     * is supplied.
     */
    private val defaultHttpDns = object : HttpDnsDelegate {
        override fun getHttpDnsIpList(address: String): MutableList<String> = arrayListOf()

        override fun httpDnsLookup(hostName: String?): MutableList<InetAddress> = arrayListOf()

        override fun httpDnsInitialized(): Boolean = false
    }

    private val defaultAccountDelegate = object : AccountDelegate {
        override fun isLogin() = false
    }

    private val defaultTokenDelegate = object : TokenDelegate {
        // Completes without emitting, so subscribers never receive a token string.
        override fun configTokenService(business: Int, type: String, fileCount: Int, version: Int): Observable<String> {
            return Observable.empty()
        }
    }

    /**
     * Forwards to UploaderTrackLite with a narrower set of fields; retryCount, cloudType, chunk
     * size and token rank are not passed on.
     */
    private val defaultUploaderTrackDelegate = object : UploaderTrackDelegate {
        override fun trackFailed(
            address: String?,
            filetype: String?,
            errorCode: String?,
            errorMsg: String?,
            filelength: String,
            fileid: String?,
            retryCount: Int,
            business: Int,
            businessType: String?,
            cloudType: Int,
            taskId: String?,
            cloudStorageType: String?,
            clientErrorCode: String?,
            clientErrorMessage: String?,
            serverErrorCode: String?,
            serverErrorMessage: String?
        ) {
            UploaderTrackLite.trackFailed(
                address, filetype, errorCode, errorMsg, filelength, fileid, business, taskId, cloudStorageType, businessType,
                clientErrorCode, clientErrorMessage, serverErrorCode, serverErrorMessage
            )
        }

        override fun trackStart(
            address: String?,
            filelength: String,
            filetype: String?,
            retryCount: Int,
            fileid: String?,
            chunkSize: Int?,
            business: Int,
            businessType: String?,
            taskId: String?,
            cloudStorageType: String?,
            md5: String
        ) {
            UploaderTrackLite.trackStart(
                address, filelength, filetype, fileid, business, taskId, cloudStorageType, md5, businessType
            )
        }

        override fun trackSuccess(
            address: String?,
            filelength: Long,
            filetype: String?,
            tokenRank: Int,
            duration: Long,
            fileid: String?,
            chunksize: Int?,
            business: Int,
            businessType: String?,
            taskId: String?,
            cloudStorageType: String?,
            cacheType: Int
        ) {
            UploaderTrackLite.trackSuccess(
                address, filelength, filetype, duration, fileid, business, taskId, cloudStorageType, cacheType, businessType
            )
        }
    }

    var httpDnsDelegate: HttpDnsDelegate = defaultHttpDns
    var accountManagerDelegate: AccountDelegate = defaultAccountDelegate
    var uploaderTrackDelegate: UploaderTrackDelegate = defaultUploaderTrackDelegate
    /**
     * These values apply until initialize runs or they are assigned directly.
     */
    var isHttps: Boolean = true
    var securityTokenVersion: Int = 1

    /**
     * Every argument except callFactory has a default. A call that passes only callFactory
     * therefore resets each setting assigned below to its default, including tokenDelegate back to
     * null.
     */
    fun initialize(
        dnsDelegate: HttpDnsDelegate = defaultHttpDns,
        accountDelegate: AccountDelegate = defaultAccountDelegate,
        tokenService: TokenDelegate? = null,
        uploaderTrackDelegate: UploaderTrackDelegate = defaultUploaderTrackDelegate,
        supportHttps: Boolean = true,
        tokenVersion: Int = 1,
        useNewFileCheck: Boolean = false,
        supportXYNetwork: Boolean = false,
        callFactory: Call.Factory,
        removeCosEndPoint: Boolean = false,
        quicUploaderBlackList: MutableList<String> = arrayListOf()
    ) {
        this.httpDnsDelegate = dnsDelegate
        this.accountManagerDelegate = accountDelegate
        this.tokenDelegate = tokenService
        this.isHttps = supportHttps
        this.securityTokenVersion = tokenVersion
        this.useXYNetwork = supportXYNetwork
        this.callFactory = callFactory
        this.useNewFileCheck = useNewFileCheck
        this.removeCosEndPoint = removeCosEndPoint
        // Copies the contents rather than keeping the caller's list, so later changes to that list
        // do not reach this one.
        this.quicUploadBlackList.clear()
        this.quicUploadBlackList.addAll(quicUploaderBlackList)
    }
}
