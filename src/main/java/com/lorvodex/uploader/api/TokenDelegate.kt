/*
 * Supplies an upload token source for a given business, file type, file count and version.
 */
package com.lorvodex.uploader.api

import io.reactivex.Observable

interface TokenDelegate {
    fun configTokenService(business: Int, type: String, fileCount: Int, version: Int): Observable<String>?
}
