/*
 * Reports whether the app holds the RECORD_AUDIO runtime permission by comparing
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED; it only checks and never requests it.
 */
package com.soltarex.somo.feature.voice.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * 检查录音权限
 */
object AudioPermissionManager {
    fun hasAudioPermission(context: Context): Boolean {
        val permission = Manifest.permission.RECORD_AUDIO
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
