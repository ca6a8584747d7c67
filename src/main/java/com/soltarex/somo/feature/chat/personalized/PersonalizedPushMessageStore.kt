/*
 * Declares only a private exception type, PushMergeRetry, with no members.
 */
package com.soltarex.somo.feature.chat.personalized

internal class PersonalizedPushMessageStore {
    private class PushMergeRetry : Exception()
}
