package com.lorvodex.thread_lib.data_structure

import java.util.concurrent.ConcurrentHashMap

/**
 * A thread-safe set over ConcurrentHashMap's key set.
 */
class ConcurrentHashSet<E> : MutableSet<E> by ConcurrentHashMap.newKeySet<E>()
