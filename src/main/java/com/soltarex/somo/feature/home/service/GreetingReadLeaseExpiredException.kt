/*
 * Cancellation raised when a greeting request's owner changes, so coroutine code treats it as
 * cancellation rather than failure.
 */
package com.soltarex.somo.feature.home.service

import java.util.concurrent.CancellationException

class GreetingReadLeaseExpiredException :
    CancellationException("Greeting request owner changed")
