/*
 * Loads album thumbnails into SimpleDraweeView cells, and loadThumbnail picks one of three paths.
 * On Android Q and later, an item with a valid content URI goes through the bitmap cache and
 * ContentResolver.loadThumbnail on a shared background pool. Before Q, such an item goes through a
 * Fresco request on that URI. Every other item goes through a Fresco request on a file URI built
 * from its path, and failed or recycled Q results fall back to that same path. On the Q path, the
 * view's tag holds the URI string of its latest request, so late results for a rebound cell are
 * dropped; pending Q loads sit in one CompositeDisposable that dispose() clears.
 */
package com.soltarex.somo.basework.common.album.loader.thumbnail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.util.Size
import androidx.annotation.RequiresApi
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.nativecode.NativeBlurFilter
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.soltarex.somo.basework.common.album.entities.ImageBean
import com.soltarex.somo.basework.common.album.util.XhsAlbumUtils
import com.lorvodex.xhs.log.XHSLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor

/**
 * activity is used only for its content resolver and application context. When thumbnailCache is
 * null, every Q load goes to the ContentResolver.
 */
class XhsMediaThumbnailLoader(
  val activity: Context,
  val thumbnailCache: BitmapLruCache?
) {
  companion object {
    /**
     * Column count passed to XhsAlbumUtils.getThumbnailResize when the caller gives no explicit
     * size.
     */
    const val SPAN_COUNT = 3
    const val TAG = "XhsMediaThumbnailLoader"
    private const val TYPE_IMAGE = "image"
    private const val TYPE_VIDEO = "video"
    /**
     * A single drawable instance serves as the placeholder for every view on every path.
     */
    private val PLACEHOLDER_DRAWABLE = ColorDrawable(Color.parseColor("#F2F2F2"))
    /**
     * Pool size follows the core count, kept within 2..6: 8 cores give 6 threads and 1 core gives
     * 2.
     */
    private val THUMBNAIL_PARALLELISM = Runtime.getRuntime().availableProcessors().coerceIn(2, 6)
    /**
     * Shared by all loader instances. Threads are named album-thumb-1, album-thumb-2 and so on,
     * and run one step below normal priority.
     */
    private val THUMBNAIL_EXECUTOR = Executors.newFixedThreadPool(
      THUMBNAIL_PARALLELISM,
      object : ThreadFactory {
        private val idx = AtomicInteger(0)
        override fun newThread(r: Runnable): Thread {
          return Thread(r, "album-thumb-${idx.incrementAndGet()}").apply {
            priority = Thread.NORM_PRIORITY - 1
          }
        }
      }
    )
    /**
     * Lets the RxJava chain in asyncLoadThumbAboveQ run its decoding on that pool.
     */
    private val THUMBNAIL_SCHEDULER = Schedulers.from(THUMBNAIL_EXECUTOR)
  }

  /**
   * Tracks in-flight Q loads. Each subscription removes itself in doFinally, and dispose() cancels
   * the rest.
   */
  private val disposables = CompositeDisposable()

  /**
   * Square size derived from the span count, used when loadThumbnail(Media, ...) is called without
   * resizeOptions.
   */
  private fun defaultResizeOptions(): ResizeOptions {
    val context = activity.applicationContext
    val size = XhsAlbumUtils.getThumbnailResize(context, SPAN_COUNT)
    return ResizeOptions(size, size)
  }

    /**
     * Decodes the system thumbnail off the main thread, caches it under the URI string and
     * delivers it on the main thread. A result is applied only while the view's tag still equals
     * this URI, so a view rebound to another item keeps its newer image. Errors and recycled
     * bitmaps fall back to loadThumbByOriginFile, again only while the tag matches.
     */
    @SuppressLint("CheckResult")
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun asyncLoadThumbAboveQ(
        imageUri: Uri, startTime: Long,
        item: Media,
        image: SimpleDraweeView,
        type: String,
        resizeOptions: ResizeOptions,
        isBlur: Boolean
    ) {
        // Declared first so that doFinally can remove this very subscription from disposables once
        // it ends.
        lateinit var disposable: Disposable
        disposable = Observable
          .create<Pair<String, Bitmap>> { emitter ->
            try {
              // Throws for a missing row or unreadable media; the catch turns that into onError
              // and, from there, the file-path fallback.
              val bitmap = activity.contentResolver.loadThumbnail(
                imageUri,
                Size(resizeOptions.width, resizeOptions.height),
                null
              )
              // The bitmap is cached before it is emitted, so a result the view no longer wants is
              // still kept for the next bind of the same URI.
              thumbnailCache?.put(imageUri.toString(), bitmap)
              emitter.onNext(Pair(imageUri.toString(), bitmap))
              emitter.onComplete()
            } catch (e: Throwable) {
              emitter.onError(e)
            }
          }
      .subscribeOn(THUMBNAIL_SCHEDULER)
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally { disposables.delete(disposable) }
          .subscribe({
              // A tag mismatch means the view was rebound meanwhile; the bitmap is ignored here
              // but stays in the cache.
              if (it.first == image.tag) {
                  val resource = it.second
                  if (!resource.isRecycled) {
                      if (isBlur) {
                          blurWithBitmap(image, resource)
                      } else {
                          image.setImageBitmap(resource)
                      }
                      logDuration(type, System.currentTimeMillis() - startTime)
                  } else {
                      // A recycled bitmap cannot be drawn, so the original file is decoded
                      // instead.
                      loadThumbByOriginFile(item.getPath(), type, image, resizeOptions, isBlur)
                  }
              }
          }, {
              if (imageUri.toString() == image.tag) {
                  loadThumbByOriginFile(item.getPath(), type, image, resizeOptions, isBlur)
              }
              XHSLog.d(TAG, it.localizedMessage, it)
          })
        disposables.add(disposable)
    }

  /**
   * Blurs a copy, so the cached bitmap stays sharp for non-blur requests on the same URI. A bitmap
   * with a null config is copied as ARGB_8888.
   */
  private fun blurWithBitmap(image: SimpleDraweeView, bitmap: Bitmap) {
    val dst = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, bitmap.isMutable)
    NativeBlurFilter.iterativeBoxBlur(dst, 3, 4)
    image.setImageBitmap(dst)
  }

    /**
     * The Q-and-later path tags the view first, then serves an unrecycled cached bitmap
     * synchronously. On a miss it shows the placeholder and starts the async load. The timer
     * starts here, so a cache hit logs a near-zero duration.
     */
    private fun loadThumbByContentUri(
        item: Media,
        image: SimpleDraweeView,
        type: String,
        resizeOptions: ResizeOptions,
        isBlur: Boolean
    ) {
        val startTime = System.currentTimeMillis()
        val imageUri = item.getContentUri()
        // tag 置为 uri 字符串，异步加载完成时据此丢弃过期结果
        image.tag = imageUri.toString()
        // A recycled cache entry counts as a miss; the async load then replaces it under the same
        // key.
        val cached = thumbnailCache?.get(imageUri.toString())
        if (cached != null && !cached.isRecycled) {
          if (isBlur) {
            blurWithBitmap(image, cached)
          } else {
            image.setImageBitmap(cached)
          }
          logDuration(type, System.currentTimeMillis() - startTime)
          return
        }
      // Replaces the cell's previous image while the async load runs.
      image.setImageDrawable(PLACEHOLDER_DRAWABLE)
        asyncLoadThumbAboveQ(imageUri, startTime, item, image, type, resizeOptions, isBlur)
    }

  private fun loadThumbByOriginFile(
    path: String,
    type: String,
    image: SimpleDraweeView,
    resizeOptions: ResizeOptions,
    isBlur: Boolean = false
  ) {
    val imageUri = Uri.parse("file://$path")
    val genericDraweeHierarchy = image.hierarchy
    genericDraweeHierarchy.setPlaceholderImage(PLACEHOLDER_DRAWABLE)
    val startTime = System.currentTimeMillis()
    val requestBuilder = ImageRequestBuilder.newBuilderWithSource(imageUri)
    requestBuilder.setResizeOptions(resizeOptions)
    if (isBlur) {
      // Uses the same blur parameters as blurWithBitmap, so blurred cells look alike on every
      // path.
      requestBuilder.setPostprocessor(IterativeBoxBlurPostProcessor(3, 4))
    }
    val draweeController = Fresco.newDraweeControllerBuilder()
      .setOldController(image.controller)
      .setImageRequest(requestBuilder.build())
      .setControllerListener(object : ControllerListener<ImageInfo> {
        override fun onFinalImageSet(
          id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
          // The measured time runs from before the controller is built until the final image is
          // set.
          logDuration(type, System.currentTimeMillis() - startTime)
        }

        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {}

        override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {}
        override fun onFailure(id: String?, throwable: Throwable?) {
          XHSLog.d(TAG, "loadThumbByOriginFile failed: ${throwable?.localizedMessage}")
        }

        override fun onRelease(id: String?) {}

        override fun onSubmit(id: String?, callerContext: Any?) {}
      })
      .build()
    image.controller = draweeController
  }

    /**
     * The pre-Q path for items with a content URI lets Fresco decode the URI itself as ARGB_8888,
     * with all frames decoded. Only an exception thrown while building the request or controller
     * falls back to the file path; a load failure reported later through onFailure does not.
     */
    private fun loadThumbByUriWithFresco(
        item: Media,
        image: SimpleDraweeView,
        type: String,
        resizeOptions: ResizeOptions,
        isBlur: Boolean
    ) {
        // var because onSubmit resets it, so the logged time runs from Fresco's submit to the
        // final image.
        var startTime = System.currentTimeMillis()

        val imageUri = item.getContentUri()
        try {
            val genericDraweeHierarchy = image.hierarchy

            genericDraweeHierarchy.setPlaceholderImage(PLACEHOLDER_DRAWABLE)

            val imageDecodeOptions = ImageDecodeOptions.newBuilder()
                .setBitmapConfig(Bitmap.Config.ARGB_8888)
                .setDecodeAllFrames(true)
                .build()

            val requestBuilder = ImageRequestBuilder.newBuilderWithSource(imageUri)
            requestBuilder.setImageDecodeOptions(imageDecodeOptions)
            requestBuilder.setResizeOptions(resizeOptions)
            if (isBlur) {
                requestBuilder.setPostprocessor(IterativeBoxBlurPostProcessor(3, 4))
            }

            val draweeController = Fresco.newDraweeControllerBuilder()
                .setOldController(image.controller)
                .setImageRequest(requestBuilder.build())
                .setControllerListener(object : ControllerListener<ImageInfo> {
                    override fun onSubmit(id: String?, callerContext: Any?) {
                        startTime = System.currentTimeMillis()
                    }

                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?
                    ) {
                        logDuration(type, System.currentTimeMillis() - startTime)
                    }

                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {}

                    override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {}

                    override fun onFailure(id: String?, throwable: Throwable?) {}

                    override fun onRelease(id: String?) {}
                })
                .build()
            image.controller = draweeController
        } catch (it: Exception) {
            XHSLog.d(TAG, it.localizedMessage, it)
            loadThumbByOriginFile(item.getPath(), type, image, resizeOptions, isBlur)
        }
    }

  fun logDuration(type: String, duration: Long) {
    XHSLog.d(TAG, "album thumbnail load duration: type=" + type + ", cost=" + duration + "ms")
  }

  /**
   * Cancels pending Q loads so their callbacks no longer touch views. clear, unlike dispose,
   * leaves the composite able to accept new loads, so the loader stays usable.
   */
  fun dispose() {
    disposables.clear()
  }

  /**
   * Convenience overload for ImageBean that wraps it in ItemMedia and uses the same span-based
   * square size as defaultResizeOptions.
   */
  fun loadThumbnail(item: ImageBean, image: SimpleDraweeView, isBlur: Boolean = false) {
    val context = activity.applicationContext
    loadThumbnail(
      ItemMedia(item), image,
      ResizeOptions(
        XhsAlbumUtils.getThumbnailResize(context, SPAN_COUNT),
        XhsAlbumUtils.getThumbnailResize(context, SPAN_COUNT)
      ),
      isBlur
    )
  }

  fun loadThumbnail(item: Media, image: SimpleDraweeView,
    resizeOptions: ResizeOptions = defaultResizeOptions(),
    isBlur: Boolean = false) {
        XHSLog.d(TAG, "size = $resizeOptions")
        val type = if (item.isVideo()) TYPE_VIDEO else TYPE_IMAGE
        // A positive id means the item has a content URI. The Q branch relies on
        // ContentResolver.loadThumbnail, which is only available from Q on.
        if (item.isContentUriValid()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                loadThumbByContentUri(item, image, type, resizeOptions, isBlur)
            } else {
                loadThumbByUriWithFresco(item, image, type, resizeOptions, isBlur)
            }
        } else {
            // Clears the tag so that a pending Q load for this view's earlier URI no longer
            // matches and cannot overwrite the file-path image.
            image.tag = null
            loadThumbByOriginFile(item.getPath(), type, image, resizeOptions, isBlur)
        }
    }
}
