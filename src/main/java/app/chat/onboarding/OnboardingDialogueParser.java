/*
 * Turns a JSON string into an OnboardingDialogueRequest with Gson, returning null when the input
 * is null or when parsing throws.
 */
package app.chat.onboarding;

import com.google.gson.Gson;
import com.soltarex.somo.feature.chat.onboarding.OnboardingDialogueRequest;
import kotlin.Result.Failure;

public final class OnboardingDialogueParser {

    public static OnboardingDialogueRequest parseDialogueRequest(String jsonString) {
        Object result = null;

        try {
            if (jsonString != null) {
                Gson gson = new Gson();
                result = gson.fromJson(jsonString, OnboardingDialogueRequest.class);
            }
        } catch (Throwable t) {
            // Any throwable, such as one from malformed JSON, is wrapped in a Failure so that the
            // step below turns it into null.
            result = new Failure(t);
        }

        OnboardingDialogueRequest onboardingDialogueRequest = null;
        // A Failure becomes null; otherwise the Gson result is returned, which is also null when
        // the input string was null.
        onboardingDialogueRequest = (OnboardingDialogueRequest) (result instanceof Failure ? onboardingDialogueRequest : result);
        return onboardingDialogueRequest;
    }
}
