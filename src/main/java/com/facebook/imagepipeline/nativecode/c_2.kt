/*
 * Collects unrelated static helpers: ZIP end-of-central-directory lookup, Guava-style argument,
 * state and index checks with lenient message formatting, Kotlin reflection helpers for erasure,
 * property signatures and parameter boxing, coroutine context and start helpers, per-user Room
 * database opening, mindfulness widget snapshot building, chat message status rules, a Compose
 * navigation host for history screens, and one-time native WebP loading. Most helpers are pure and
 * independent of each other. The index checks build their messages through badPositionIndex,
 * checkedCast goes through checkArgumentFormatted, propertySignatureFromFlags delegates to
 * propertySignature, and hasBoxingMismatch calls jvmParameterType for each parameter pair. Shared
 * mutable state lives in nativeLibLoaded, guarded by the object lock in loadWebpLibrary, and in
 * the database providers and PendingHistoryLaunch, which openUserDatabases and the nav host read
 * and replace.
 */
package com.facebook.imagepipeline.nativecode

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import carddb.SomoCardDatabaseProvider
import app.cards.SomoCardMigrations
import chatdb.ChatDatabaseProvider
import app.chat.model.ChatMessage
import chatmodel.MessageStatus
import chatmodel.MessageType
import chatui.ChatMessageItem
import com.facebook.soloader.nativeloader.NativeLoader
import com.soltarex.somo.HistoryNavArgs
import com.soltarex.somo.HistoryNavGraph
import com.soltarex.somo.feature.chat.data.local.db.ChatDatabase
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.history.data.local.SomoCard
import com.soltarex.somo.feature.history.data.local.SomoCardDatabase
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetCompletedDaySnapshot
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentException
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentFailure
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRequest
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentSnapshot
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetDate
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetDaySnapshot
import history.HistoryActions
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Arrays
import java.util.TimeZone
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.types.a1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.withContext
import kotlinx.serialization.encoding.Encoder
import launch.PendingHistoryLaunch
import storage.CacheStore
import tasks.CacheStoreTask
import timeutil.DateStrings
import widgetstate.WidgetAction
import widgetstate.WidgetStatus
import widgetstate.WidgetTexts
import widgetstate.WidgetUiState

object c_2 {
    /**
     * Set to true by loadWebpLibrary only after NativeLoader.loadLibrary returns, so a load that
     * throws leaves it false and the next call tries again.
     */
    @JvmField
    var nativeLibLoaded: Boolean = false

    @JvmField
    var stringValue: String = ""

    @JvmField
    var context: Context? = null

    const val DEFAULT_FLAG = 0

