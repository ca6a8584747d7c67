/*
 * Forwards each click call to whatever object currentApi returns at that moment, cast to
 * PersonalizedPushApiService, so the target can change between calls.
 */
package com.soltarex.somo.feature.push.personalized

internal class CurrentEnvironmentPersonalizedPushApiService(
    private val currentApi: () -> Any,
) : PersonalizedPushApiService {
    override suspend fun click(
        authorization: String,
        request: PersonalizedPushClickRequest,
    ): PersonalizedPushClickResponse = (currentApi() as PersonalizedPushApiService).click(authorization, request)
}
