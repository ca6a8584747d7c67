/*
 * Android helpers that pack key/value pairs into a Bundle or Intent extras by runtime type, build
 * Intents for a class, iterate SparseArrays, lists and view children without iterators, and run a
 * block on the main thread. The Bundle and Intent builders test types in a fixed order, so that
 * order decides which put method wins when a value matches several types. Unsupported types throw
 * a plain Exception.
 */
@file:JvmName("CommonExtensionKt")

package com.lorvodex.utils.ext

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import java.io.Serializable
import java.util.ConcurrentModificationException
import kotlin.Pair as Pair2

/**
 * Create a new [Bundle] from the specified set of [params].
 * Values are converted to their [Bundle]-equivalent forms.
 * Supported value types are: [Boolean], [Byte], [Char], [Short],
 * [Int], [Long], [Float], [Double], [String], [CharSequence], [Parcelable], [Serializable],
 * [Boolean]-array, [Byte]-array, [Char]-array, [Short]-array, [Int]-array,
 * [Long]-array, [Float]-array, [Double]-array, [Array]<[String]>,
 * [Array]<[CharSequence]>, [Array]<[android.os.Parcelable]>.
 * If other type of the value is passed, [Exception] will be thrown.
 */
@Suppress("UNCHECKED_CAST")
fun bundleOf(vararg params: Pair2<String, Any?>): Bundle {
    // Pairs are applied in order, so a repeated key keeps its last value.
    val result = Bundle()
    for (param in params) {
        val key = param.first
        val value = param.second
        // Order matters here: String is tested before CharSequence, and Parcelable before
        // Serializable, so an object that implements both is stored with putParcelable.
        when (value) {
            // The key is still added, holding a null value.
            null -> result.putSerializable(key, null) // Any nullable type will suffice.

            // Scalars
            is Boolean -> result.putBoolean(key, value)
            is Byte -> result.putByte(key, value)
            is Char -> result.putChar(key, value)
            is Short -> result.putShort(key, value)
            is Int -> result.putInt(key, value)
            is Long -> result.putLong(key, value)
            is Float -> result.putFloat(key, value)
            is Double -> result.putDouble(key, value)

            // References
            is String -> result.putString(key, value)
            is CharSequence -> result.putCharSequence(key, value)
            is Parcelable -> result.putParcelable(key, value)
            is Serializable -> result.putSerializable(key, value)

            // Scalar arrays
            is BooleanArray -> result.putBooleanArray(key, value)
            is ByteArray -> result.putByteArray(key, value)
            is CharArray -> result.putCharArray(key, value)
            is DoubleArray -> result.putDoubleArray(key, value)
            is FloatArray -> result.putFloatArray(key, value)
            is IntArray -> result.putIntArray(key, value)
            is LongArray -> result.putLongArray(key, value)

            // Reference arrays
            is Array<*> -> {
                // Decided by the array's component class, tested as Parcelable, then CharSequence,
                // then String, so a String array matches the CharSequence test first.
                when {
                    value.isArrayOf<Parcelable>() -> {
                        result.putParcelableArray(key, value as Array<out Parcelable>)
                    }
                    value.isArrayOf<CharSequence>() -> {
                        result.putCharSequenceArray(key, value as Array<out CharSequence>)
                    }
                    value.isArrayOf<String>() -> {
                        result.putStringArray(key, value as Array<out String>)
                    }
                    else -> throw Exception("Unsupported bundle component (${value.javaClass})")
                }
            }
            is ShortArray -> result.putShortArray(key, value)

            // allow external Bundle extension
            is Bundle -> result.putBundle(key, value)
            else -> throw Exception("Unsupported bundle component (${value.javaClass})")
        }
    }

    return result
}
///////////////////////////////////////////////////////////////////////////
// SparseArrayExt
///////////////////////////////////////////////////////////////////////////
inline fun <E> SparseArray<E>.forEach(action: (Int, E) -> Unit) {
    // The size is captured once. Any insert or removal during action changes size() and throws
    // ConcurrentModificationException on the next step. Replacing the value at an existing key
    // does not change the size and is not detected.
    val size = size()
    for (i in 0 until size) {
        if (size != size()) throw ConcurrentModificationException()
        action(keyAt(i), valueAt(i))
    }
}

fun View.childrenSequence(): Sequence<View> {
    return ViewChildrenSequence(this)
}

/**
 * Extras are filled only when params is non-empty; otherwise the Intent only names the target
 * class.
 */
