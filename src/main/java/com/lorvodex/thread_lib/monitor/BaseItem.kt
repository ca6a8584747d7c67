package com.lorvodex.thread_lib.monitor

/**
 * A monitored record that is identified by a key.
 */
abstract class BaseItem<T> {
    abstract fun getKey(): String
}
