/*
 * Exception for deletion protocol errors; handlers of IllegalArgumentException also catch it.
 */
package com.soltarex.somo.feature.chat.domain.deletion

class BubbleDeletionProtocolException(message: String) : IllegalArgumentException(message)