fun <T> Context.createIntent(clazz: Class<out T>, params: Array<out Pair2<String, Any?>>): Intent {
    val intent = Intent(this, clazz)
    if (params.isNotEmpty()) fillIntentArguments(intent, params)
    return intent
}

/**
 * Same type-based dispatch as bundleOf. A value that matches none of the earlier branches but is
 * Serializable, such as a Byte, goes through the Serializable overload.
 */
private fun fillIntentArguments(intent: Intent, params: Array<out Pair2<String, Any?>>) {
    params.forEach {
        val value = it.second
        when (value) {
            // The cast picks the Serializable overload of putExtra for the null value.
            null -> intent.putExtra(it.first, null as Serializable?)
            is Int -> intent.putExtra(it.first, value)
            is Long -> intent.putExtra(it.first, value)
            is CharSequence -> intent.putExtra(it.first, value)
            is String -> intent.putExtra(it.first, value)
            is Float -> intent.putExtra(it.first, value)
            is Double -> intent.putExtra(it.first, value)
            is Char -> intent.putExtra(it.first, value)
            is Short -> intent.putExtra(it.first, value)
            is Boolean -> intent.putExtra(it.first, value)
            is Serializable -> intent.putExtra(it.first, value)
            is Bundle -> intent.putExtra(it.first, value)
            is Parcelable -> intent.putExtra(it.first, value)
            is Array<*> -> when {
                value.isArrayOf<CharSequence>() -> intent.putExtra(it.first, value)
                value.isArrayOf<String>() -> intent.putExtra(it.first, value)
                value.isArrayOf<Parcelable>() -> intent.putExtra(it.first, value)
                else -> throw Exception("Intent extra ${it.first} has wrong type ${value.javaClass.name}")
            }
            is IntArray -> intent.putExtra(it.first, value)
            is LongArray -> intent.putExtra(it.first, value)
            is FloatArray -> intent.putExtra(it.first, value)
            is DoubleArray -> intent.putExtra(it.first, value)
            is CharArray -> intent.putExtra(it.first, value)
            is ShortArray -> intent.putExtra(it.first, value)
            is BooleanArray -> intent.putExtra(it.first, value)
            else -> throw Exception("Intent extra ${it.first} has wrong type ${value.javaClass.name}")
        }
    }
}

/**
 * childCount is read once when the range is built, so the action must not add or remove children.
 */
fun ViewGroup.forEachChild(action: (View) -> Unit) {
    for (i in 0 until childCount) {
        action(getChildAt(i))
    }
}

// Doesn't create iterator, uses size and get operator. Use when removal is possible.
fun <T> List<T>.forEachReversedByIndex(f: (T) -> Unit) {
    // For example, size 3 visits indices 2, 1, 0, while an empty list runs no iterations because
    // the range 0 downTo -1 is empty.
    for (i in size - 1 downTo 0) {
        f(get(i))
    }
}

// This is a lightweight version of a `withIndex()` call.
// This function does not allocate the iterator or entities in the iterator you wouldn't
// get for a traditional `with index` call, in order to avoid allocations when chains are used.
@Suppress("NOTHING_TO_INLINE")
inline fun <T> List<T>.forEachReversedWithIndex(f: (Int, T) -> Unit) {
    // Passes each index with its element from last to first, e.g. (2, c), (1, b), (0, a) for [a,
    // b, c].
    for (i in size - 1 downTo 0) {
        f(i, get(i))
    }
}

val Context.displayMetrics: DisplayMetrics get() = resources.displayMetrics

/**
 * Returns the receiver itself when it has non-whitespace content. defaultValue runs only for null,
 * empty or whitespace-only input.
 */
inline fun <T : R, R : CharSequence> T?.ifNullOrBlank(defaultValue: () -> R): R {
    return if (this.isNullOrBlank()) defaultValue() else this
}

/**
 * T is reified so its Class can be passed on; the vararg arrives as an Array, which is the form
 * createIntent takes.
 */
inline fun <reified T : Any> Context.intentFor(vararg params: Pair2<String, Any?>): Intent =
    createIntent(T::class.java, params)

fun Context.runOnUiThread(f: Context.() -> Unit) {
    // On the main thread the block runs synchronously before this returns. On any other thread it
    // is queued and runs later, so callers cannot rely on its effects right after the call.
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        f()
    }
    else {
        // Each call creates a new Handler bound to the main looper.
        Handler(Looper.getMainLooper()).post { f() }
    }
}

/**
 * addFlags adds this flag to the existing ones rather than replacing them, and returns the same
 * Intent so calls can chain.
 */
inline fun Intent.newTask(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
