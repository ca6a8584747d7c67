/*
 * As a CancellationException subclass, coroutines treat it as cancellation rather than failure.
 */
package com.soltarex.somo.feature.chat.repository

import java.util.concurrent.CancellationException

internal class RequestOwnerExpired : CancellationException("Message request owner changed")
