package com.soltarex.somo.basework.common.livephoto.save

import android.content.Context

/**
 * Each call builds a throwaway helper, which also constructs every manufacturer saver.
 */
object StoragePermissionHelper {
    internal fun requiredPermissions(context: Context): Array<String> =
        NoteImageSaveHelper(context).getRequiredPermissions()

    internal fun hasPermission(context: Context): Boolean =
        NoteImageSaveHelper(context).hasStoragePermission()
}
