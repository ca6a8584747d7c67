package whitenoise

/** The chat card holder's name for its [WhiteNoiseController] (it reports visibility through it). */
typealias VisibilityTracker = WhiteNoiseController
