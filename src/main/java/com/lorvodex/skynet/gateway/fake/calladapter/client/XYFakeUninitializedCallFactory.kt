/*
 * Stands in for a real call factory before the network library is set up. Each call it makes
 * records only whether it was executed or cancelled. Both execute and enqueue fail at once with
 * XYUninitializedException, and enqueue calls onFailure on the calling thread.
 */
package com.lorvodex.skynet.gateway.fake.calladapter.client

import com.lorvodex.skynet.client.XYCall
import com.lorvodex.skynet.gateway.error.XYUninitializedException
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okio.Timeout

/**
 * The call factory of the fake gateway: every call fails with XYUninitializedException, since no
 * real client exists yet.
 */
class XYFakeUninitializedCallFactory : XYCall.XYFactory {
    override fun newCall(request: Request): Call = FakeCall(request)

    private class FakeCall(private val request: Request) : Call {
        // Volatile so that isExecuted and isCanceled see writes made on other threads; neither
        // flag is ever reset.
        @Volatile
        private var executed = false

        @Volatile
        private var canceled = false

        override fun request(): Request = request

        override fun execute(): Response {
            executed = true
            throw XYUninitializedException()
        }

        override fun enqueue(responseCallback: Callback) {
            executed = true
            responseCallback.onFailure(this, XYUninitializedException() as IOException)
        }

        override fun cancel() {
            canceled = true
        }

        override fun isExecuted(): Boolean = executed

        override fun isCanceled(): Boolean = canceled

        override fun timeout(): Timeout = Timeout.NONE

        // A clone starts with both flags false, so it can be executed again and fails the same
        // way.
        override fun clone(): Call = FakeCall(request)
    }
}
