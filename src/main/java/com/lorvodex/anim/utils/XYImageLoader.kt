package com.lorvodex.anim.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.widgets.keyboard.utils.imageloader.ImageLoader
import i4.d_2
import u4.c_2
import x5.e

/**
 * An ImageLoader that fetches network images through Fresco's image pipeline and shows the decoded
 * bitmap when the target passed as extra is an ImageView.
 */
class XYImageLoader(context: Context?) : ImageLoader(context) {



    companion object {
        /**
         * Built lazily with the application context on the first getInstances call. The
         * synchronized mode ensures that concurrent first calls create exactly one instance.
         */
        private val msgInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            XYImageLoader(XYUtilsCenter.getApp())
        }

        @JvmStatic
        fun getInstances() = msgInstance
    }

    override fun displayImageFromNetwork(imageUri: String, extra: Any?) {
        val imageUris = Uri.parse(imageUri)
        val request = e.b(imageUris).a()
        val dataSource = Fresco.getImagePipeline().c(request, null)
        (dataSource as c_2).h(object : XYBitmapSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap) {
                // The data source is closed in both the success and failure hooks, so it is
                // released once either outcome arrives.
                dataSource.close()
                // If extra is null or is not an ImageView, the bitmap is dropped, but the source
                // is still closed.
                val view = if (extra is ImageView) extra else null
                view?.setImageBitmap(bitmap)

            }

            override fun onFailureImpl(throwable: Throwable) {
                dataSource.close()
            }

        }, d_2.b())
    }
}
