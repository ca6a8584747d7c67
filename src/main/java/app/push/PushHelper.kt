/*
 * Collects unrelated static helpers in a companion object: reading system properties, building
 * player URIs, one-time app setup, structural type-equality checks, gated log wrappers, id
 * generation and masking, network probing, colour lookup, process-name lookup and ISO 8601 date
 * formatting. The instance side acts as the OPPO push callback, saving the notification status and
 * registration token to KeyValueStore and starting re-registration. State shared between calls is
 * kept in companion fields: the id prefix and counter used by nextId, the application stored by
 * init, and the flags that switch the MCS log helpers on or off.
 */
package app.push

import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.content.Context
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import analysis.AutoAnalysisCtrl
import app.batman.LogUtil
import app.batman.PushRegistrar
import app.concurrent.pool.ThreadPools
import app.notify.Notifier
import app.player3.DiskCacheCleaner
import app.player3.NetworkReceiver
import app.player3.PlayerConfig
import app.player3.PlayerLifecycleCallbacks
import app.player3.PlayerOptions
import app.stats.RequestStats
import app.video.PlayerExecutor
import callback.SubmitCallback
import colors.ResourceColors
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.soltarex.somo.App
import com.xiaomi.push.e6_2
import com.lorvodex.batman.bean.PushType
import config.NetConfig
import kotlin.coroutines.Continuation
import coroutines.CellInfoMapper
import coroutines.CoroutineBuilders
import kotlinx.coroutines.Dispatchers
import coroutines.TextWatcherAdapter
import date.DateValue
import descriptors.ClassDescriptor
import device.DeviceLevelConfig
import device.DeviceScore
import elements.ElementDescriptor
import extensions.ViewExtensions
import kotlin.jvm.functions.Function1
import idle.IdleCleanupHandler
import idle.TaskDefaults
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.Properties
import java.util.concurrent.CountDownLatch
import locks.Lock
import logging.ErrorLogger
import net.weldeza.NetRecover
import network.interceptor.RequestResponseCoroutine
import probe.ProbeTask
import request.ProbeRequest
import request.ProbeResponse
import request.Request2
import segment.Segment
import storage.KeyValueStore
import symbols.Symbol
import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import com.lorvodex.media.player.IMediaPlayer
import typesystem.KotlinTypeMarker
import typesystem.TypeMarker
import typesystem.TypeSystemContext
import ui.state.ViewMode

