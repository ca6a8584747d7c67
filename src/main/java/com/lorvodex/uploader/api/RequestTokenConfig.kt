package com.lorvodex.uploader.api

/**
 * Retries of the token request and the wait (ms) between them; 0 retries asks once.
 */
data class RequestTokenConfig(val retryCount: Int, val timeInterval: Long)
