/*
 * Static helpers gathered in the companion of an abstract transform class, covering several
 * unrelated jobs. Form uploads build one parameter map (key, token, option params, CRC32) and post
 * it either asynchronously with a completion handler or synchronously with up to two host retries.
 * Chat-message helpers read and write server sequences kept in the JSON payload under fixed keys,
 * and filterOnboardingFollowups uses both to hand out unique sequences. The remaining helpers
 * cover XMP path strings, reflection and primitive/wrapper mapping, parcel reading, image-loader
 * setup, system properties, device info and small conversions. Only sysPropsGetter holds state
 * between calls.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import android.util.Log

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalView

import callbacks.IndexedCallback
import callbacks.UploadProgressCallback

import app.chat.model.ChatMessage

import chatsync.MessageComparator
import chatsync.MessageRewrites

import coil.ImageLoader

import com.adobe.xmp.XMPException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.heytap.msp.push.mode.MessageStat
import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.history.data.model.SolveVelItem
import com.soltarex.somo.feature.history.data.review.ReviewDeleteTarget

import drawing.TransformType

import firstdraw.FirstDrawCallback
import firstdraw.FirstDrawState

import imageloading.CacheInitializer
import imageloading.ComponentLists
import imageloading.DefaultCallFactory
import imageloading.ImageLoaderImpl

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.charset.StandardCharsets
import java.util.LinkedList
import java.util.Locale

import jpeg.JpegSegment
import jpeg.JpegWriter

import kotlin.math.max
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.types.Variance

import logging.Logger

import metrics.UploadMetrics

import bratavio.ImageInfo
import bratavio.VideoInfo

import pkgutil.PackageChecker

import proto.Projection

import pushenv.McsTarget

import reflection.Caller

import reminder.ReminderEntry

import report.ReportData

import scopes.ItemSource

import upload.PostArgs
import upload.RegionInfo
import upload.UploadClient
import upload.UploadResponse

import app.upload.CompletionHandler
import uploader.FormCompletionHandler
import uploader.UploadConfig
import uploader.UploadOptions
import uploader.UploadToken

import uploadutil.StringMap

import util.Crc32

import xmp.XmpFactory

import xmpcore.XmpDocument
import xmpcore.XmpParser
import app.time.XmpSerializer

import xmpoptions.PropertyFlags
import xmpoptions.SerializeFlags

import xmpparse.PathParser

/**
 * Subclasses must implement applyTransform from TransformType; every helper lives in the
 * companion, so callers need no instance.
 */
abstract class AppUtils2 : TransformType {