class PushHelper : PushStatusCallback, Notifier, SubmitCallback, ICallBackResultService {
  companion object {
    @JvmField
    var current: PushHelper? = null

    @JvmField
    var application: Application? = null

    const val ZERO_HOURS = 0

    /**
     * logMCS and logMCSWithTag print only when both this flag and loggingEnabled are true.
     */
    @JvmField
    var debugEnabled = true
    /**
     * logMCSError and logMCSErrorWithTag print only when both this flag and loggingEnabled are
     * true.
     */
    @JvmField
    var errorEnabled = true
    /**
     * Master switch: setting it false silences all four MCS helpers, whatever debugEnabled and
     * errorEnabled hold.
     */
    @JvmField
    var loggingEnabled = true

    @JvmField
    var lastTime: Long = 0L

    /**
     * nextId appends this counter and post-increments it, so each call returns the current value
     * and then moves it on by one.
     */
    @JvmField
    var sequence: Long = 0L
    /**
     * nextId fills this in on first use when TextUtils.isEmpty reports it null or empty.
     */
    @JvmField
    var idPrefix: String? = ""

    @JvmField
    var deviceLevelConfig: DeviceLevelConfig? = null
    @JvmField
    val deviceScore = DeviceScore(0)

    /**
     * Shared instance built eagerly when the companion is initialised.
     */
    @JvmField
    val instance = PushHelper()

    @JvmField
    val NO_OWNER: Symbol = Symbol("NO_OWNER")

    @JvmField
    val completingAlready = Symbol("COMPLETING_ALREADY")
    @JvmField
    val completingWaitingChildren = Symbol("COMPLETING_WAITING_CHILDREN")
    @JvmField
    val completingRetry = Symbol("COMPLETING_RETRY")
    @JvmField
    val tooLateToCancel = Symbol("TOO_LATE_TO_CANCEL")
    @JvmField
    val sealedMarker = Symbol("SEALED")
    @JvmField
    val falseOption = CellInfoMapper(false)
    @JvmField
    val trueOption = CellInfoMapper(true)

    @JvmField
    val STATE_REG = Symbol("STATE_REG")
    @JvmField
    val STATE_COMPLETED = Symbol("STATE_COMPLETED")
    @JvmField
    val STATE_CANCELLED = Symbol("STATE_CANCELLED")

    // Byte signatures ("MPF\0", "II*\0", "MM\0*") and tag prefixes
    @JvmField
    val MPF_IDENTIFIER = byteArrayOf(77, 80, 70, 0)
    @JvmField
    val TIFF_LITTLE_ENDIAN = byteArrayOf(73, 73, 42, 0)
    @JvmField
    val TIFF_BIG_ENDIAN = byteArrayOf(77, 77, 0, 42)
    @JvmField
    val TAG_B000 = byteArrayOf(-80, 0)
    @JvmField
    val TAG_B001 = byteArrayOf(-80, 1)
    @JvmField
    val TAG_B002 = byteArrayOf(-80, 2)
    @JvmField
    val TAG_B003 = byteArrayOf(-80, 3)
    @JvmField
    val TAG_B004 = byteArrayOf(-80, 4)
    @JvmField
    val BYTES_3_0_0 = byteArrayOf(3, 0, 0)
    @JvmField
    val ZERO_BYTES = byteArrayOf(0, 0, 0)

    /**
     * Reads a system property, through SystemProperties on API 26+ and from build.prop below.
     */
    @JvmStatic
    fun getSystemProperty(key: String, defaultValue: String): String {
      // On API 26 and above the hidden SystemProperties.get(key, default) is called by reflection;
      // any exception is swallowed, so the caller gets defaultValue.
      if (Build.VERSION.SDK_INT >= 26) {
        var value = defaultValue
        try {
          val clazz = Class.forName("android.os.SystemProperties")
          value = clazz.getMethod("get", String::class.java, String::class.java)
            .invoke(clazz, key, defaultValue) as String
        } catch (e: Exception) {
        }
        return value
      }
      // Below API 26 build.prop under the system root directory is parsed; if it cannot be read,
      // Properties stays empty and getProperty returns defaultValue.
      val properties = Properties()
      var stream: FileInputStream? = null
      try {
        stream = FileInputStream(File(Environment.getRootDirectory(), "build.prop"))
        properties.load(stream)
      } catch (e: Exception) {
      } finally {
        // The stream is closed in finally so it is released even when load fails; an IOException
        // from close is ignored.
        try {
          stream?.close()
        } catch (e: IOException) {
        }
      }
      return properties.getProperty(key, defaultValue)
    }

    /**
     * Builds the play uri, prefixing remote http urls with the live hook or the cache protocol.
     */
    @JvmStatic
    fun buildPlayUri(url: String, options: PlayerOptions): Uri {
      RequestStats.service.ensureInit()
      val cacheDisabled = options.cacheDisabled
      val isLive = options.isLive
      val prefix = if (cacheDisabled || url.startsWith("http://127.0.0.1", false) || !url.startsWith("http", false)) {
        ""
      } else if (isLive) {
        "ijklivehook:"
      } else {
        "redlru:cache:ffio:"
      }
      return Uri.parse(prefix + url)
    }

    @JvmStatic
    fun init(context: App) {
      // Keeps the Application for later use by other code through the companion field.
      application = context
      // network state changed register.
      context.registerReceiver(
        NetworkReceiver, NetworkReceiver.connectivityFilter
      )
      // activity lifecycle callbacks for the player.
      context.registerActivityLifecycleCallbacks(PlayerLifecycleCallbacks())
      // These three values are read and then discarded, so the lines run only for whatever the
      // getters do on first access.
      PlayerConfig.timestampMap
      RequestStats.service.ensureInit()
      PlayerExecutor.defaultPriority
      // disk clear task.
      val cleanupHandler = IdleCleanupHandler(DiskCacheCleaner(context))
      // DiskCacheCleaner is wrapped in an idle handler and queued on TaskDefaults.messageQueue, so
      // the cleanup waits for that queue to go idle rather than running during init.
      TaskDefaults.messageQueue.addIdleHandler(cleanupHandler)
    }

    @JvmStatic
    fun runInScope(helper: PushHelper, block: Function1<Any, Unit>, continuation: Continuation<Any?>): Any? {
      // Runs block on Dispatchers.IO through CoroutineBuilders.withContext and passes the caller's
      // continuation through, so the return value is whatever that call gives back; the helper
      // argument is not used.
      return CoroutineBuilders.withContext(
        Dispatchers.IO, RequestResponseCoroutine(block, null), continuation
      )
    }

    @JvmStatic
    fun equalTypes(
      context: TypeSystemContext, a: KotlinTypeMarker, b: KotlinTypeMarker
    ): Boolean {
      // Cheap structural checks run first: argument count, array-ness, being captured or not, and
      // type constructors must all agree before any argument is looked at.
      if (context.countArguments(a) != context.countArguments(b)) {
        return false
      }
      if (context.isArrayType(a) != context.isArrayType(b)) {
        return false
      }
      if ((context.asCapturedType(a) == null) != (context.asCapturedType(b) == null)) {
        return false
      }

      if (!context.areEqualTypeConstructors(
          context.getTypeConstructorOrNull(a), context.getTypeConstructorOrNull(b)
        )
      ) {
        return false
      }

      // The same reference is accepted as equal before any argument is compared.
      if (a === b) {
        return true
      }

      for (index in 0 until context.countArguments(a)) {
        val aArgument = context.getArguments(a, index)
        val bArgument = context.getArguments(b, index)

        val aIsStar = context.isStarProjection(aArgument)
        val bIsStar = context.isStarProjection(bArgument)

        // A star projection matches only another star projection; two stars count as equal with no
        // further checks.
        if (aIsStar != bIsStar) {
          return false
        }
        /*it's Star, already equal. if both are not Star.*/
        if (!aIsStar) {
          val aVariance = context.getVarianceOfArgument(aArgument)
          val bVariance = context.getVarianceOfArgument(bArgument)

          // Variances must match exactly, so List<out String> and List<in String> differ here even
          // though their argument types are equal.
          if (aVariance != bVariance) {
            return false
          }
          // Recurses through equalTypeArguments, which can call back into equalTypes, so the depth
          // follows how deeply the type arguments are nested.
          if (!equalTypeArguments(context, context.argumentToFlexible(aArgument), context.argumentToFlexible(bArgument))) {
            return false
          }
        }
      }

      return true
    }

    @JvmStatic
    fun equalTypeArguments(
      context: TypeSystemContext, h1: TypeMarker, h2: TypeMarker
    ): Boolean {
      if (h1 === h2) return true

      // When both sides yield a non-null simple type, those results decide the answer through
      // equalTypes.
      val simpleH1 = context.makeSimpleNotNull(h1)
      val simpleH2 = context.makeSimpleNotNull(h2)
      if (simpleH1 != null && simpleH2 != null) {
        return equalTypes(context, simpleH1, simpleH2)
      }

      val abbreviationH1 = context.getAbbreviatedType(h1)
      val abbreviationH2 = context.getAbbreviatedType(h2)

      // Otherwise both sides need an abbreviated type, and both the lower and the upper flexible
      // bounds must be equal.
      if (abbreviationH1 != null && abbreviationH2 != null) {
        return equalTypes(
          context,
          context.lowerBoundIfFlexible(abbreviationH1), context.lowerBoundIfFlexible(abbreviationH2)
        ) && equalTypes(
          context,
          context.upperBoundIfFlexible(abbreviationH1), context.upperBoundIfFlexible(abbreviationH2)
        )
      }

      // Mixed cases, where only one side gives a simple type or only one side gives an
      // abbreviation, compare as unequal.
      return false
    }

    @JvmStatic
    fun logDebug(format: String, arg1: Any?, arg2: Any?, arg3: Any?) {
      if (isWarnEnabled(2)) {
        String.format(null, format, arg1, arg2, arg3)
      }
    }

    @JvmStatic
    fun logWarn(
      cls: Class<*>, message: String, exception: Exception
    ) {
      // Priority 5 is Log.WARN; the class's simple name is used as the tag.
      ViewExtensions.log(5, cls.getSimpleName(), message, exception)
    }

    @JvmStatic
    fun logWarnFormattedClass(cls: Class<*>, format: String, vararg args: Any?) {
      val simpleName = cls.getSimpleName()
      // A null Locale in String.format applies no localisation, so numbers format the same on
      // every device.
      val formatMsg = String.format(null, format, *args)
      val priority = 5
      // Tags get an "unknown:" prefix, so Log.println writes "unknown:" followed by the class's
      // simple name.
      Log.println(priority, "unknown:$simpleName", formatMsg)
    }

    @JvmStatic
    fun logWarnException(exception: Exception, format: String, vararg args: Any?) {
      // isWarnEnabled(5) is true, so this branch always logs, at WARN priority and tagged with
      // PushLogger's simple name.
      if (isWarnEnabled(5)) {
        val message = String.format(null, format, *args)
        ViewExtensions.log(5, PushLogger::class.java.simpleName, message, exception)
      }
    }

    @JvmStatic
    fun logWarnFormatted(tag: String, format: String, vararg args: Any?) {
      val formatMsg = String.format(null, format, *args)
      Log.println(5, "unknown:$tag", formatMsg)
    }

    @JvmStatic
    fun logErrorFormatted(tag: String, format: String, vararg args: Any?) {
      val formatMsg = String.format(null, format, *args)
      // Priority 6 is Log.ERROR; this is the error-level twin of logWarnFormatted.
      Log.println(6, "unknown:$tag", formatMsg)
    }

    @JvmStatic
    fun nextId(): String {
      if (TextUtils.isEmpty(idPrefix)) {
        idPrefix = e6_2.d(4)
      }
      // With prefix P and sequence 7 this returns "P7" and leaves sequence at 8.
      return "$idPrefix${sequence++}"
    }

    /**
     * To block id string.
     * Ids of 32 chars or more become "BlockId_" followed by the id without its first 8 chars.
     * @param id the id to mask
     * @return the masked id
     */
    @JvmStatic
    fun toBlockId(id: String?): String? {
      var dataId = id
      // Null, empty and ids shorter than 32 characters come back unchanged.
      if (dataId == null || TextUtils.isEmpty(dataId) || dataId.length < 32) {
        return dataId
      }

      try {
        // A 32-character id keeps its last 24 characters after "BlockId_"; a 40-character id keeps
        // its last 32.
        dataId = "BlockId_${dataId.substring(8)}"
      } catch (ex: Exception) {
        ErrorLogger.log("Exception occurred when filtering registration packet id for log. $ex")
        dataId = "UnexpectedId"
      }
      return dataId
    }

    @JvmStatic
    fun requirePositive(n: Int) {
      // Zero and negative values are rejected; 1 is the smallest value accepted.
      if (n < 1) throw IllegalArgumentException("Expected positive parallelism level, but got $n")
    }

    @JvmStatic
    fun createMediaPlayer(
      playerOptions: PlayerOptions, flags: Int
    ): IMediaPlayer {
      // Bit 0 of flags (for example flags = 3) only reads ViewMode.instance; an AndroidMediaPlayer
      // is returned whatever the options and flags are.
      if (flags and 1 != 0) {
        ViewMode.instance
      }
      return AndroidMediaPlayer()
    }

    @JvmStatic
    fun logCos(message: String) {
      // Passes the message to e6_2.B under the fixed uploader tag; logCosError does the same
      // through e6_2.E.
      e6_2.B(
        "Uploader-CosXmlUploader", message
      )
    }

    @JvmStatic
    fun logError(cls: Class<*>, message: String) {
      val simpleName = cls.getSimpleName()
      val errPriority = 6
      Log.println(errPriority, "unknown:$simpleName", message)
    }

    @JvmStatic
    fun logErrorFormattedClass(cls: Class<*>, format: String, vararg args: Any?) {
      val simpleName = cls.getSimpleName()
      val formatMsg = String.format(null, format, *args)
      val priority = 6
      Log.println(priority, "unknown:$simpleName", formatMsg)
    }

    @JvmStatic
    fun logCosError(message: String) {
      e6_2.E(
        "Uploader-CosXmlUploader",
        message
      )
    }

    @JvmStatic
    fun runProbe(req: Request2): ProbeResponse {
      // The request's identity hash in hex is appended to each sub-probe's source, so every probe
      // can be tied back to this request.
      val reqId = "@" + Integer.toHexString(req.hashCode())
      val res = ProbeResponse()
      res.start_ts = System.currentTimeMillis()
      res.start_ts.toString()
      req.toString()
      val jobs = req.content?.jobs
      // nothing to probe
      if (jobs.isNullOrEmpty()) {
        res.errno = 1
        res.end_ts = System.currentTimeMillis()
        return res
      }
      // Any failure while fetching network info is treated the same as having no network.
      val netInfo = try {
        NetRecover.instance.holder().networkInfo()
      } catch (ex: Exception) {
        ex.toString()
        null
      }
      // probing needs a connected or connecting network
      if (netInfo == null || (netInfo.state != NetworkInfo.State.CONNECTED && netInfo.state != NetworkInfo.State.CONNECTING)) {
        res.errno = 2
        res.end_ts = System.currentTimeMillis()
        return res
      }
      NetConfig.gson
      NetConfig.instance
      res.app_info = JsonObject()
      res.device_info = JsonObject()
      res.net_info = JsonObject()
      res.netengine_info = JsonObject()
      // The latch starts at one count per job, and each ProbeTask gets the same latch and the same
      // response object.
      val latch = CountDownLatch(jobs.size)
      for (probeContent in jobs) {
        // A missing name, tag or target becomes an empty string, and missing params are parsed as
        // "{}".
        val probeRequest = ProbeRequest.ProbeBuilderNew()
          .name(probeContent.name ?: "")
          .tag(probeContent.tag ?: "")
          .source((req.source ?: "") + reqId)
          .target(probeContent.target ?: "")
          .timeOut(probeContent.timeout).type(probeContent.type)
          .param(ViewExtensions.parseJson(JsonParser(), probeContent.params?.toString() ?: "{}"))
          .build()
        val task = ProbeTask(probeRequest, res, latch, "ProbeService-" + probeRequest.probeType.type)
        ThreadPools.executor.execute(task)
      }
      // await has no timeout, so the calling thread stays blocked until the count reaches zero.
      latch.await()
      val options = req.content?.options
      if (options != null) {
        val ctrlJson = options.getAsJsonObject("auto_analysis_ctrl")
        // Gson returns null for a missing "auto_analysis_ctrl" element, and the safe calls then
        // skip the analysis.
        val ctrl = Gson().fromJson(ctrlJson, AutoAnalysisCtrl::class.java)
        ctrl?.analysis(res.subResponseMap())?.apply {
          // The analysis result is added to res.options only when analysis returns non-null.
          res.options.add("auto_analysis_ctrl", this)
        }
      }
      val endNative = System.currentTimeMillis()
      // end_ts is taken after the optional analysis, so the elapsed time includes the analysis as
      // well as the probes.
      res.end_ts = endNative
      res.end_ts.toString()
      (res.end_ts - res.start_ts).toString()
      return res
    }

    /**
     * Get color compat int.
     * */
    @JvmStatic
    fun getColorCompat(context: Context, color: Int, rez: Boolean): Int {
      // When rez is true, color is a resource id resolved through ContextCompat; otherwise
      // ResourceColors maps it.
      return if (rez) ContextCompat.getColor(context, color) else ResourceColors.getColor(color)
    }

    @JvmStatic
    fun getCurrentProcessName(c: Context): String? {
      var processName: String? = null
      val pid = Process.myPid()
      // "activity" is the value of Context.ACTIVITY_SERVICE.
      val mActivityManager =
        c.getSystemService("activity") as ActivityManager
      val rp = mActivityManager.runningAppProcesses
      if (!rp.isNullOrEmpty()) {
        // The first entry whose pid matches this process wins; null comes back if the list is null
        // or empty or has no match.
        for (i in rp) {
          if (i.pid == pid) {
            processName = i.processName
            break
          }
        }
      }

      return processName
    }

    @JvmStatic
    fun asSegment(o: Any?): Segment<*>? {
      // The e6_2.g_3 sentinel is checked by identity and rejected; null casts to null, and a value
      // that is not a Segment throws ClassCastException.
      if (o === e6_2.g_3) {
        throw IllegalStateException("Does not contain segment")
      }
      return o as Segment<*>?
    }

    @JvmStatic
    fun isEmptyMarker(o: Any?): Boolean {
      // Uses the same identity check as asSegment, without throwing.
      return o === e6_2.g_3
    }

    /**
     * Whether the given log priority is at least warn level (5).
     */
    @JvmStatic
    fun isWarnEnabled(priority: Int) = 5.compareTo(priority) <= 0

    /**
     * Formats the date as an ISO 8601 string, leaving out the parts that are not set.
     */
    @JvmStatic
    fun formatIsoDate(g: DateValue): String {
      val storage = StringBuffer()

      if (g.hasDate()) {
        // English symbols keep the digits ASCII whatever the default locale is; "0000" pads year 5
        // to "0005".
        val formatter = DecimalFormat("0000", DecimalFormatSymbols(Locale.ENGLISH))
        storage.append(formatter.format(g.year()))

        // A month of 0 means only the year is present, so output stops after the four year digits.
        if (g.month() == 0) return storage.toString()

        // The quoted dash is a literal prefix; the same pattern is reused for the day, so month 3
        // and day 9 append "-03-09".
        formatter.applyPattern("'-'00")
        storage.append(formatter.format(g.month()))

        if (g.day() == 0) return storage.toString()

        storage.append(formatter.format(g.day()))

        if (!g.hasTime()) return storage.toString()

        storage.append('T')

        formatter.applyPattern("00")
        storage.append(formatter.format(g.hour()))

        storage.append(':')

        storage.append(formatter.format(g.minute()))
        // Seconds are written only when second or nanos is non-zero; second 7 with nanos 500000000
        // gives 7.5, printed as ":07.5", and trailing zeros are dropped up to nine fraction
        // digits.
        if ((g.second() != 0) || (g.nanos() != 0)) {
          val s =
            g.second().toDouble() + (g.nanos().toDouble() / 1000000000)
          formatter.applyPattern(":00.#########")
          storage.append(formatter.format(s))
        }

        if (!g.hasOffset()) return storage.toString()

        val timeInMillis = g.calendar().getTimeInMillis()
        val offsetMillis: Int = g.timeZone().getOffset(timeInMillis)
        // A zero offset at this instant is written as "Z" instead of "+00:00".
        if (offsetMillis == 0) {
          storage.append('Z')
          return storage.toString()
        }

        // Integer division truncates toward zero and the minutes are made positive, so -19800000
        // ms gives hours -5 and minutes 30, printed as "-05:30".
        val hours = offsetMillis / 3600000

        val minutes: Int = Math.abs(offsetMillis % 3600000 / 60000)

        formatter.applyPattern("+00;-00")
        storage.append(formatter.format(hours))
        formatter.applyPattern(":00")
        storage.append(formatter.format(minutes))
      }

      // Without a date part the result is an empty string.
      return storage.toString()
    }

    // Unwraps a boxed state to its inner value, if it has one
    @JvmStatic
    fun unwrapValue(o: Any?): Any? {
      // Only a TextWatcherAdapter is unwrapped; if its provider is null, the adapter itself is
      // returned.
      return (o as? TextWatcherAdapter)?.provider ?: o
    }

    @JvmStatic
    fun newLock(): Lock {
      return Lock(false)
    }

    @JvmStatic
    fun logMCS(message: String) {
      // Both flags must be true; logMCSWithTag uses the caller's tag in place of "mcssdk---".
      if (debugEnabled && loggingEnabled) {
        Log.d("mcssdk---", "MCS-->" + message)
      }
    }

    @JvmStatic
    fun logMCSWithTag(tag: String, message: String) {
      if (debugEnabled && loggingEnabled) {
        Log.d(tag, "MCS-->" + message)
      }
    }

    @JvmStatic
    fun logMCSErrorWithTag(tag: String, message: String) {
      if (errorEnabled && loggingEnabled) {
        Log.e(tag, "MCS-->" + message)
      }
    }

    @JvmStatic
    fun logMCSError(message: String) {
      if (errorEnabled && loggingEnabled) {
        Log.e("mcssdk---", "MCS-->" + message)
      }
    }

  }


