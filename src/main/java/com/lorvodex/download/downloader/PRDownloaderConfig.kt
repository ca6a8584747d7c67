/*
 * Holds download engine settings, which are assembled through Builder: an HTTP client wrapper, a
 * database flag, a class name string and a parameter provider. build() takes the supplied
 * OkHttpClient, or a fresh one, and derives a copy with ReplaceHeaderInterceptor added. It then
 * wraps that copy in OptHttpClient. The client the caller passed is not modified, because
 * newBuilder produces a separate instance.
 */
package com.lorvodex.download.downloader

import com.lorvodex.download.downloader.httpclient.HttpClient
import com.lorvodex.download.downloader.httpclient.OptHttpClient
import com.lorvodex.download.downloader.interceptor.ReplaceHeaderInterceptor
import com.lorvodex.download.downloaderv2.log.DefaultDownloaderParamsImpl
import com.lorvodex.download.downloaderv2.log.IDownloaderParams
import okhttp3.OkHttpClient

class PRDownloaderConfig private constructor(
    var httpClient: HttpClient?, var databaseEnabled: Boolean, var boostReasonClassName: String,
    var downloaderParam: IDownloaderParams?) {

    class Builder {
        private var okHttpClient: OkHttpClient? = null
        private var databaseEnabled = false
        private var boostReasonClassName: String = ""
        /**
         * Defaults to DefaultDownloaderParamsImpl, so build() always passes a non-null value.
         */
        private var downloaderParam: IDownloaderParams = DefaultDownloaderParamsImpl()

        fun setOkHttpClient(okHttpClient: OkHttpClient): Builder {
            this.okHttpClient = okHttpClient
            return this
        }

        fun setDatabaseEnabled(database: Boolean): Builder {
            databaseEnabled = database
            return this
        }

        fun setBoostReasonClassName(className: String): Builder {
            boostReasonClassName = className;
            return this
        }

        fun setDownloaderParams(param: IDownloaderParams): Builder {
            downloaderParam = param
            return this
        }

        fun build(): PRDownloaderConfig {


            var client = okHttpClient ?: OkHttpClient()
            // Adding the interceptor here means every built config carries it, whatever client the
            // caller passed.
            client = client.newBuilder().addInterceptor(ReplaceHeaderInterceptor()).build()
            okHttpClient = client
            return PRDownloaderConfig(OptHttpClient(client), databaseEnabled, boostReasonClassName, downloaderParam)
        }

    }

    /**
     * Leaves the HTTP client and downloader params null and the database disabled.
     */
    private constructor() : this(null, false, "", null)

    companion object {
        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
