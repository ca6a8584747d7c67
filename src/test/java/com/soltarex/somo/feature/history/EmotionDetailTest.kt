/*
 * Runs one painted card through sign-in, listing, detail, delete and a failed detail reload. Each
 * test gets a StandInServer of its own. setUp builds a Retrofit client at that server's URL and
 * clears the SessionManager. signIn stores the token that the later ChatApi, SolveVelRepository
 * and DorleRaViewModel calls read back from the session. The detail view model resumes on the main
 * looper, so awaitUntil idles that looper while polling the view model's state flow.
 */
package com.soltarex.somo.feature.history

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.auth.NicknameOnboardingManager
import app.auth.PendingNicknameStore
import app.chat.remote.ChatApi
import app.dorlera.SolveVelRepository
import authapi.AuthApi
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.Result as SomoResult
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.basework.common.onboarding.NicknameHistoryPersister
import com.soltarex.somo.feature.history.data.api.HistoryApiService
import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel
import dagger.Lazy
import feature.history.DorleRaRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.HistoryArea
import standin.StandInServer

/**
 * On the stand-in server: a signed-in user paints a card in chat
 * (/api/emotion/v2/dialogue); the emotion grid's repository lists it (/api/emotion/list), the detail
 * screen's view model shows its text and picture (/api/emotion/detail); after a delete
 * (/api/emotion/delete) the list is empty and the detail reports the load error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmotionDetailTest {

    private lateinit var server: StandInServer
    private lateinit var app: Application
    private lateinit var session: SessionManager
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        XhsKV.initialize(app, true)
        server = StandInServer().start(0)
        // Served images come back with no delay.
        server.state().imageDelayMillis = 0
        retrofit = Retrofit.Builder()
            .baseUrl(server.url())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        session = SessionManager(app, Lazy { NotificationGuideStore(app) })
        // Cleared so that no token from an earlier test carries over.
        session.clear()
    }

    @After
    fun tearDown() {
        // Stops this test's own server, which was started on port 0.
        server.stop()
    }

    /** Signs in a new phone by SMS code and keeps the session, as the login screen does. */
    private fun signIn(phone: String) = runBlocking {
        val api = retrofit.create(AuthApi::class.java)
        // Reports success without doing anything.
        val persister = object : NicknameHistoryPersister {
            override suspend fun persist(accountId: String, authorizationToken: String, conversationsJson: String) = true
        }
        val auth = AuthRepository(api, session, app, NicknameOnboardingManager(api, session, PendingNicknameStore(), persister))
        auth.sendCode(phone, "86")
        // The SMS code is read back from the server for this phone. The cast throws if login did
        // not return a Success.
        val login = (auth.loginBySms(phone, server.lastCode(phone), "86") as SomoResult.Success).data
        // getToken and getUserId read back what is stored here.
        session.storeAuthInfo(login.token!!, login.userId!!, "小满", isNewRegisterUser = false)
    }

    /** Runs the main looper until [done] holds (the view model resumes on it), for up to 10 s. */
    private fun awaitUntil(done: () -> Boolean) {
        // Ten-second cap. Past it the loop ends without error, and the caller's next assertion
        // reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun paintedCard_listedAndShown_thenDeleted() {
        signIn("13900139000")
        val content = "傍晚的海风很轻"
        val card = runBlocking {
            // The response data is a JSON object that carries the new card's cardId and eventId.
            retrofit.create(ChatApi::class.java).sendDialogue(session.getToken(), "c-1", 1L, "", content, "杭州", "晴")
        }.data!!
        val cardId = card.get("cardId").asLong
        val eventId = card.get("eventId").asLong

        val historyApi = retrofit.create(HistoryApiService::class.java)
        val grid = SolveVelRepository(app, historyApi, session)
        // Fetches page 1 with size 20. getOrThrow rethrows a failed Result.
        val page = runBlocking { grid.fetchEmotionList(1, 20) }.getOrThrow()
        assertEquals(listOf(cardId), page.cardList.map { it.cardId })
        assertEquals(content, page.cardList[0].cardDetail[0].content)

        // The view model reads cardId and eventId as strings from the SavedStateHandle and starts
        // loading without any further call.
        val detail = DorleRaViewModel(
            app,
            DorleRaRepository(historyApi, session, grid),
            SavedStateHandle(mapOf("cardId" to cardId.toString(), "eventId" to eventId.toString())),
        )
        awaitUntil { detail.uiStateFlow.value.detailList != null }
        val shown = detail.uiStateFlow.value.detailList!!.cardDetails.single()
        assertEquals(content, shown.content)
        // The picture URL ends in card-<cardId>.png.
        assertTrue(shown.imageUrl.endsWith("card-$cardId.png"))
        assertEquals("晴", shown.weather)

        assertTrue(runBlocking { grid.deleteEmotionCards(listOf(cardId)) }.isSuccess)
        // Checks the server's own store, not only what the client lists.
        assertEquals(emptyList<Long>(), server.area(HistoryArea::class.java).cardIds(session.getUserId()))
        val after = runBlocking { grid.fetchEmotionList(1, 20) }.getOrThrow()
        assertTrue(after.cardList.isEmpty())

        // This time only cardId is passed. The card is gone, so loading ends in the error text
        // instead of a detail list.
        val gone = DorleRaViewModel(
            app,
            DorleRaRepository(historyApi, session, grid),
            SavedStateHandle(mapOf("cardId" to cardId.toString())),
        )
        awaitUntil { gone.uiStateFlow.value.error != null }
        assertEquals("加载失败，请检查网络后重试", gone.uiStateFlow.value.error)
    }
}