  override fun onGetNotificationStatus(responseCode: Int, status: Int) {
    val statusKey = PushType.OPPO.type + "Status"
    // Both the response code and the status must be 0 to store true; any other pair stores false.
    KeyValueStore.getInstance().put(statusKey, responseCode == 0 && status == 0)
  }

  override fun onGetPushStatus(responseCode: Int, status: Int) {
    val statusKey = PushType.OPPO.type + "Status"
    // This writes the same key under the same rule as onGetNotificationStatus, so whichever
    // callback arrives last sets the stored value.
    KeyValueStore.getInstance().put(
      statusKey, if (responseCode == 0 && status == 0) true else false
    )
  }

  override fun onRegister(responseCode: Int, registerId: String?, packageName: String?, miniProgramPkg: String?) {
    // Logs whether the callback is running on the main looper.
    LogUtil.logWithModule("OppoPush", "return code: $responseCode is inMainProcess ${Looper.getMainLooper() == Looper.myLooper()} ")
    // Only response code 0 saves the token and triggers registration; other codes are just logged.
    if (responseCode == 0) {
      val type = PushType.OPPO
      val oldToken = ViewExtensions.getToken(type.type)
      LogUtil.logWithModule("OppoPush", "old token $oldToken cur Token ${HeytapPushManager.getRegisterID()}, callback token $registerId")

      ViewExtensions.saveToken(type.type, registerId)
      // The token is saved before registerPushAsync is started; the second argument is true when
      // the callback token differs from the previously stored one, including the case where none
      // was stored.
      PushRegistrar.registerPushAsync(false, registerId != oldToken)
    }
  }

