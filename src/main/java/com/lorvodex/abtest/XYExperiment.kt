/*
 * Entry points for reading experiments. experiments and experimentsLocal return a new
 * implementation on every call, and when AB is not yet initialized they only log a warning and
 * still return it. The reified extensions turn a type argument into its Java class and forward to
 * the XYExperimentProtocol methods.
 */
package com.lorvodex.abtest

import android.util.Log
import com.lorvodex.abtest.impl.XYExperimentImpl
import com.lorvodex.abtest.localabtest.LocalExp
import com.lorvodex.abtest.localabtest.LocalExpImpl
import io.reactivex.Observable
import com.lorvodex.abtest.ValueClass
import com.lorvodex.utils.annotation.ExperimentKeep

private inline fun <reified T> XYExperiment.create(key: String): Observable<T> = create(key, ValueClass(T::class.java))

/**
 * 拉取实验配置
 */
fun experiments(): XYExperiment {
    if (!AB.isInitialized) {
        Log.e("AB", "WARNING!! has not initialized")
    }
    return XYExperimentImpl()
}

/**
 * 获取客户端实验配置
 */
fun experimentsLocal(): LocalExp {
    if (!AB.isInitialized) {
        Log.e("AB", "WARNING!! has not initialized")
    }
    return LocalExpImpl()
}

/**
 * Created once, when these top-level values are first touched; if that happens before
 * AB.initialize, the warning is logged.
 */
val Exp: XYExperiment = experiments()
val ExpLocal: LocalExp = experimentsLocal()

@ExperimentKeep
private inline fun <reified T> XYExperiment.getValue(key: String): T = getValue(key, ValueClass(T::class.java))

@ExperimentKeep
private inline fun <reified T> XYExperiment.getValueJustOnce(key: String): T = this.getValueJustOnce(key, ValueClass(T::class.java))

/**
 * T::class.java drops generic arguments, so a List<String> default passes java.util.List as the
 * type.
 */
inline fun <reified T> XYExperiment.getValue(key: String, defaultValue: T): T = this.getValue(key, T::class.java, defaultValue)

inline fun <reified T> XYExperiment.getValueJustOnce(key: String, defaultValue: T): T = this.getValueJustOnce(key, T::class.java, defaultValue)
