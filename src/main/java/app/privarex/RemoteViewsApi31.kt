package app.privarex

import android.os.Build
import android.util.TypedValue
import android.widget.RemoteViews
import androidx.annotation.RequiresApi

/** RemoteViews calls that exist from API 31 (S) on. */
@RequiresApi(Build.VERSION_CODES.S)
object RemoteViewsApi31 {
    /** Clips the view's children to its rounded outline. */
    @JvmStatic
    fun enableClipping(remoteViews: RemoteViews, viewId: Int) {
        remoteViews.setBoolean(viewId, "setClipToOutline", true)
    }

    /** Sets the view's layout height in dp. */
    @JvmStatic
    fun setViewHeight(remoteViews: RemoteViews, viewId: Int, heightDp: Float) {
        remoteViews.setViewLayoutHeight(viewId, heightDp, TypedValue.COMPLEX_UNIT_DIP)
    }
}