    /** Locates the ZIP end-of-central-directory record near the end of [file]. */
    @JvmStatic
    @Throws(IOException::class)
    fun findEndOfCentralDirectory(file: RandomAccessFile, maxCommentSize: Int): com.leon.channel.common.b? {
        // The comment length is later read from a 16-bit field masked with 0xffff, so no comment
        // can be longer than 65535 bytes and a larger search window is rejected up front.
        if (maxCommentSize < 0 || maxCommentSize > 65535) {
            throw IllegalArgumentException("maxCommentSize: $maxCommentSize")
        }
        val fileSize = file.length()
        // A file shorter than the 22-byte fixed part of the record cannot contain it, and such a
        // file falls straight through to return null.
        if (fileSize >= 22L) {
            // The window is the fixed 22 bytes plus the largest comment that still fits in the
            // file. A 100-byte file with maxCommentSize 65535 reads min(65535, 78) + 22 = 100
            // bytes, the whole file; a one-megabyte file reads the last 65557 bytes.
            val buffer = ByteBuffer.allocate(Math.min(maxCommentSize.toLong(), fileSize - 22L).toInt() + 22)
            val order = ByteOrder.LITTLE_ENDIAN
            buffer.order(order)
            // The buffer mirrors the last capacity bytes of the file, and this offset converts
            // positions inside the buffer back to absolute file positions at the end.
            val bufferOffsetInFile = fileSize - buffer.capacity()
            file.seek(bufferOffsetInFile)
            file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity())
            if (buffer.order() != order) {
                throw IllegalArgumentException("ByteBuffer byte order must be little endian")
            }
            val capacity = buffer.capacity()
            var recordOffset = -1
            // The scan starts at the latest possible position (comment length 0) and steps
            // backwards, so the record with the shortest matching comment wins. Requiring the
            // stored comment length to equal the distance to the end stops signature bytes inside
            // a comment from being taken as the record.
            if (capacity >= 22) {
                val maxOffset = capacity - 22
                val limit = Math.min(maxOffset, 65535)
                for (commentLength in 0..limit) {
                    // With a capacity of 100, maxOffset is 78: comment length 0 checks offset 78,
                    // length 1 checks offset 77, down to offset 0.
                    val offset = maxOffset - commentLength
                    // EOCD signature followed by a matching comment length
                    if (buffer.getInt(offset) == 101010256 &&
                        (buffer.getShort(offset + 20).toInt() and 0xffff) == commentLength
                    ) {
                        recordOffset = offset
                        break
                    }
                }
            }
            if (recordOffset != -1) {
                (buffer as Buffer).position(recordOffset)
                val record = buffer.slice()
                // slice() returns a big-endian buffer regardless of the source order, so
                // little-endian must be set again before fields are read from the view.
                record.order(ByteOrder.LITTLE_ENDIAN)
                // Absolute offset of the record in the file: the buffer's start in the file plus
                // the record's offset in the buffer.
                val recordOffsetInFile: Long = bufferOffsetInFile + recordOffset
                return com.leon.channel.common.b(record, recordOffsetInFile)
            }
        }
        return null
    }

    @JvmStatic
    fun lenientFormat(template: String, vararg args: Any?): String {
        // Capacity guess of 16 characters per argument on top of the template, so typical messages
        // need no regrowth.
        val builder = StringBuilder(args.size * 16 + template.length)
        var argIndex = 0
        var templateStart = 0
        // Each %s takes the next argument in order; the loop stops when either the arguments or
        // the placeholders run out. A null argument is appended as "null".
        while (argIndex < args.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template.substring(templateStart, placeholderStart))
            builder.append(args[argIndex])
            templateStart = placeholderStart + 2
            argIndex++
        }
        builder.append(template.substring(templateStart))
        // Arguments without a placeholder are listed in brackets instead of being dropped:
        // template "a %s" with arguments 1, 2, 3 gives "a 1 [2, 3]". Extra placeholders stay as
        // literal text: "%s and %s" with just 1 gives "1 and %s".
        if (argIndex < args.size) {
            builder.append(" [")
            builder.append(args[argIndex])
            for (i in argIndex + 1 until args.size) {
                builder.append(", ")
                builder.append(args[i])
            }
            builder.append(']')
        }
        return builder.toString()
    }

    @JvmStatic
    fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
        // Lookup on a single element: it answers for its own key and returns null for any other
        // key.
        if (element.key == key) {
            return element
        }
        return null
    }

    @JvmStatic
    fun jvmErasureOfClassifier(classifier: KClassifier): KClass<*> {
        // A class is its own erasure; only type parameters need their bounds resolved, and any
        // other classifier kind throws.
        if (classifier is KClass<*>) {
            return classifier
        }
        if (classifier !is KTypeParameter) {
            throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $classifier")
        }
        // For a parameter whose only bound is an interface, such as T : Comparable<T>, the search
        // finds no class bound and falls back to the first bound, giving Comparable. A bound that
        // is itself a type parameter is resolved again through jvmErasureOfType. A parameter
        // without bounds erases to Any.
        val bounds = classifier.upperBounds
        // Prefer a bound that is a real class rather than an interface or annotation
        val bound = bounds.firstOrNull { upperBound ->
            val descriptor = (upperBound as sh.n1_2).a.n0().d() as? yh.f
            // A bound whose descriptor is not a yh.f is skipped by this search and can only be
            // chosen by the first-bound fallback.
            descriptor != null &&
                descriptor.kind != yh.g_2.INTERFACE &&
                descriptor.kind != yh.g_2.ANNOTATION_CLASS
        } ?: bounds.firstOrNull()
        if (bound != null) {
            return jvmErasureOfType(bound)
        }
        return Any::class
    }

    @JvmStatic
    fun jvmErasureOfType(type: KType): KClass<*> {
        // A type without a classifier cannot be erased and throws, so callers must not pass such
        // types.
        val classifier = type.classifier
            ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
        return jvmErasureOfClassifier(classifier)
    }

    @JvmStatic
    suspend fun runStoreTask(store: CacheStore, key: String): Any? {
        // The task runs on Dispatchers.IO while the caller suspends, and its result is returned as
        // is, so the store is never touched on the calling thread.
        return withContext(
            kotlinx.coroutines.Dispatchers.IO,
            CacheStoreTask(store, false, key, null) as suspend CoroutineScope.() -> Any?
        )
    }

    @JvmStatic
    fun propertySignature(
        proto: ri.g0,
        nameResolver: ti.f,
        typeTable: com.facebook.imagepipeline.cache.l,
        field: Boolean,
        syntheticMethod: Boolean,
        requireHasFieldFlag: Boolean
    ): pi.r_2? {
        // Without this signature entry on the proto there is nothing to build, and the method
        // returns null whatever the flags say.
        val signature = a.a_2.n(proto, ui.k.d) as ui.e?
        if (signature != null) {
            // When a field is requested the synthetic-method branch is not tried, even if no field
            // signature can be built; that case also ends in null.
            if (field) {
                val fieldSignature = vi.i_2.b(proto, nameResolver, typeTable, requireHasFieldFlag)
                if (fieldSignature != null) {
                    return com.google.common.util.concurrent.w_2.E(fieldSignature)
                }
            } else if (syntheticMethod && (signature.b_3 and 2) == 2) {
                val syntheticSignature = signature.d
                val name = nameResolver.getString(syntheticSignature.c)
                val desc = nameResolver.getString(syntheticSignature.d)
                return pi.r_2(name + desc)
            }
        }
        return null
    }

    @JvmStatic
    fun propertySignatureFromFlags(
        proto: ri.g0,
        nameResolver: ti.f,
        typeTable: com.facebook.imagepipeline.cache.l,
        flags: Int
    ): pi.r_2? {
        // Bit 8 clear requests the field signature; otherwise bit 0x10 clear allows the synthetic
        // method. flags 0 takes the field path, flags 8 takes the synthetic path, and flags 0x18
        // disables both, so the result is always null.
        return propertySignature(proto, nameResolver, typeTable, (flags and 8) == 0, (flags and 0x10) == 0, true)
    }

    @JvmStatic
    fun openUserDatabases(context: Context, userId: String) {
        // The chat database is reopened only when the user changed or none is open, so repeated
        // calls for the same user reuse the open instance.
        synchronized(ChatDatabaseProvider) {
            if (ChatDatabaseProvider.userId != userId || ChatDatabaseProvider.database == null) {
                ChatDatabaseProvider.close()
                // Both databases live in filesDir/SomoDatabase with one file per user: userId u1
                // gives somo_multichat_u1.db and somo_cards_u1.db.
                val dir = File(context.filesDir, "SomoDatabase")
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val path = File(dir, "somo_multichat_$userId.db").absolutePath
                val builder = Room.databaseBuilder(context.applicationContext, ChatDatabase::class.java, path)
                // The migrations chain versions 1 to 14. fallbackToDestructiveMigration makes Room
                // recreate the database, dropping its data, when a version has no migration path.
                ChatDatabaseProvider.database = builder.addMigrations(
                    ChatDatabase.MIGRATION_1_2, ChatDatabase.MIGRATION_2_3,
                    ChatDatabase.MIGRATION_3_4, ChatDatabase.MIGRATION_4_5, ChatDatabase.MIGRATION_5_6,
                    ChatDatabase.MIGRATION_6_7, ChatDatabase.MIGRATION_7_8, ChatDatabase.MIGRATION_8_9,
                    ChatDatabase.MIGRATION_9_10, ChatDatabase.MIGRATION_10_11, ChatDatabase.MIGRATION_11_12,
                    ChatDatabase.MIGRATION_12_13, ChatDatabase.MIGRATION_13_14
                ).fallbackToDestructiveMigration().build()
                // The user is stored only after the database is assigned, so a builder that throws
                // leaves the provider without a matching user and the next call retries.
                ChatDatabaseProvider.userId = userId
            }
        }
        // The card database is checked separately, after the chat lock is released, and is kept
        // when it is already open for this user.
        if (SomoCardDatabaseProvider.userId == userId && SomoCardDatabaseProvider.database != null) {
            return
        }
        // The old card database is closed and both fields are cleared before building, so a
        // failing build leaves no stale database for the wrong user.
        SomoCardDatabaseProvider.database?.close()
        SomoCardDatabaseProvider.database = null
        SomoCardDatabaseProvider.userId = null
        val dir = File(context.filesDir, "SomoDatabase")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val path = File(dir, "somo_cards_" + userId + ".db").absolutePath
        SomoCardDatabaseProvider.database = Room.databaseBuilder(
            context.applicationContext, SomoCardDatabase::class.java, path
        ).addMigrations(SomoCardMigrations.FIRST, SomoCardMigrations.SECOND, SomoCardMigrations.THIRD)
            .fallbackToDestructiveMigration().build()
        SomoCardDatabaseProvider.userId = userId
    }

    @JvmStatic
    fun loggedOutState(snapshot: WidgetContentSnapshot?, texts: WidgetTexts): WidgetUiState {
        val status = WidgetStatus.LOGGED_OUT
        // The background comes only from the first snapshot day and only when non-empty; a null
        // snapshot, no days or an empty URL all give null.
        val backgroundImageUrl = snapshot?.days?.firstOrNull()?.backgroundImageUrl?.takeIf { it.isNotEmpty() }
        return WidgetUiState(
            status = status,
            backgroundImageUrl = backgroundImageUrl,
            headline = texts.headline,
            body = texts.body,
            actionLabel = texts.actionLabel,
            action = WidgetAction.OPEN_LOGIN
        )
    }

    @JvmStatic
    fun jvmParameterType(function: yh.u_2, parameter: bi.w0): pi.l {
        // One special case: a function named "remove" with exactly one value parameter, whose
        // original's parameter maps to a pi.k of kind INT. If gi.f.a finds an overridden function
        // declared where vh.l.J.i() names, with a parameter mapped to java/lang/Object, the
        // parameter type is passed through a1_2.g(..., true) before mapping.
        if ((function as bi.p_2).name.b() == "remove" && function.x().size == 1 &&
            dj.e.i(function).d_5() !is ii.c_2 && !vh.g_2.z(function)
        ) {
            val singleParameterType = mh.a_2.L((function.a_8().x().single() as bi.x0).type)
            val primitiveType = singleParameterType as? pi.k
            if (primitiveType?.i == ej.c_2.INT) {
                val overridden = gi.f.a(function)
                if (overridden != null) {
                    val overriddenType = mh.a_2.L((overridden.a_8().x().single() as bi.x0).type)
                    if (zi.e.g(overridden.d_5()) == vh.l.J.i() && overriddenType is pi.j &&
                        overriddenType.i == "java/lang/Object"
                    ) {
                        return mh.a_2.L(a1_2.g((parameter as bi.x0).type, true))
                    }
                }
            }
        }
        // Functions with zero or several parameters, and those not declared in a yh.f, always use
        // the plain mapping of the parameter type.
        if (function.x().size != 1) {
            return mh.a_2.L((parameter as bi.x0).type)
        }
        val container = function.d_5() as? yh.f ?: return mh.a_2.L((parameter as bi.x0).type)
        val parameterClass = (function.x().single() as bi.x0).type.n0().d() as? yh.f
        // The a1_2.g mapping is also used when vh.g_2.t finds something for the container and the
        // single parameter's class gives the same dj.e.g value as the container.
        if (parameterClass == null || vh.g_2.t(container) == null ||
            dj.e.g(container) != dj.e.g(parameterClass)
        ) {
            return mh.a_2.L((parameter as bi.x0).type)
        }
        return mh.a_2.L(a1_2.g((parameter as bi.x0).type, true))
    }

    @JvmStatic
    fun buildWidgetContentSnapshot(
        previous: WidgetContentSnapshot?,
        request: WidgetContentRequest
    ): WidgetContentSnapshot {
        val content = request.content
        val today = request.today
        val todayDate = today.value
        val timeZone = request.timeZone
        val days = content.days
        val completedDays = content.completedDays
        // The first day must be the requested day. An empty list gives null here and fails the
        // same way, so later steps can rely on today being present.
        if (days.firstOrNull()?.targetDate != todayDate) {
            throw WidgetContentException(WidgetContentFailure.REQUESTED_DAY_MISMATCH, "first day != requested")
        }
        // Day i must fall exactly i days after today in the request's time zone, so gaps,
        // duplicates and reordering all throw NON_CONTINUOUS_DAYS.
        days.forEachIndexed { index, day ->
            val expected = today.plusDays(index, timeZone)?.value
            if (day.targetDate != expected) {
                throw WidgetContentException(
                    WidgetContentFailure.NON_CONTINUOUS_DAYS,
                    "day[" + index + "]=" + day.targetDate + ", expected=" + expected
                )
            }
        }
        // Completed days may reach back to the start of the month, or at least six days
        var completedStart: WidgetDate? = if (todayDate.length != 10) {
            null
        } else {
            // A ten-character today keeps its first eight characters and ends in "01", turning
            // YYYY-MM-DD into YYYY-MM-01; any other length has no window and fails below.
            WidgetDate(todayDate.substring(0, 8) + "01")
        }
        val weekAgo = today.plusDays(-6, timeZone)
        if (completedStart == null || weekAgo == null) {
            throw WidgetContentException(WidgetContentFailure.COMPLETED_DAY_OUT_OF_RANGE, "invalid completed window")
        }
        // The earlier of the two starts wins, using string order, which fits zero-padded dates. On
        // the 3rd of a month the 1st is later than six days back, so the window reaches into the
        // previous month; on the 20th the window starts on the 1st.
        if (completedStart.value > weekAgo.value) {
            completedStart = weekAgo
        }
        for (completed in completedDays) {
            val date = completed.targetDate
            // Completed days are checked against the range from the window start to today,
            // inclusive; future days throw as well.
            if (date < completedStart.value || date > todayDate) {
                throw WidgetContentException(
                    WidgetContentFailure.COMPLETED_DAY_OUT_OF_RANGE,
                    "completed=" + completed.targetDate + " out of [" + completedStart + ", " + today + "]"
                )
            }
        }
        // Days are kept for a seven-day range from today to today plus six.
        val retentionEnd = today.plusDays(6, timeZone)
            ?: throw WidgetContentException(WidgetContentFailure.NON_CONTINUOUS_DAYS, "invalid retention window")
        val retentionEndDate = retentionEnd.value
        val freshDays = days.associate { day ->
            day.targetDate to WidgetDaySnapshot(
                day.targetDate, content.revision, day.title, day.backgroundImageUrl, day.introQuote,
                day.reflectionLines, day.echoCaption, day.sequence
            )
        }
        // The previous snapshot is reused only for the same owner and time zone, when it was
        // generated at a positive time not after now and has not yet expired; otherwise only fresh
        // days are used.
        val reusable = if (previous != null) {
            val nowMillis = request.nowMillis
            if (previous.ownerUserId == request.ownerUserId && previous.timeZone == timeZone) {
                val generatedAtMillis = previous.generatedAtMillis
                if (generatedAtMillis in 1L..nowMillis && previous.expiresAtMillis > nowMillis) {
                    previous
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
        // Kept previous days go in first and fresh days for the same date then replace them, so
        // new content wins while cached later days survive.
        val merged = LinkedHashMap<String, WidgetDaySnapshot>()
        if (reusable != null) {
            val previousDays = reusable.days
            if (previousDays != null) {
                val kept = previousDays.filter { it.targetDate >= todayDate && it.targetDate <= retentionEndDate }
                for (day in kept) {
                    merged[day.targetDate] = day
                }
            }
        }
        for ((date, day) in freshDays) {
            if (date >= todayDate && date <= retentionEndDate) {
                merged[date] = day
            }
        }
        // At most seven days are shown, and each copy is given the current revision so every
        // visible day matches the snapshot's revision.
        val visibleDays = merged.values.sortedWith(com.facebook.cache.disk.f(1)).take(7)
            .map { it.copy(it.targetDate, content.revision) }
        // The snapshot stays valid through the last consecutive covered day
        var lastCovered = today
        var offset = 0
        // Walks forward from today while each next day is present. With today, +1 and +2 present
        // but +3 missing, lastCovered is +2 and the snapshot expires at the start of +3 in the
        // request's time zone. Today is always present, so at least one day is covered.
        while (offset < 7) {
            val date = today.plusDays(offset, timeZone)
            if (date == null || !merged.containsKey(date.value)) {
                break
            }
            offset++
            lastCovered = date
        }
        val expiresDate = lastCovered.plusDays(1, timeZone)
        // If the day after lastCovered or its parse cannot be computed, nothing is returned and
        // the method falls through to the exception at the end.
        if (expiresDate != null) {
            val zone = TimeZone.getTimeZone(timeZone)
            val expiresAt = DateStrings.parse(expiresDate.value, zone)?.time
            if (expiresAt != null) {
                val completedSnapshots = completedDays.sortedWith(com.facebook.cache.disk.f(2))
                    .map { WidgetCompletedDaySnapshot(it.targetDate, it.stoneImageUrl) }
                val ownerUserId = request.ownerUserId
                val revision = content.revision
                val enabled = content.enabled
                val nowMillis = request.nowMillis
                // The hash input is time zone, revision, the visible days' fields and the
                // completed days, split by | ; ~ : and #. Owner, enabled and times are not part of
                // it, so unchanged content keeps the same id across rebuilds.
                val builder = StringBuilder()
                builder.append(timeZone)
                builder.append('|')
                builder.append(revision)
                builder.append('|')
                for (day in visibleDays) {
                    builder.append(day.targetDate)
                    builder.append(';')
                    builder.append(day.title)
                    builder.append(';')
                    builder.append(day.backgroundImageUrl)
                    builder.append(';')
                    builder.append(day.introQuote)
                    builder.append(';')
                    builder.append(day.reflectionLines.joinToString("~"))
                    builder.append(';')
                    builder.append(day.echoCaption)
                    builder.append('#')
                }
                builder.append('|')
                for (completed in completedSnapshots) {
                    builder.append(completed.targetDate)
                    builder.append(':')
                    builder.append(completed.stoneImageUrl ?: "")
                    builder.append('#')
                }
                // Content id derived from the first six bytes of the SHA-256 of the content
                val digest = MessageDigest.getInstance("SHA-256").digest(builder.toString().toByteArray(Charsets.UTF_8))
                // Six bytes become twelve lowercase hex characters, since %02x prints a negative
                // byte as its unsigned two-digit value, giving "widget-" plus twelve characters.
                val widgetId = "widget-" + digest.take(6).joinToString("") { "%02x".format(it) }
                return WidgetContentSnapshot(
                    ownerUserId, timeZone, revision, enabled, visibleDays, completedSnapshots,
                    nowMillis, expiresAt, widgetId
                )
            }
        }
        throw WidgetContentException(WidgetContentFailure.NON_CONTINUOUS_DAYS, "invalid expiration")
    }

    @JvmStatic
    fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
        // The single element is removed only when its key matches; otherwise the element itself is
        // returned as the remaining context.
        return if (element.key == key) EmptyCoroutineContext else element
    }

    @JvmStatic
    fun resolveMessageStatus(message: ChatMessage, lastStatus: MessageStatus?): MessageStatus? {
        val status = message.status
        return when (message.type) {
            // An image message counts as done once it has a non-blank image URL or local path,
            // whatever its stored status.
            MessageType.IMAGE_GENERATION -> {
                val imageUrl = message.imageUrl
                if (imageUrl == null || imageUrl.isBlank()) {
                    val imagePath = message.imagePath
                    if (imagePath == null || imagePath.isBlank()) {
                        // Without an image, FAILED is kept, and a payload whose imagePending entry
                        // prints as "false" counts as done.
                        if (status == MessageStatus.FAILED) {
                            return MessageStatus.FAILED
                        }
                        val payload = OnboardingPayload.parseObject(message.payloadJson)
                        val imagePending = payload?.get("imagePending")?.toString()
                        if (imagePending == "false") {
                            return MessageStatus.COMPLETED
                        }
                        // REPLY_TIMEOUT is kept once either the current or the last known status
                        // has it, so a timed-out reply does not go back to waiting.
                        val timeout = MessageStatus.REPLY_TIMEOUT
                        return if (status != timeout && lastStatus != timeout) MessageStatus.WAITING_REPLY else timeout
                    }
                }
                MessageStatus.COMPLETED
            }
            // Component messages always resolve to COMPLETED; every other type returns null.
            MessageType.MINDFULNESS_COMPONENT, MessageType.WHITE_NOISE_COMPONENT -> MessageStatus.COMPLETED
            else -> null
        }
    }

    @JvmStatic
    fun saturatedCast(value: Long): Int {
        // Out-of-range values clamp instead of wrapping: 3000000000 gives Int.MAX_VALUE, where
        // toInt() would give a negative number.
        if (value > 2147483647L) {
            return Int.MAX_VALUE
        }
        if (value < -2147483648L) {
            return Int.MIN_VALUE
        }
        return value.toInt()
    }

    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun <R, T> startCancellable(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        try {
            // The coroutine is created without a dispatcher, then given the one from completion's
            // context, and started with a cancellable resume, so it can be cancelled before its
            // first step runs.
            block.createCoroutineUnintercepted(receiver, completion).intercepted()
                .resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            completion.resumeWith(Result.failure(e))
            throw e
        }
    }

    @JvmStatic
    fun throwIfFatal(t: Throwable) {
        // Only VirtualMachineError, ThreadDeath and LinkageError are rethrown; any other throwable
        // returns so the caller can handle it.
        if (t is VirtualMachineError) {
            throw t
        }
        if (t is ThreadDeath) {
            throw t
        }
        if (t is LinkageError) {
            throw t
        }
    }

    @JvmStatic
    fun throwOnFailure(value: Any?) {
        // A Failure value throws what it holds; any other value, including null, returns normally.
        if (value is kotlin.Result.Failure) {
            throw value.a
        }
    }

    @JvmStatic
    fun toIntArray(collection: Collection<*>): IntArray {
        // For n6.a_2 the result is a range copy through Arrays.copyOfRange, with no per-element
        // unboxing.
        if (collection is n6.a_2) {
            return Arrays.copyOfRange(collection.a, collection.b, collection.c)
        }
        val values = collection.toTypedArray()
        val length = values.size
        val result = IntArray(length)
        for (i in 0 until length) {
            // Each element is unboxed through Number.toInt, so a null element throws
            // NullPointerException, a non-number throws ClassCastException, and a Long such as 1L
            // shl 32 truncates to 0.
            result[i] = (values[i]!! as Number).toInt()
        }
        return result
    }

    @Composable
    @JvmStatic
    fun HistoryActivityNavHost(
        startRoute: String,
        navArgs: HistoryNavArgs,
        actions: HistoryActions,
        onFinish: () -> Unit
    ) {
        val navController = rememberNavController()
        val context = LocalContext.current
        // The start route is recomputed only when startRoute or navArgs change. "emotion_detail"
        // builds emotion_detail/<detailId>/<detailEntryId>, and any unknown route opens settings.
        val startDestination = remember(startRoute, navArgs) {
            when (startRoute) {
                "pure_save" -> com.facebook.imageutils.c_2.D(
                    navArgs.pureSaveText, navArgs.pureSaveMood, navArgs.pureSaveNote,
                    navArgs.pureSaveTags, navArgs.pureSaveOrigin
                )
                "emotion_detail" -> "emotion_detail/" + navArgs.detailId + "/" + navArgs.detailEntryId
                else -> "settings"
            }
        }
        // Pending launch data is handed over once and then cleared
        val pendingRequest = remember {
            // The pending request is taken and cleared in one lock, so only the first host to
            // compose receives it and a later host sees null.
            synchronized(PendingHistoryLaunch.lock) {
                val request = PendingHistoryLaunch.pendingRequest
                PendingHistoryLaunch.pendingRequest = null
                request
            }
        }
        val pendingLists = remember {
            // Items and extras are taken and cleared in the same lock, so they are always handed
            // over as a pair.
            synchronized(PendingHistoryLaunch.lock) {
                val items = PendingHistoryLaunch.pendingItems
                val extras = PendingHistoryLaunch.pendingExtras
                PendingHistoryLaunch.pendingItems = null
                PendingHistoryLaunch.pendingExtras = null
                Pair(items, extras)
            }
        }
        val pendingItems = pendingLists.first
        val pendingExtras = pendingLists.second
        // The graph is rebuilt whenever any of its inputs change.
        val graphBuilder = remember(
            navArgs, navController, onFinish, pendingRequest, actions, pendingItems, pendingExtras, context
        ) {
            HistoryNavGraph(
                navArgs, navController, onFinish, pendingRequest, actions, pendingItems, pendingExtras, context, 0
            )
        }
        NavHost(navController, startDestination, builder = graphBuilder)
    }

    @JvmStatic
    fun throwNotJsonEncoder(encoder: Encoder) {
        // Always throws; the message names the encoder's runtime class.
        throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " +
                encoder::class
        )
    }

    @JvmStatic
    fun autoDisposable(provider: com.uber.autodispose.ScopeProvider?): com.facebook.imagepipeline.cache.l {
        // A null provider fails at once with a message, before any wrapper is created.
        if (provider == null) {
            throw NullPointerException("provider == null")
        }
        val deferred = com.airbnb.lottie.n_2(provider, 1)
        val completable = gg.a_2(deferred, 0)
        return com.facebook.imagepipeline.cache.l(completable, 6)
    }

    @JvmStatic
    fun badPositionIndex(index: Int, size: Int, desc: String): String {
        // A negative index gets its message even when size is negative; only a non-negative index
        // with a negative size throws IllegalArgumentException. Index -1 with desc "index" gives
        // "index (-1) must not be negative"; index 5 with size 3 gives "index (5) must not be
        // greater than size (3)".
        if (index < 0) {
            return com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", desc, index)
        }
        if (size < 0) {
            throw IllegalArgumentException(StringBuilder(26).append("negative size: ").append(size).toString())
        }
        return com.google.common.base.Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
    }

    @JvmStatic
    fun finishSetBuilder(builder: yg.i_2): yg.i_2 {
        // builder.a.b() runs on every call, before the size check.
        builder.a.b()
        // An empty builder is not returned; the shared yg.i_2.b is returned in its place.
        if (builder.size > 0) {
            return builder
        }
        return yg.i_2.b
    }

    @JvmStatic
    fun isAutoStartEligible(item: ChatMessageItem, sessionId: String): Boolean {
        val message = item.message
        // A blank session id never matches. The message must belong to that session, have
        // non-blank content, be neither hidden nor consumed, be COMPLETED, and its component must
        // allow auto-start.
        if (!sessionId.isBlank() && message.sessionId == sessionId) {
            val content = message.content
            if (content != null && !content.isBlank() && !message.isHidden && !message.isConsumed &&
                message.status == MessageStatus.COMPLETED && item.component.isAutoStartEligible
            ) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun checkArgumentFormatted(value: Long, errorMessageTemplate: String, expression: Boolean) {
        // The template is formatted only on failure, so passing checks do no string work.
        if (!expression) {
            throw IllegalArgumentException(com.google.common.base.Strings.lenientFormat(errorMessageTemplate, value))
        }
    }

    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkArgumentWithMessage(expression: Boolean, errorMessage: String) {
        if (!expression) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    @JvmStatic
    fun requireArgument(errorMessage: String, expression: Boolean) {
        // Same check as checkArgumentWithMessage, with the message passed first.
        if (!expression) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    @JvmStatic
    fun verifyArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        // Valid element indexes are 0 until size. Index 3 with size 3 gives "index (3) must be
        // less than size (3)"; a non-negative index with a negative size throws
        // IllegalArgumentException instead.
        if (index >= 0 && index < size) {
            return
        }
        val message: String
        if (index >= 0) {
            if (size < 0) {
                val sizeMessage = StringBuilder(26).append("negative size: ").append(size).toString()
                throw IllegalArgumentException(sizeMessage)
            }
            message = com.google.common.base.Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            message = com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", "index", index)
        }
        throw IndexOutOfBoundsException(message)
    }

    @JvmStatic
    fun checkNotNull(reference: Any?, errorMessage: String) {
        if (reference == null) {
            throw NullPointerException(errorMessage)
        }
    }

    @JvmStatic
    fun checkNotNullValueOf(reference: Any?, errorMessage: String?) {
        if (reference == null) {
            // A null message becomes the text "null" rather than an exception with no message.
            throw NullPointerException(errorMessage.toString())
        }
    }

    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        // Unlike checkElementIndex, index equal to size is accepted, since it names the position
        // after the last element.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
        }
    }

    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        // The message names the first bad value: start outside 0..size, then end outside 0..size,
        // else end before start. Start 2, end 1, size 5 gives "end index (1) must not be less than
        // start index (2)".
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if (start >= 0 && start <= size) {
                    if (end >= 0 && end <= size) {
                        com.google.common.base.Strings.lenientFormat(
                            "end index (%s) must not be less than start index (%s)", end, start
                        )
                    } else {
                        badPositionIndex(end, size, "end index")
                    }
                } else {
                    badPositionIndex(start, size, "start index")
                }
            )
        }
    }

    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) {
            throw IllegalStateException()
        }
    }

    @JvmStatic
    fun checkStateWithMessage(expression: Boolean, errorMessage: String) {
        if (!expression) {
            throw IllegalStateException(errorMessage)
        }
    }

    @JvmStatic
    fun checkedCast(value: Long): Int {
        val result = value.toInt()
        // The round trip catches truncation: 2147483648 becomes -2147483648 as an Int, which
        // differs, so it throws "Out of range: 2147483648".
        checkArgumentFormatted(value, "Out of range: %s", result.toLong() == value)
        return result
    }

    @JvmStatic
    fun clampToMaxCapacity(value: Int, min: Int): Int {
        // The upper bound is 1073741823, so a min above it cannot be met and throws.
        if (min > 1073741823) {
            throw IllegalArgumentException(
                com.google.common.base.Strings.lenientFormat(
                    "min (%s) must be less than or equal to max (%s)", min, 1073741823
                )
            )
        }
        // value 5 with min 16 gives 16; Int.MAX_VALUE gives 1073741823.
        return Math.min(Math.max(value, min), 1073741823)
    }

    @JvmStatic
    fun copy(from: InputStream, to: OutputStream): Long {
        val buffer = ByteArray(8192)
        var total = 0L
        var read = from.read(buffer)
        // Copies in 8192-byte chunks until read returns -1; a zero-byte read simply loops again.
        // Neither stream is closed or flushed, and the byte count is returned.
        while (read >= 0) {
            to.write(buffer, 0, read)
            total += read.toLong()
            read = from.read(buffer)
        }
        return total
    }

    @JvmStatic
    fun createKotlinClass(klass: Class<*>): di.b? {
        // The visitor is reset field by field before the scan, so no values carry over into this
        // class's header.
        val visitor = qi.f()
        visitor.a = null
        visitor.b_3 = null
        visitor.c = 0
        visitor.d = null
        visitor.e = null
        visitor.f = null
        visitor.g = null
        visitor.h = null
        for (annotation in klass.declaredAnnotations) {
            val annotationClass = annotation.annotationClass.java
            val classId = ei.d_2.a(annotationClass)
            val fqName = classId.b()
            // Annotations matching gi.y_2.a or gi.y_2.o always get a visitor. Any other annotation
            // gets one only while qi.f.i is false, no kind is set yet, and qi.f.j has an entry for
            // it, so the first such annotation fixes visitor.g.
            val argumentVisitor: pi.n_2? = if (fqName == gi.y_2.a) {
                l3.c_2(visitor, 26)
            } else if (fqName == gi.y_2.o) {
                l3.d_2(visitor, 20)
            } else if (!qi.f.i && visitor.g == null) {
                val kind = qi.f.j.get(classId) as qi.b?
                if (kind != null) {
                    visitor.g = kind
                    com.facebook.imagepipeline.cache.l(visitor, 20)
                } else {
                    null
                }
            } else {
                null
            }
            if (argumentVisitor != null) {
                android.support.v4.media.b.G(argumentVisitor, annotation, annotationClass)
            }
        }
        val currentVersion = vi.f.g
        val header: qi.c_2? = run {
            val versionArray = visitor.a
            // Without a kind or a version array no header is built and the method returns null.
            if (visitor.g == null || versionArray == null) {
                return@run null
            }
            val version = vi.f(versionArray, (visitor.c and 8) != 0)
            // For a version that fails the check against vi.f.g, visitor.d moves to visitor.f and
            // is cleared. For a version that passes, CLASS, FILE_FACADE and MULTIFILE_CLASS_PART
            // headers without visitor.d give null.
            if (!version.b(currentVersion)) {
                visitor.f = visitor.d
                visitor.d = null
            } else {
                val kind = visitor.g
                if ((kind == qi.b.CLASS || kind == qi.b.FILE_FACADE || kind == qi.b.MULTIFILE_CLASS_PART) &&
                    visitor.d == null
                ) {
                    return@run null
                }
            }
            val strings = visitor.h
            if (strings != null) {
                vi.a_2.a(strings)
            }
            qi.c_2(visitor.g, version, visitor.d, visitor.f, visitor.e, visitor.b_3, visitor.c)
        }
        if (header == null) {
            return null
        }
        return di.b(klass, header)
    }

    @JvmStatic
    fun createFailure(exception: Throwable): kotlin.Result.Failure {
        return kotlin.Result.Failure(exception)
    }

    @JvmStatic
    fun hasBoxingMismatch(superDescriptor: yh.b, subDescriptor: yh.b): Boolean {
        // Only a sub-descriptor of type ii.f overriding a yh.u_2 is checked; any other pair
        // returns false.
        if (subDescriptor is ii.f && superDescriptor is yh.u_2) {
            subDescriptor.x().size
            superDescriptor.x().size
            // Parameters pair by position, and zip stops at the shorter list. A mismatch is one
            // side mapping to pi.k while the other does not.
            for ((subParameter, superParameter) in subDescriptor.w0_3().x().zip(superDescriptor.a_8().x())) {
                if ((jvmParameterType(subDescriptor as yh.u_2, subParameter as bi.w0) is pi.k) !=
                    (jvmParameterType(superDescriptor, superParameter as bi.w0) is pi.k)
                ) {
                    return true
                }
            }
        }
        return false
    }

    @Synchronized
    @JvmStatic
    fun loadWebpLibrary() {
        // @Synchronized locks the c_2 object, so concurrent callers load the library once, and the
        // flag is set only after loadLibrary returns without throwing.
        if (!nativeLibLoaded) {
            NativeLoader.loadLibrary("static-webp")
            nativeLibLoaded = true
        }
    }
}
