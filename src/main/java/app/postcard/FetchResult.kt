package app.postcard

/**
 * The TTS part of a [LivePostcardTemplateConfig]: on unless a config says otherwise (the config's
 * hashCode folds it in as `Boolean.hashCode(true)`).
 */
data class FetchResult(val enabled: Boolean = true)
