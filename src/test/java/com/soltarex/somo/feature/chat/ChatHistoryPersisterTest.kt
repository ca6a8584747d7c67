/*
 * Checks that ChatHistoryPersister writes an onboarding history only for the session on record. It
 * uses an in-memory Room ChatDatabase wired through MessageCaches to the app's SessionManager,
 * which holds user 1001 with token-a. A persist with token-b returns false and leaves no row. A
 * persist with token-a returns true and stores the row with its reply and the completed state.
 */
package com.soltarex.somo.feature.chat

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.chat.model.SendStatus
import app.chat.onboarding.ChatHistoryPersister
import app.chat.onboarding.ReplyStateTracker
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.data.local.db.ChatDatabase
import com.soltarex.somo.feature.chat.onboarding.MessageCaches
import com.soltarex.somo.feature.chat.onboarding.OnboardingWelcomeRegistrationStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Onboarding dialogue: the onboarding history handed over at login is stored through
 * MessageCaches for the signed-in account only; another account's token stores nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ChatHistoryPersisterTest {

    @Test
    fun storesHistoryOfCurrentSessionOnly() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<App>()
        val component = (context as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        // The in-memory database lives only for this test. Main-thread queries are allowed because
        // runBlocking runs the DAO calls on the test thread.
        val db = Room.inMemoryDatabaseBuilder(context, ChatDatabase::class.java).allowMainThreadQueries().build()
        val session = component.sessionManagerProvider.get() as SessionManager
        session.storeAuthInfo("token-a", "1001", "小林")
        val caches = MessageCaches(db.messageDao(), session, ReplyStateTracker(), OnboardingWelcomeRegistrationStore(context))
        val persister = ChatHistoryPersister(caches, session)
        // The chain is a JSON array of one message. Its extra field is itself a JSON string that
        // marks the onboarding scene.
        val chain = """[{"clientMsgId":"ob-1","clientSeqId":1,"messageId":"m1","state":6,"messageType":1,
            "query":"","replies":"你好呀","extra":"{\"messageScene\":\"onboarding\"}"}]"""

        // The userId matches the session, but the token does not, so nothing is stored.
        assertFalse(persister.persist("1001", "token-b", chain))
        assertEquals(null, db.messageDao().getByClientMsgId("ob-1"))

        assertTrue(persister.persist("1001", "token-a", chain))
        val row = db.messageDao().getByClientMsgId("ob-1")!!
        assertEquals("你好呀", row.replies)
        // The row keeps the status as its integer code.
        assertEquals(SendStatus.COMPLETED.code, row.state)
    }
}
