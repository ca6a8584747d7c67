/*
 * Holds the request code, result code and optional Intent of an activity result.
 */
package com.lorvodex.foundation.framework.v2.result

import android.content.Intent

data class OnActivityResultBean(val requestCode: Int, val resultCode: Int, val data: Intent?)
