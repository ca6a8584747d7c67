package com.lorvodex.cronet_transport_for_okhttp

/** A listener of a request's stages, carried as the request's tag under this class. */
interface XHSEventStateListener
