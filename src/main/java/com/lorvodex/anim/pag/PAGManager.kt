/*
 * Checks whether this device may play PAG animations, caches network PAG files under the app's
 * files directory, and loads a PAGInfo into a PAG file through the IPag proxy. Paths come from
 * getResourceFilePath: network URLs map to an MD5-named file in the cache directory, and other
 * URLs are used as given. downIfNeeded fills that cache, and loadPagFileObservable later requires
 * it and swaps in replacement images before emitting. Download results go to PagApmManager, and
 * the support check takes its thresholds from pagStrategy.
 */
package com.lorvodex.anim.pag

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.reflect.TypeToken
import com.lorvodex.anim.PAGInfo
import com.lorvodex.anim.pag_proxy.IPag
import com.lorvodex.anim.utils.XYBitmapSubscriber
import com.lorvodex.anim.utils.XYDownloader
import com.lorvodex.configcenter.Config
import com.lorvodex.download.download.IXYDownloadCallback
import com.lorvodex.petal.core.common.exc.PetalLaunchException
import com.lorvodex.petal.pluginmanager.externalapi.launch
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.MD5Util
import com.lorvodex.utils.devicelevel.DeviceLevelUtils
import com.lorvodex.xhs.log.XHSLog
import io.reactivex.Observable
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicInteger

object PAGManager {

    const val PAG_PLUGIN_NAME = "animation_widgets"

    const val TAG = "PAGManager"

    const val ASSETS = "assets://"

    const val PAG_DIR: String = "pag"

    /**
     * Parsed once, on first access, from the "all_pag_config" entry, with a default PagStrategy
     * when that yields null; this object never sees later config changes.
     */
    val pagStrategy: PagStrategy by lazy {
        val pagStrategy: Type = object : TypeToken<PagStrategy?>() {}.type
        Config.getValueByType<PagStrategy>("all_pag_config", pagStrategy, null) ?: PagStrategy()
    }

    /**
     * Unsupported devices and already cached files return early with a report, and otherwise the
     * downloader callback reports the result. The target is the same MD5-derived path that
     * isResourceReady checks, so after a finished download later calls take the cache-hit branch.
     */
    fun downIfNeeded(url: String) {
        if (!isCurrentDeviceSupportPag()) {
            PagApmManager.downNetResApm(url, false, 0L, 0L, false, "CurrentDeviceSupportPag")
            return
        }

        XHSLog.d(TAG, "download $url isResourceReady ${isResourceReady(url)}")
        if (isResourceReady(url)) {
            PagApmManager.downNetResApm(url, true, 0L, 0L, true)
            return
        }

        val path = getResourceFilePath(url)
        val start = System.currentTimeMillis()
        XYDownloader.download(url, null, getBizCacheDir(), object : IXYDownloadCallback {
            override fun onFinished(localPath: String?) {
                // A null or missing local path still counts as success, with size 0.
                val size = if (localPath != null && File(localPath).exists()) {
                    File(localPath).length()
                } else {
                    0L
                }
                PagApmManager.downNetResApm(
                    url,
                    false,
                    size,
                    System.currentTimeMillis() - start,
                    true
                )
            }

            // Failures are tracked twice: in the sampled load-info event and in the separate fail
            // event.
            override fun onError(msg: String?) {
                super.onError(msg)
                PagApmManager.downNetResApm(
                    url,
                    false,
                    0L,
                    System.currentTimeMillis() - start,
                    false,
                    msg ?: ""
                )
                PagApmManager.downNetResFailApm(url, msg ?: "")
            }
        }, path)
    }

    /**
     * Cache root is <filesDir>/pag; this method does not create it.
     */
    private fun getBizCacheDir(): String {
        return XYUtilsCenter.getApp()
            .filesDir.absolutePath + File.separator + PAG_DIR
    }

