/*
 * Supplies an XYExperimentFetcher, so the fetching client can be swapped.
 */
package com.lorvodex.abtest.http

interface XYExperimentFetcherFactory {
    fun create(): XYExperimentFetcher
}
