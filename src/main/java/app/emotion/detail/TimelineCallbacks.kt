package app.emotion.detail

import app.history.bracelet.MindfulnessTimelineItem

/**
 * What the emotion detail and timeline review screens hand back to their host: sharing a
 * mindfulness review page, and opening the pure-save page with the images, videos, watermark flags
 * and start page (the host navigates, e.g. to the "pure_save" route).
 */
class TimelineCallbacks(
    val onShare: ((MindfulnessTimelineItem) -> Unit)? = null,
    val onPureSave: ((List<String>, List<String>, List<Boolean>, Int) -> Unit)? = null,
)
