/*
 * Hook that returns the URI unchanged unless a subclass overrides intercept.
 */
package com.lorvodex.widgets

import android.net.Uri

open class InterceptImageUrl {
    open fun intercept(uri: Uri, callerContext: Any?): Uri {
        return uri
    }
}
