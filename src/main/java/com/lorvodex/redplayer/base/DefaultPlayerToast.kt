/*
 * Shows player messages as short Android toasts, using the application context from
 * RedPlayerApplication.app.
 */
package com.lorvodex.redplayer.base

import android.annotation.SuppressLint
import android.widget.Toast

object DefaultPlayerToast : IPlayerToast {

    @SuppressLint("NoOriginalToast")
    override fun showToast(stringResId: Int) {
        Toast.makeText(RedPlayerApplication.app, stringResId, Toast.LENGTH_SHORT).show()
    }
}
