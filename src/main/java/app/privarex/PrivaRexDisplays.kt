package app.privarex

import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentSnapshot

/**
 * The displays the PrivaRex widget shows besides the per-day states renderWidgets builds.
 */
object PrivaRexDisplays {

    /** Logged out (or no usable day): the login card, whose pill opens the app. */
    fun fallbackDisplay(snapshot: WidgetContentSnapshot?, strings: PrivaRexWidgetStrings): PrivaRexWidgetDisplay =
        PrivaRexWidgetDisplay(
            state = WidgetState.LOGGED_OUT,
            wallpaperUrl = snapshot?.days?.firstOrNull()?.backgroundImageUrl?.takeIf { it.isNotEmpty() },
            loggedOutTitle = strings.loggedOutTitle,
            loggedOutSubtitle = strings.loggedOutSubtitle,
            loginAction = strings.loginAction,
            showPlaybackControl = false,
            cardClick = PlaybackAction.OPEN_LOGIN,
        )

    /**
     * The lines of one phase: the intro quote, then the reflection lines, then (final) the echo
     * caption above the title, which the renderer draws in the echo style.
     */
    fun phaseLines(phase: GlowPhase, content: PrivaRexDayContent, strings: PrivaRexWidgetStrings): List<String> =
        when (phase) {
            GlowPhase.INTRODUCTION -> listOf(content.introQuote.ifBlank { strings.defaultPrompt })
            GlowPhase.REFLECTION -> content.reflectionLines.filter { it.isNotBlank() }
                .ifEmpty { listOf(content.introQuote.ifBlank { strings.defaultPrompt }) }
            GlowPhase.FINAL -> listOf(
                content.echoCaption.ifBlank { strings.echoCaption },
                content.title.ifBlank { strings.defaultPrompt },
            )
        }
}
