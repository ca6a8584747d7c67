/*
 * Describes a message's content type, whether it carries onboarding data, and the media ids it
 * references.
 */
package app.chat.onboarding

import app.chat.model.ContentType

internal data class Source(
    val type: ContentType,
    val hasOnboarding: Boolean,
    val referencedMedia: Set<String>
)
