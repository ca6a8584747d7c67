/*
 * An unchecked exception type that carries only a message.
 */
package com.lorvodex.thread_lib.model

class ThreadLibException(message: String) : RuntimeException(message)
