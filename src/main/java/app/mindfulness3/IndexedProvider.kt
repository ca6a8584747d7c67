/*
 * Maps an integer index to a fresh result on every invoke. Indices 0 to 2 send one fixed analytics
 * event and return Unit. The other indices build and return a new value: a Handler on a newly
 * started background thread or on the main looper, an HTTP client, a random UUID string, a flag,
 * or a clock reading. Nothing is cached, and callers must cast the Any result to the type their
 * index produces.
 */
package app.mindfulness3

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock

import com.soltarex.somo.basework.common.track.uba.UbaTracker

import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

internal class IndexedProvider(
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                UbaTracker.trackImpression(
                    124825,
                    "review_page",
                    "main_review_delete_dialog"
                )
                Unit
            }
            1 -> {
                UbaTracker.trackClick(
                    115482,
                    "chat_page",
                    "main_postcard_play_live_btn"
                )
                Unit
            }
            2 -> {
                UbaTracker.trackClick(
                    115483,
                    "chat_page",
                    "main_postcard_long_press_play"
                )
                Unit
            }
            // The thread is started before its looper is read, so getLooper has a live thread to
            // wait on. Each invoke with index 3 starts another thread.
            3 -> Handler(HandlerThread("SomoMindfulnessBgm").apply(HandlerThread::start).looper)
            // The no-op callback MindfulnessBgmShared hands to its own suspend/stop; only that
            // object builds index 4, so it is initialized already.
            4 -> Unit
            5 -> Handler(Looper.getMainLooper())
            // Connect attempts give up after 20 seconds and reads after 60 seconds. Failed
            // connections are retried.
            6 -> OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
            7 -> UUID.randomUUID().toString()
            8 -> Handler(Looper.getMainLooper())
            9 -> true
            10 -> UUID.randomUUID().toString()
            // Index 11 reads the monotonic clock, which includes deep sleep. Any other unlisted
            // index, including negative ones, falls to the else branch and gets wall-clock
            // milliseconds instead.
            11 -> SystemClock.elapsedRealtime()
            else -> System.currentTimeMillis()
        }
    }
}
