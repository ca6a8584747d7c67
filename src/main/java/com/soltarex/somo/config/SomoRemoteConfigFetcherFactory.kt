/*
 * Gives the config center a new RemoteConfigFetcherImpl on each create call. The context argument
 * is not kept.
 */
package com.soltarex.somo.config

import android.content.Context

import com.lorvodex.configcenter.XYRemoteConfigFetcher
import com.lorvodex.configcenter.XYRemoteConfigFetcherFactory

import remote.config.RemoteConfigFetcherImpl

class SomoRemoteConfigFetcherFactory(context: Context) : XYRemoteConfigFetcherFactory {
    override fun create(): XYRemoteConfigFetcher = RemoteConfigFetcherImpl()
}
