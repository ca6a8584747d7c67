/*
 * The tests share one SessionManager, built in setUp and signed in or cleared per test, and it
 * backs the FocusedDaysStore given to FocusSyncUseCase. FakeSource stands in for the message
 * source: it lists in-memory payloads and records every write. The use case gets the runBlocking
 * scope and a delta, and returns how many payloads it rewrote. The assertions then read the
 * counts, the written ids and the stored JSON.
 */
package focussync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics.FocusedDaysStore
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The focused-days sync rewrites focusedDays in the signed-in user's mindfulness
 * component payloads by the delta, leaves payloads without the field alone, and does nothing
 * for a signed-out user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FocusSyncUseCaseTest {

    /**
     * Rows are keyed by conversation id, and a null payload (m3) is still listed, so the use case
     * must also skip a message with no payload.
     */
    private class FakeSource(val rows: MutableMap<String, String?>) : MindfulnessSource2 {
        val writes = mutableListOf<Pair<String, String>>()
        override suspend fun loadMindfulnessMessages(accountId: String) =
            rows.map { (id, payload) -> MessageSummary(id, payload) }

        override suspend fun syncMindfulnessMessage(
            accountId: String, conversationId: String, updatedPayload: String, persistState: Boolean,
        ) {
            // Writes keep their order, and the row is replaced so that the assertions read the
            // rewritten payload.
            writes += conversationId to updatedPayload
            rows[conversationId] = updatedPayload
        }
    }

    private lateinit var session: SessionManager

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        XYUtilsCenter.init(app)
        XhsKV.initialize(app, false)
        // The guide store is only touched for a newly registered user; these tests log in an existing one.
        session = SessionManager(app, Lazy<NotificationGuideStore> { error("not used here") })
    }

    @Test
    fun addsDeltaToEveryPayloadWithFocusedDays() = runBlocking {
        // Stores user u1 with a token, so the sync sees a signed-in account.
        session.storeAuthInfo("token-1", "u1", "n")
        val source = FakeSource(mutableMapOf("m1" to """{"focusedDays":3,"title":"t"}""", "m2" to """{"title":"x"}""", "m3" to null))
        // Worked case with delta 2. m1 goes from focusedDays 3 to 5. m2 has no focusedDays field,
        // and m3 has no payload, so neither is written, and the result is 1.
        val updated = FocusSyncUseCase(source, FocusedDaysStore(session)).addFocusedSessionDays(this, 2)

        assertEquals(1, updated)
        assertEquals(listOf("m1"), source.writes.map { it.first })
        assertEquals(5, JSONObject(source.rows["m1"]!!).getInt("focusedDays"))
        // Fields other than focusedDays must survive the rewrite.
        assertEquals("t", JSONObject(source.rows["m1"]!!).getString("title"))
    }

    @Test
    fun signedOutUserChangesNothing() = runBlocking {
        // Clearing the session signs the user out, so the same payload stays unwritten and the
        // result is 0.
        session.clear()
        val source = FakeSource(mutableMapOf("m1" to """{"focusedDays":3}"""))
        assertEquals(0, FocusSyncUseCase(source, FocusedDaysStore(session)).addFocusedSessionDays(this, 2))
        assertEquals(0, source.writes.size)
    }
}
