package com.soltarex.somo.feature.chat

import app.voiceinput.VoiceInputEvent
import app.voiceinput.VoiceInputSession
import app.voiceinput.VoiceInputState
import app.voiceinput.VoiceInputStateMachine
import com.soltarex.somo.feature.chat.voiceinput.VoiceInputSessionTransitionError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test

/**
 * Voice input: one hold-to-talk session on the state machine the conversation screen and
 * its view model use — recognized text updates, release to polishing, the polished text wins, the
 * send is reserved once; a cancelled session takes no more events. Lands now: app/voiceinput is in
 * the build (plain JUnit, no Android).
 */
class VoiceInputStateMachineTest {

    private fun session(id: String) = VoiceInputSession(
        id, "msg-$id", 2L, "u1", 1000L, 0L, VoiceInputState.RECOGNIZING, "", null,
    )

    @Test
    fun recognizedTextIsPolishedThenSentOnce() {
        val machine = VoiceInputStateMachine()
        machine.sessions["s1"] = session("s1")
        machine.transition("s1", VoiceInputEvent.RecognitionUpdated("今天 天气"))
        val finished = machine.transition("s1", VoiceInputEvent.RecognitionFinished("今天天气 "))
        assertEquals(VoiceInputState.POLISHING, finished.state)
        assertEquals("s1", finished.sessionId)
        val ready = machine.transition("s1", VoiceInputEvent.PolishSucceeded("今天天气很好。"))
        assertEquals(VoiceInputState.READY_TO_SEND, ready.state)
        assertEquals("今天天气很好。", ready.resolveFinalText())
        assertEquals(VoiceInputState.DISPATCHED, machine.transition("s1", VoiceInputEvent.DispatchReserved).state)
        try {
            machine.transition("s1", VoiceInputEvent.DispatchReserved)
            fail("a dispatched session takes no second send")
        } catch (expected: VoiceInputSessionTransitionError) {
        }
    }

    @Test
    fun failedPolishSendsTheRawTextAndCancelIsQuiet() {
        val machine = VoiceInputStateMachine()
        machine.sessions["s2"] = session("s2")
        machine.transition("s2", VoiceInputEvent.RecognitionFinished(" 你好 "))
        val ready = machine.transition("s2", VoiceInputEvent.PolishFailed)
        assertNull(ready.polishedText)
        assertEquals("你好", ready.resolveFinalText())

        machine.sessions["s3"] = session("s3")
        machine.cancelSession("s3")
        assertEquals(VoiceInputState.CANCELED, machine.sessions["s3"]!!.state)
        machine.cancelSession("s3") // already ended: swallowed
        machine.cancelSession("unknown")
    }
}