  override fun onSetPushTime(responseCode: Int, pushTime: String?) {
    // A null push time is logged as an empty string.
    LogUtil.logWithModule("OppoPushCallback", "onSetPushTime: respCode: $responseCode, push Time ${pushTime
      ?: ""}")
  }

  override fun reportIncompleteHierarchy(
    b1: ClassDescriptor, cl: ArrayList<*>
  ) {
    // Any report of an unresolved hierarchy ends in an IllegalStateException naming the class and
    // the unresolved list.
    throw IllegalStateException("Incomplete hierarchy for class ${b1.getName()}, unresolved classes $cl")
  }

  override fun show(context: Context, id: Int, notification: Notification) {
  }

  override fun reportVisibilityError(b1: ElementDescriptor) {
    // Visibility failures are not recovered from; they are raised as IllegalStateException.
    throw IllegalStateException("Cannot infer visibility for $b1")
  }

  override fun onError(errorCode: Int, errorMsg: String?, packageName: String?, miniProgramPkg: String?) {
    // Errors are only logged, together with the package names; no state is changed.
    LogUtil.logWithTag("errorCode $errorCode errorMsg $errorMsg packageName = $packageName miniProgramPkg = $miniProgramPkg")
  }

  override fun onUnRegister(responseCode: Int, packageName: String?, miniProgramPkg: String?) {
    // Unregistration only logs; the stored token and status are left as they are.
    LogUtil.logWithModule("OppoPushCallback", "responseCode = ${responseCode} packageName = $packageName miniProgramPkg = $miniProgramPkg")
  }

}
