/*
 * Handles the result of one permission request for ImagePreviewModalView, and also forwards one
 * analytics event to a listener. Both paths cast the same three untyped constructor values, so
 * each instance must hold the types its path casts to.
 */
package app.permission

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView

class PermissionResultCallback(
    val launcherHolder: Any?, // its field a holds the launcher
    val fragment: Any?,
    val permission: Any?
) : ListenerSet.Event<AnalyticsListener>, ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        // These casts throw ClassCastException if the instance was built with the analytics
        // event's values. After them, the fields are used as these types.
        this.launcherHolder as kotlin.jvm.internal.a0_2
        this.fragment as ImagePreviewModalView
        this.permission as String?
        val launcher = this.launcherHolder.a as ActivityResultLauncher<*>?
        if (launcher != null) {
            // The launcher is unregistered as soon as its result arrives. A null holder field
            // skips this step.
            launcher.unregister()
        }


        // On denial, permission must be non-null or the !! throws. The app settings screen opens
        // only when the system reports that no rationale should be shown. A denial that still
        // wants a rationale does nothing here.
        if (granted) {
            fragment.refreshGalleryPermission()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                fragment.hostActivity,
                permission!!
            )
        ) {
            fragment.openAppDetailsSettings()
        }
    }

    override fun invoke(listener: AnalyticsListener) {
        // The fields are cast to event time, load info and load data, then passed with the
        // listener to DefaultAnalyticsCollector.t.
        DefaultAnalyticsCollector.t(
            launcherHolder as AnalyticsListener.EventTime,
            fragment as LoadEventInfo,
            permission as MediaLoadData,
            listener
        )
    }
}
