/*
 * Holds process-wide observer registries and pushes experiment results to them. Global callbacks
 * receive a fetch type on success, or the Throwable on failure. Per-experiment observers are keyed
 * by ExpKey; each receives the current value from Exp.allValue, converted to the class recorded in
 * its key.
 */
package com.lorvodex.abtest.impl

import com.lorvodex.abtest.Exp
import com.lorvodex.abtest.util.ParseUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/** 保存回调的集合 ,线程安全**/
val callbackObservables = CopyOnWriteArrayList<ExpObservable<Int>>()

/** key=>实验的名字，value为Observable列表  ,线程安全**/
val expObservables = ConcurrentHashMap<ExpKey, CopyOnWriteArrayList<ExpObservable<Any>>>()

private fun notifyGlobalObservers(type: Int) {
    ArrayList(callbackObservables).forEach { observer ->
        observer.onNext(type)
    }
}

/**
 * 更新实验值的监听结果
 */
fun notifyItemObservers() {

    //all实验
    val allExp = Exp.allValue

    // Each list is copied first, so observers registered during this pass wait for the next one. A
    // key missing from allExp yields an empty string, which becomes false, 0 or an empty string
    // for Boolean, Int or String.
    val expObservablesCopy = expObservables.mapValues { ArrayList(it.value) }

    expObservablesCopy.forEach { (expKey, observables) ->

        observables.forEach { observer ->
            val expValue = allExp[expKey.key] ?: ""
            notify(expValue, expKey.clazz, observer)
        }
    }
}

/**
 * success
 */
fun notifyWhenFetchSuccess(type: Int) {
    notifyGlobalObservers(type)
    notifyItemObservers()
}

/**
 * error
 * 暂定只通知全局，不通知单个实验
 */
fun notifyWhenFetchFailed(type: Int, e: Throwable) {
    ArrayList(callbackObservables).forEach { observer ->
        // callback
        observer.onError(e)
    }
}

private fun notify(expValue: String, clazz: KClass<*>, observer: ExpObservable<Any>) {
    try {
        // Only "1", "TRUE" and "true" map to true, so "True" gives false, and a non-numeric Int
        // value gives 0. Any other class, and any exception thrown by onNext itself, goes to that
        // observer's onError.
        when (clazz) {
            Boolean::class -> {
                observer.onNext(
                        when (expValue) {
                            "1", "TRUE", "true" -> true
                            else -> false
                        })
            }
            Int::class -> {
                observer.onNext(expValue.toIntOrNull() ?: 0)
            }
            Long::class -> {
                observer.onNext(ParseUtil.safeParseLong(expValue))
            }
            String::class -> {
                observer.onNext(expValue)
            }
            else -> {
                throw IllegalArgumentException("Illegal type . Because only support [Boolean Int,String]")
            }
        }
    } catch (throwable: Throwable) {
        observer.onError(throwable)
    }
}