    companion object {
        /**
         * All three flags equal 0, so a check against any of them cannot tell them apart.
         */
        const val FLAG_NONE_A = 0

        const val FLAG_NONE_B = 0

        const val FLAG_NONE_D = 0

        /**
         * Stays null until the first getSystemProperty call succeeds in looking up the method. If
         * the lookup throws, it stays null and the next call tries again.
         */
        @JvmField
        var sysPropsGetter: Method? = null

        /**
         * Draws the content through FirstDrawCallback. The callback receives the current view, the
         * visible flag and State holders for both inputs, so it can read the newest lambda without
         * the composable being rebuilt.
         */
        @Composable
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun Modifier.onFirstContentDrawn(
            visible: Boolean = true,
            onFirstContentDrawn: () -> Unit
        ): Modifier {
            val view = LocalView.current
            val visibleState = rememberUpdatedState(visible)
            val state = rememberUpdatedState(onFirstContentDrawn)
            // Keyed on the view, so a different host view gets a fresh FirstDrawState and the
            // first-draw tracking starts over.
            val listener = remember(view) { FirstDrawState() }
            // The dispose callback is remembered per listener, so DisposableEffect below restarts
            // only when the listener itself changes.
            val disposeEffect = remember(listener) { IndexedCallback(listener, 17) }

            DisposableEffect(listener, disposeEffect as DisposableEffectScope.() -> DisposableEffectResult)

            // Rebuilt whenever visible changes, because the raw flag is one of the keys. The State
            // objects keep the same identity across recompositions and do not force a rebuild.
            val drawBlock = remember(listener, visible, view, visibleState, state) {
                FirstDrawCallback(visible, listener, view, visibleState, state)
            }

            return drawWithContent(drawBlock as ContentDrawScope.() -> Unit)
        }

        /**
         * Returns true only when the list is non-empty, the target package is installed with a
         * version code of at least 1017, and startService does not throw. Every other path,
         * including an empty list, returns false.
         */
        @JvmStatic
        fun statisticMessages(context: Context, list: List<MessageStat>): Boolean {
            val bundleList = LinkedList<MessageStat>()
            bundleList.addAll(list)
            val builder = StringBuilder("isSupportStatisticByMcs:")
            val mcsPackage = McsTarget.packageName(context)
            // Before any sending, passes a diagnostic string with the support check and the list
            // size to b.e.
            android.support.v4.media.b.e(
                builder.append(
                    PackageChecker.isInstalled(context, mcsPackage) &&
                            PackageChecker.versionCode(context, mcsPackage) >= 1017
                ).append(",list size:").append(bundleList.size).toString()
            )
            if (bundleList.size > 0) {
                val targetPackage = McsTarget.packageName(context)
                if (PackageChecker.isInstalled(context, targetPackage) &&
                    PackageChecker.versionCode(context, targetPackage) >= 1017
                ) {
                    return try {
                        val intent = Intent()
                        intent.action = McsTarget.action(context)
                        intent.setPackage(McsTarget.packageName(context))
                        intent.putExtra("appPackage", context.packageName)
                        intent.putExtra("type", 12291)
                        intent.putExtra("count", bundleList.size)
                        val arrayList = ArrayList<String>()
                        // Each MessageStat becomes one JSON string, so the "list" extra matches
                        // "count" one for one.
                        for (messageStat in bundleList) {
                            arrayList.add(messageStat.toJsonObject())
                        }
                        intent.putStringArrayListExtra("list", arrayList)
                        context.startService(intent)
                        true
                    } catch (e: Exception) {
                        android.support.v4.media.b.o("statisticMessage--Exception" + e.message)
                        false
                    }
                }
            }
            return false
        }

        /**
         * File name precedence is file.name, then key, then "?". For example, key "a.jpg" with no
         * file gives "a.jpg". When file is null, data must be non-null, or the data!! below
         * throws.
         */
        @JvmStatic
        fun uploadWithForm(
            metrics: UploadMetrics,
            data: ByteArray?,
            file: File?,
            key: String?,
            token: UploadToken,
            completionHandler: CompletionHandler,
            options: UploadOptions?,
            client: UploadClient,
            config: UploadConfig
        ) {
            val accessToken = token.token
            val dataParams = StringMap(0)
            val postArgs = PostArgs()

            if (key != null) {
                dataParams.put("key", key)
                postArgs.fileName = key
            } else {
                postArgs.fileName = "?"
            }

            if (file != null) {
                postArgs.fileName = file.name
            }

            dataParams.put("token", accessToken)

            val uploadOptions = options ?: UploadOptions(null, null, null, null)
            // Option params are added after "token" and can overwrite it, or "key", if they use
            // the same names. "crc32" is put last, so it always wins.
            dataParams.map.putAll(uploadOptions.params)

            // A file whose CRC cannot be read is still uploaded, with crc32 sent as 0.
            val crc32 = if (file != null) {
                try {
                    Crc32.file(file)
                } catch (e: IOException) {
                    e.printStackTrace()
                    0L
                }
            } else {
                Crc32.bytes(data, data!!.size)
            }

            dataParams.put("crc32", "" + crc32)

            val progressCallback = UploadProgressCallback(15, uploadOptions, key)
            postArgs.data = data
            postArgs.file = file
            postArgs.mimeType = uploadOptions.mimeType
            postArgs.params = dataParams

            // The host is chosen with no previous host, and the same host is reported to metrics,
            // logged and handed to both the completion handler and postAsync.
            val upHost = config.hostProvider.Q(accessToken, null, config.useHttps)
            metrics.send(key, "target_key")
            metrics.send("form", "up_type")
            metrics.send(Process.myTid().toLong(), "tid")
            UploadToken.reportHost(metrics, upHost)
            metrics.send(RegionInfo.currentRegionId, "target_region_id")
            Log.d("Qiniu.FormUploader", "upload use up host $upHost")

            // FormCompletionHandler gets the full upload context (token, host, client, metrics,
            // post args and progress callback) so it can act on the result without reaching back
            // into this method.
            val completion = FormCompletionHandler(
                uploadOptions, completionHandler, key, config, token, upHost, client, metrics, postArgs,
                progressCallback
            )

            client.postAsync(metrics, upHost, postArgs, token, progressCallback, completion, uploadOptions.cancellationSignal)
        }

        /**
         * Any parse or type error inside runCatching yields null. The "true" test compares
         * JsonElement.toString, so only a JSON boolean true (or a bare number-like text true)
         * matches, not the quoted string "true". Example: payload {"_localServerSequence":42}
         * gives 42, while a value of 0 or a negative value gives null.
         */
        @JvmStatic
        fun getLocalServerSequence(message: ChatMessage): Long? {
            val sequence = runCatching {
                val payload = message.payload
                val personalizedFlag =
                    OnboardingPayload.parseJsonObject(payload)?.get("_localPersonalizedPush")?.toString()
                if (personalizedFlag != "true") {
                    val scene = OnboardingPayload.parseJsonObject(payload)?.get("messageScene")?.asString
                    // Follow-up messages use their own sequence, so a positive follow-up sequence
                    // is always reported as a server sequence.
                    if (scene == "onboardingFollowup") {
                        message.sequence
                    } else {
                        OnboardingPayload.parseJsonObject(payload)?.get("_localServerSequence")?.asLong
                    }
                } else {
                    null
                }
            }.getOrNull()
            return if (sequence != null && sequence > 0L) sequence else null
        }

        /**
         * Builds the same parameters as uploadWithForm. If E returns false for the query metrics,
         * it returns an error response without posting anything. It posts at most three times,
         * first to the initial host and then to hosts from Q given the previous host. A non-OK
         * response that does not need a retry is returned at once.
         */
        @JvmStatic
        fun uploadSync(
            metrics: UploadMetrics,
            client: UploadClient,
            config: UploadConfig,
            data: ByteArray?,
            file: File?,
            key: String?,
            token: UploadToken,
            options: UploadOptions?
        ): UploadResponse {
            val dataParams = StringMap(0)
            val postArgs = PostArgs()
            if (key != null) {
                dataParams.put("key", key)
                postArgs.fileName = key
            } else {
                postArgs.fileName = "?"
            }
            if (file != null) {
                postArgs.fileName = file.name
            }
            val accessToken = token.token
            dataParams.put("token", accessToken)
            val uploadOptions = options ?: UploadOptions(null, null, null, null)
            val netReadyHandler = uploadOptions.netReadyHandler
            dataParams.map.putAll(uploadOptions.params)
            val crc32 = if (file != null) {
                try {
                    Crc32.file(file)
                } catch (e: IOException) {
                    e.printStackTrace()
                    0L
                }
            } else {
                Crc32.bytes(data, data!!.size)
            }
            dataParams.put("crc32", "" + crc32)
            postArgs.data = data
            postArgs.file = file
            postArgs.mimeType = uploadOptions.mimeType
            postArgs.params = dataParams

            // Separate metrics object for the host query, so the query is not mixed into the
            // upload's own metrics.
            val queryMetrics = UploadMetrics(ReportData(), 3)
            queryMetrics.send("uc_query", "up_type")
            val hostProvider = config.hostProvider
            val useHttps = config.useHttps
            if (!hostProvider.E(queryMetrics, accessToken)) {
                return UploadResponse.error("failed to get up host")
            }
            val upHost = hostProvider.Q(accessToken, null, useHttps)
            metrics.send(key, "target_key")
            metrics.send("form", "up_type")
            metrics.send(Process.myTid().toLong(), "tid")
            UploadToken.reportHost(metrics, upHost)
            metrics.send(RegionInfo.currentRegionId, "target_region_id")
            Log.d("Qiniu.FormUploader", "sync upload use up host $upHost")

            var response = client.postSync(metrics, upHost, postArgs, token)
            if (!response.isOk()) {
                // Before each retry, a broken-network response leads to one waitReady call when
                // c_2.q() is false. If q() is still false afterwards, the current response is
                // returned without posting again.
                if (response.needRetry()) {
                    // Wait for the network once; give up if it is still unavailable
                    if (response.isNetworkBroken() && !com.facebook.imageutils.c_2.q()) {
                        netReadyHandler.waitReady()
                        if (!com.facebook.imageutils.c_2.q()) {
                            return response
                        }
                    }
                    val retryHost = hostProvider.Q(accessToken, upHost, useHttps)
                    Log.d("Qiniu.FormUploader", "sync upload retry first time use up host $retryHost")
                    response = client.postSync(metrics, retryHost, postArgs, token)
                    if (response.needRetry()) {
                        if (response.isNetworkBroken() && !com.facebook.imageutils.c_2.q()) {
                            netReadyHandler.waitReady()
                            if (!com.facebook.imageutils.c_2.q()) {
                                return response
                            }
                        }
                        val secondRetryHost = hostProvider.Q(accessToken, retryHost, useHttps)
                        Log.d("Qiniu.FormUploader", "sync upload retry second time use up host $secondRetryHost")
                        response = client.postSync(metrics, secondRetryHost, postArgs, token)
                        // After the third attempt, a response that still needs a retry causes the
                        // last host to be passed to t. The response is returned either way.
                        if (response.needRetry()) {
                            hostProvider.t(secondRetryHost)
                        }
                    }
                }
            }
            return response
        }

        /**
         * Returns null for unknown track types, for conflicting ids, when no usable id is found,
         * or when the built target fails isValid. An empty or null track type is handled like
         * "EMOTION".
         */
        @JvmStatic
        fun toDeleteTarget(item: SolveVelItem): ReviewDeleteTarget? {
            val target: ReviewDeleteTarget
            when (item.trackType) {
                "MINDFULNESS" -> {
                    // An empty id counts as absent. Two non-empty ids that differ give null.
                    // Example: "s1" and "s1" give target ("MINDFULNESS", "s1"), "s1" and "s2" give
                    // null, and null with "s3" gives "s3".
                    var sessionId = item.sessionId
                    if (sessionId == null || sessionId.length <= 0) {
                        sessionId = null
                    }
                    var summarySessionId = item.mindfulnessSession?.sessionId
                    if (summarySessionId == null || summarySessionId.length <= 0) {
                        summarySessionId = null
                    }
                    if (sessionId != null && summarySessionId != null && sessionId != summarySessionId) {
                        return null
                    }
                    val resolvedId = sessionId ?: summarySessionId ?: return null
                    target = ReviewDeleteTarget("MINDFULNESS", resolvedId)
                }
                null, "", "EMOTION" -> {
                    // Ids at or below zero are ignored. Example: cardId 0 with detail ids [5, 5,
                    // 0] reduces to [5] and gives ("LIVE", "5"). Detail ids [5, 6], or cardId 4
                    // with detail [5], give null.
                    val cardId = item.cardId
                    val primaryCardId: Long? = if (cardId <= 0L) null else cardId
                    val detailCardIds = item.cardDetail.map { it.cardId }.filter { it > 0L }.distinct()
                    if (detailCardIds.size > 1) {
                        return null
                    }
                    if (primaryCardId != null && detailCardIds.any { it != primaryCardId }) {
                        return null
                    }
                    val resolvedCardId = primaryCardId ?: detailCardIds.firstOrNull() ?: return null
                    target = ReviewDeleteTarget("LIVE", resolvedCardId.toString())
                }
                else -> return null
            }
            return if (target.isValid()) target else null
        }

        /**
         * Expects an int presence marker before the object. A marker of 0 means null and no
         * further bytes are read.
         */
        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel)
            }
            return null
        }

        /**
         * Computes min − n, raises it to at least 0, then caps it at max. Examples: n=3, max=10,
         * min=8 gives 5; n=9 gives 0; n=−20, min=0 gives 20, capped to 10.
         */
        @JvmStatic
        fun clampToRange(n: Int, max: Int, min: Int): Int {
            return Math.min(Math.max(0, min - n), max)
        }

        /**
         * A null handler returns null without creating a proxy. The proxy uses this class's
         * loader, and Proxy.newProxyInstance throws IllegalArgumentException when clazz is not an
         * interface.
         */
        @JvmStatic
        fun newProxy(clazz: Class<*>, invocationHandler: InvocationHandler?): Any? {
            if (invocationHandler == null) return null
            return clazz.cast(
                Proxy.newProxyInstance(
                    AppUtils2::class.java.classLoader,
                    arrayOf(clazz),
                    invocationHandler
                )
            )
        }

        /**
         * Only the count is compared; argument types are not checked here.
         */
        @JvmStatic
        fun checkArgumentCount(caller: Caller<*>, args: Array<*>) {
            if (caller.parameterTypes.size != args.size) {
                throw IllegalArgumentException(
                    "Callable expects " + caller.parameterTypes.size + " arguments, but " + args.size +
                            " were provided."
                )
            }
        }

        /**
         * Each failed condition throws from checkArgument. Example: offset 2 with count 3 needs
         * size ≥ 5, and otherOffset 1 with count 3 needs otherLength ≥ 4.
         */
        @JvmStatic
        fun checkRangeBounds(offset: Int, otherLength: Int, otherOffset: Int, count: Int, size: Int) {
            com.facebook.common.internal.Preconditions.checkArgument(count >= 0)
            com.facebook.common.internal.Preconditions.checkArgument(offset >= 0)
            com.facebook.common.internal.Preconditions.checkArgument(otherOffset >= 0)
            com.facebook.common.internal.Preconditions.checkArgument(offset + count <= size)
            com.facebook.common.internal.Preconditions.checkArgument(otherOffset + count <= otherLength)
        }

        /**
         * Example: index 2 with "ns:list" gives "ns:list[2]", and −1 gives "ns:list[last()]".
         * Index 0 and other negative values throw with code 104.
         */
        @JvmStatic
        @Throws(XMPException::class)
        fun appendArrayIndex(index: Int, basePath: String): String {
            if (index > 0) return "$basePath[$index]"
            if (index != -1) throw XMPException("Array index must be larger than zero", 104)
            return "$basePath[last()]"
        }

        /**
         * The expanded path must have exactly two segments. The result is "/" followed by the
         * second segment's name, and anything deeper throws with code 102.
         */
        @JvmStatic
        @Throws(XMPException::class)
        fun getFieldPath(namespace: String, propName: String): String {
            if (namespace.isEmpty()) throw XMPException("Empty field namespace URI", 101)
            if (propName.isEmpty()) throw XMPException("Empty f name", 102)
            val nsParts = PathParser.expand(namespace, propName)
            if (nsParts.segments.size != 2) throw XMPException("The field name must be simple", 102)
            return "/" + nsParts.segment(1).name
        }

        /**
         * The when covers all three Variance values, so it needs no else branch.
         */
        @JvmStatic
        fun toProjection(variance: Variance): Projection {
            return when (variance) {
                Variance.INVARIANT -> Projection.INV
                Variance.IN_VARIANCE -> Projection.IN
                Variance.OUT_VARIANCE -> Projection.OUT
            }
        }

        /**
         * Nothing is built when the loader is created. Each cache and the call factory is made on
         * first access through its lazy holder. The component lists all start empty, and builder
         * fields a, b and c are passed through unchanged.
         */
        @JvmStatic
        fun createImageLoader(context: Context): ImageLoaderImpl {
            val builder = ImageLoader.Builder(context)
            val memoryCache = lazy(CacheInitializer(builder, 0))
            val diskCache = lazy(CacheInitializer(builder, 1))
            val callFactory = lazy(DefaultCallFactory.INSTANCE)
            val components = ComponentLists(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
            val options = builder.c
            val appContext = builder.a
            val defaults = builder.b
            return ImageLoaderImpl(appContext, defaults, memoryCache, diskCache, callFactory, components, options)
        }

        /**
         * Duplicates collapse. If any source returns null items, the whole result is null, even
         * when earlier sources were already added. No sources gives an empty set.
         */
        @JvmStatic
        fun collectAll(sources: Iterable<ItemSource>): HashSet<Any?>? {
            val results = HashSet<Any?>()
            for (source in sources) {
                val items = source.items() as Iterable<*>? ?: return null
                results.addAll(items)
            }
            return results
        }

        /**
         * Any failure returns defValue unchanged. That includes a missing class or method, an
         * invocation error, or a result that is not a String.
         */
        @JvmStatic
        fun getSystemProperty(key: String, defValue: String?): String? {
            try {
                if (sysPropsGetter == null) {
                    sysPropsGetter = Class.forName("android.os.SystemProperties")
                        .getMethod("get", String::class.java, String::class.java)
                }
                return sysPropsGetter!!.invoke(null, key, defValue) as String?
            } catch (e: Exception) {
                return defValue
            }
        }

        @JvmStatic
        fun getAnnotationKotlinClass(annotation: Annotation): KClass<out Annotation> {
            return annotation.annotationClass
        }

        /**
         * Handles only orientations 3, 6 and 8. Mirrored values and unknown or undefined values
         * map to 0, so callers applying this get no flip and no rotation for them.
         */
        @JvmStatic
        fun exifOrientationToDegrees(orientation: Int): Int {
            return when (orientation) {
                3 -> 180
                6 -> 90
                8 -> 270
                else -> 0
            }
        }

        /**
         * Null input gives null rather than an empty array.
         */
        @JvmStatic
        fun toUtf8Bytes(str: String?): ByteArray? {
            if (str == null) return null
            return try {
                str.toByteArray(StandardCharsets.UTF_8)
            } catch (e: UnsupportedEncodingException) {
                throw IllegalStateException("UTF-8: $e")
            }
        }

        /**
         * If the package lookup fails, the error is logged and the text falls back to a
         * placeholder version name and code 0, so the method always returns a full report.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun buildDeviceInfo(context: Context): String {
            val packageInfo: PackageInfo? = try {
                context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: Throwable) {
                Log.e("SystemSettingsHelper", "读取 PackageInfo 失败", e)
                null
            }
            val versionName = packageInfo?.versionName ?: "未知"
            val versionCode = packageInfo?.versionCode ?: 0
            val brand = Build.BRAND
            val manufacturer = Build.MANUFACTURER
            val device = Build.DEVICE
            val model = Build.MODEL
            val release = Build.VERSION.RELEASE
            return """
            设备信息:
            品牌: $brand
            厂商: $manufacturer
            设备名: $device
            型号: $model
            Android版本: $release
            App版本: $versionName ($versionCode)
        """.trimIndent()
        }

        /**
         * Example: Int::class gives java.lang.Integer and String::class gives String. Primitive
         * names that are not listed stay as the primitive class.
         */
        @JvmStatic
        fun javaObjectTypeOf(kClass: KClass<*>): Class<*> {
            var clazz: Class<*> = kClass.java
            if (!clazz.isPrimitive) {
                return clazz
            }
            when (clazz.name) {
                "double" -> clazz = java.lang.Double::class.java
                "int" -> clazz = java.lang.Integer::class.java
                "byte" -> clazz = java.lang.Byte::class.java
                "char" -> clazz = java.lang.Character::class.java
                "long" -> clazz = java.lang.Long::class.java
                "void" -> clazz = java.lang.Void::class.java
                "boolean" -> clazz = java.lang.Boolean::class.java
                "float" -> clazz = java.lang.Float::class.java
                "short" -> clazz = java.lang.Short::class.java
            }
            return clazz
        }

        /**
         * The reverse of javaObjectTypeOf. Example: Integer gives int, and String::class gives
         * null.
         */
        @JvmStatic
        fun javaPrimitiveTypeOf(kClass: KClass<*>): Class<*>? {
            val clazz: Class<*> = kClass.java
            if (clazz.isPrimitive) {
                return clazz
            }
            return when (clazz.name) {
                "java.lang.Integer" -> java.lang.Integer.TYPE
                "java.lang.Float" -> java.lang.Float.TYPE
                "java.lang.Short" -> java.lang.Short.TYPE
                "java.lang.Character" -> java.lang.Character.TYPE
                "java.lang.Boolean" -> java.lang.Boolean.TYPE
                "java.lang.Byte" -> java.lang.Byte.TYPE
                "java.lang.Long" -> java.lang.Long.TYPE
                "java.lang.Void" -> java.lang.Void.TYPE
                "java.lang.Double" -> java.lang.Double.TYPE
                else -> null
            }
        }

        /**
         * The block runs lazily. It advances only when the iterator is read and suspends at each
         * yield, so nothing runs until the first hasNext or next call.
         */
        @JvmStatic
        fun <T> createFlowFromCallback(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
            return iterator(block)
        }

        /**
         * For a personalized push (a JSON boolean true flag), the value is moved to the
         * personalized key even when it is not positive, and the message's sequence is left alone.
         * Otherwise, a sequence at or below 0 returns the message untouched. An unreadable payload
         * is replaced by a fresh object, so its old text is lost.
         */
        @JvmStatic
        fun withServerSequence(message: ChatMessage, sequence: Long): ChatMessage {
            val payloadText = message.payload
            val payload = OnboardingPayload.parseJsonObject(payloadText) ?: JsonObject()
            if (OnboardingPayload.parseJsonObject(payloadText)?.get("_localPersonalizedPush")?.toString() == "true") {
                payload.remove("_localServerSequence")
                payload.addProperty("_localPersonalizedPushServerSequence", sequence)
                return message.copy(payload = payload.toString())
            }
            if (sequence <= 0L) return message
            payload.addProperty("_localServerSequence", sequence)
            val scene = payload.get("messageScene")?.takeIf { it.isJsonPrimitive }?.asString
            // Follow-ups also take the server sequence as their own, which matches
            // getLocalServerSequence reading a follow-up's sequence back. Example: follow-up with
            // sequence 7 gives sequence 7 and payload key 7.
            val newSequence = if (scene == "onboardingFollowup") {
                sequence
            } else {
                message.sequence
            }
            return message.copy(sequence = newSequence, payload = payload.toString())
        }

        /**
         * Null input gives null. Bytes that are not valid UTF-8 are replaced with the replacement
         * character rather than throwing.
         */
        @JvmStatic
        fun bytesToUtf8String(bytes: ByteArray?): String? {
            if (bytes == null) return null
            return try {
                String(bytes, StandardCharsets.UTF_8)
            } catch (e: UnsupportedEncodingException) {
                throw IllegalStateException("UTF-8: $e")
            }
        }

        /**
         * Assigns unique server sequences to [messages]. Returns null when the existing sequences
         * conflict with each other or with onboarding follow-up messages.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun filterOnboardingFollowups(messages: Collection<ChatMessage>): ArrayList<ChatMessage>? {
            // Only follow-ups with a positive sequence are checked for clashes below.
            val followupMessages = ArrayList<ChatMessage>()
            for (message in messages) {
                val scene = OnboardingPayload.parseJsonObject(message.payload)
                    ?.get("messageScene")
                    ?.takeIf { it.isJsonPrimitive }
                    ?.asString
                if (scene == "onboardingFollowup" && message.sequence > 0L) {
                    followupMessages.add(message)
                }
            }

            // Any other message with a non-blank serverId whose server sequence (or own sequence,
            // when none is stored) equals a follow-up's sequence makes the whole call return null.
            for (followupMessage in followupMessages) {
                for (localMessage in messages) {
                    if (localMessage.id != followupMessage.id) {
                        val serverId = localMessage.serverId
                        if (serverId != null && !serverId.isBlank()) {
                            val localSequence = getLocalServerSequence(localMessage)
                            if ((localSequence ?: localMessage.sequence) == followupMessage.sequence) {
                                return null
                            }
                        }
                    }
                }
            }

            // For follow-ups, getLocalServerSequence returns the message's own sequence, so they
            // reserve it here too. Any value reserved twice means a conflict.
            val occupiedSequences = ArrayList<Pair<Long, Any?>>()
            for (message in messages) {
                val localSequence = getLocalServerSequence(message)
                if (localSequence != null) {
                    occupiedSequences.add(Pair(localSequence, message.id))
                }
            }
            if (occupiedSequences.map { it.first }.distinct().size != occupiedSequences.size) {
                return null
            }

            val takenSequences = LinkedHashSet<Long>()
            for (entry in occupiedSequences) {
                takenSequences.add(entry.first)
            }
            // New sequences start above every message and reserved sequence, at least 1. They wrap
            // to 1 at Long.MAX_VALUE instead of overflowing.
            val highestSequence = messages.maxOfOrNull { it.sequence } ?: 0L
            val highestOccupied = occupiedSequences.maxOfOrNull { it.first } ?: 0L
            val highest = max(0L, max(highestSequence, highestOccupied))
            var nextSequence = if (highest == Long.MAX_VALUE) 1L else highest + 1L
            val usedSequences = takenSequences.toMutableSet()
            // The order of MessageComparator(3) decides which duplicate keeps its sequence.
            // Example: A (seq 5, reserved 5), B (seq 5) and C (seq 6), processed as A, B, C, give
            // 5, 7 and 6.
            val sortedMessages = messages.sortedWith(MessageComparator(3) as Comparator<ChatMessage>)

            val result = ArrayList<ChatMessage>()
            for (message in sortedMessages) {
                val localSequence = getLocalServerSequence(message)
                val assignedSequence: Long
                // Reserved values are used as-is, since they were checked for uniqueness above.
                // Other messages keep their own sequence unless it is taken, and otherwise get the
                // next free value.
                if (localSequence != null) {
                    assignedSequence = localSequence
                } else {
                    val ownSequence = message.sequence
                    if (!usedSequences.contains(ownSequence)) {
                        assignedSequence = ownSequence
                    } else {
                        while (usedSequences.contains(nextSequence)) {
                            nextSequence = if (nextSequence == Long.MAX_VALUE) 1L else nextSequence + 1L
                        }
                        assignedSequence = nextSequence
                        nextSequence = if (nextSequence == Long.MAX_VALUE) 1L else nextSequence + 1L
                    }
                }
                usedSequences.add(assignedSequence)

                // A moved message with linkedData and no reserved sequence is rewritten through
                // MessageRewrites and given code 53004. If that rewrite returns null, the whole
                // result is null.
                val updated = if (assignedSequence != message.sequence && localSequence == null && message.linkedData != null) {
                    val resequenced = MessageRewrites.withSequence(message, assignedSequence) ?: return null
                    MessageRewrites.withCode(resequenced, 53004)
                } else {
                    message.copy(sequence = assignedSequence)
                }
                result.add(updated)
            }
            return result
        }

        /**
         * Any Throwable from Gson is swallowed, so callers cannot tell a failed serialization
         * apart from a value that serializes to empty text. A null value serializes to the text
         * null.
         */
        @JvmStatic
        fun toJsonString(value: Any?): String {
            return try {
                Gson().toJson(value)
            } catch (e: Throwable) {
                ""
            }
        }

        /**
         * Null and blank inputs become empty after trimming. Null is returned only when all three
         * are empty. Example: ("  ", null, " x ") gives an entry with an empty id and content and
         * category "x".
         */
        @JvmStatic
        fun buildReminderEntry(id: String?, content: String?, category: String?): ReminderEntry? {
            val safeId = id?.trim() ?: ""
            val safeContent = content?.trim() ?: ""
            val safeCategory = category?.trim() ?: ""

            if (safeId.length == 0 && safeContent.length == 0 && safeCategory.length == 0) {
                return null
            }

            return ReminderEntry(
                safeId,
                safeContent,
                if (safeCategory.length == 0) "reminder_local_v1" else safeCategory
            )
        }
    }

    /**
     * Each concrete subclass supplies this. It fills the given matrix from the destination
     * rectangle and size, the rotation, the x and y percentages, and the scaling factor.
     */
    abstract fun applyTransform(
        matrix: Matrix,
        dstRect: Rect,
        dstWidth: Int,
        dstHeight: Int,
        rotation: Float,
        xPercentage: Float,
        yPercentage: Float,
        scaling: Float
    )
}