    fun loadPagFileObservable(pagInfo: PAGInfo, pagViewManager: IPag): Observable<Any> {
        return Observable.create<Any> { emitter ->
            if (!isCurrentDeviceSupportPag()) {
                emitter.onError(RuntimeException("current device not supported"))
                return@create
            }
            if (isNetRes(pagInfo.url) || pagInfo.isLocalFile) {
                if (!isResourceReady(pagInfo.url, pagInfo.isLocalFile)) {
                    emitter.onError(RuntimeException("resource is not ready"))
                    return@create
                }
            } else {
                if (!(pagInfo.url.startsWith(ASSETS) || File(pagInfo.url).exists())) {
                    emitter.onError(RuntimeException("local file is not ready"))
                    return@create
                }
            }

            val pagFile = pagViewManager.loadPagFile(
                getResourceFilePath(
                    pagInfo.url,
                    !isNetRes(pagInfo.url)
                )
            )

            val replaceInfo = pagInfo.replaceInfo
            if (replaceInfo != null && replaceInfo.isNotEmpty()) {
                // Counts outstanding replacements; with three entries, the file is emitted only
                // when the third bitmap callback brings this to 0.
                val imgNum = AtomicInteger(replaceInfo.size)
                //check替换素材的个数是否大于动画设计图片素材的个数
                if (pagViewManager.getImageNum() < imgNum.get()) {
                    XHSLog.e(TAG, "the replaceable image nums bigger than designed")
                }
                val imagePipeline = Fresco.getImagePipeline()
                val fetcDecodeImages = mutableListOf<DataSource<CloseableReference<CloseableImage>>>()
                replaceInfo.forEach { image ->
                    fetcDecodeImages.add(
                        imagePipeline.fetchDecodedImage(
                            ImageRequestBuilder.newBuilderWithSource(Uri.parse(image.image)).build(),
                            null
                        )
                    )
                    // CallerThreadExecutor runs callbacks on the thread that delivers the result,
                    // and the atomic counter keeps the countdown correct across threads. A null
                    // bitmap is still passed to replaceImage and still counts.
                    fetcDecodeImages.last().subscribe(
                        object : XYBitmapSubscriber(false) {
                            override fun onNewResultImpl(bitmap: Bitmap?) {
                                pagViewManager.replaceImage(image.index, bitmap)
                                if (imgNum.decrementAndGet() <= 0) {
                                    emitter.onNext(pagFile)
                                }
                            }

                            override fun onFailureImpl(throwable: Throwable?) {
                                // One failed fetch ends the stream with an error, whatever the
                                // other images do.
                                emitter.onError(RuntimeException("Fail to replace image"))
                            }

                        }, CallerThreadExecutor.getInstance()
                    )
                }
            } else {
                emitter.onNext(pagFile)
            }
        }
    }

    fun isNetRes(url: String) = url.startsWith("http") || url.startsWith("https")

    /**
     * Ready means only that the resolved file exists.
     */
    fun isResourceReady(url: String, isLocalFile: Boolean = false): Boolean {
        return File(getResourceFilePath(url, isLocalFile)).exists()
    }


    /**
     * The MD5 of the URL gives a stable name, so a given URL always resolves to the same cache
     * file.
     */
    fun getResourceFilePath(url: String, isLocalFile: Boolean = false): String {
        return if (isLocalFile) {
            url
        } else {
            getBizCacheDir() + File.separator + MD5Util.md5(url)
        }
    }


    /**
     * All three must hold: the perf level strictly above devicePerfLevel, the SDK strictly above
     * deviceApiLevel, and no blacklist entry found as a substring of "MANUFACTURER;MODEL". With
     * deviceApiLevel 23, an API 23 device is rejected and API 24 passes.
     */
    fun isCurrentDeviceSupportPag(): Boolean {
        val perLevel = DeviceLevelUtils.getDeviceLevel(XYUtilsCenter.getApp()).level.value
        val name = Build.MANUFACTURER + ";" + Build.MODEL
        val backNameArr = pagStrategy.blackList
        val target =
            backNameArr.firstOrNull { name.contains(it) }
        val support =
            perLevel > pagStrategy.devicePerfLevel
                    && Build.VERSION.SDK_INT > pagStrategy.deviceApiLevel && target == null
        XHSLog.d(
            TAG,
            " per level: ${pagStrategy.devicePerfLevel} - $perLevel, " +
                    "target Level ${pagStrategy.deviceApiLevel} - ${Build.VERSION.SDK_INT}," +
                    " device name $name, result: $support"
        )
        return support
    }

    /**
     * Adds logging around the launch of PAG_PLUGIN_NAME; fail is optional and userRealCall is
     * forwarded unchanged.
     */
    fun launchPagPlugin(
        success: (String) -> Unit,
        fail: ((String, PetalLaunchException) -> Unit)? = null,
        userRealCall:Boolean = false
    ) {
        launch(
            PAG_PLUGIN_NAME,
            {
                XHSLog.d("XYAnimationView", "launchPagPlugin load pag plugin success")
                success.invoke(it)
            }, { name, exception ->
                XHSLog.e(
                    "XYAnimationView",
                    "launchPagPlugin load pag plugin pluginName: $name error:${exception.message}"
                )
                fail?.invoke(name, exception)
            }, userRealCall
        )
    }

}
