/*
 * Reads an onboarding JSON document in one of two ways: as the payload object under "onboarding",
 * or as the message ids listed under "emotionLivePollingMessages". Each parse method first turns
 * the string into a JsonObject with parseJsonObject and then hands it to the matching extract
 * method. Callers that already hold a parsed object can call the extract methods directly.
 */
package app.chat.onboarding;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

/**
 * Lenient JSON helpers for the onboarding flow: malformed input yields null or an empty list instead of throwing.
 */
public final class OnboardingJsonParser {

    public static JsonObject parseJsonObject(String jsonString) {
        try {
            // Null or blank strings return null before any parser is created.
            if (jsonString == null || StringsKt.isBlank(jsonString)) {
                return null;
            }
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(jsonString);
            // Arrays, primitives and JsonNull all fail this check, so only a top-level object is
            // returned.
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            return element.getAsJsonObject();
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static OnboardingPayload parseOnboardingPayload(String jsonString) {
        return extractOnboardingPayload(parseJsonObject(jsonString));
    }

    public static OnboardingPayload extractOnboardingPayload(JsonObject jsonObject) {
        try {
            if (jsonObject == null) {
                return null;
            }
            JsonElement onboardingElement = jsonObject.get("onboarding");
            if (onboardingElement == null || !onboardingElement.isJsonObject()) {
                return null;
            }
            // Only the nested "onboarding" object is deserialized, using the shared
            // OnboardingPayload.gson instance; a missing or non-object value has already returned
            // null above.
            return OnboardingPayload.gson.fromJson(onboardingElement, OnboardingPayload.class);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static List<String> parseEmotionMessageIds(String jsonString) {
        return extractEmotionMessageIds(parseJsonObject(jsonString));
    }

    /**
     * Returns the non-blank "messageId" strings of the array entries in array order, keeping
     * duplicates. An entry is skipped if it is not an object, lacks messageId, has a non-primitive
     * id or has a blank one. Example: [{"messageId":"a"},1,{"messageId":" "},{"messageId":"b"}]
     * gives [a, b].
     */
    public static List<String> extractEmotionMessageIds(JsonObject jsonObject) {
        Object result = null;

        try {
            Iterable<JsonElement> arrayIterable = null;
            if (jsonObject != null) {
                // A missing key gives null and so an empty list; a key holding a non-array value
                // makes getAsJsonArray throw, and the catch then also returns an empty list.
                arrayIterable = jsonObject.getAsJsonArray("emotionLivePollingMessages");
            }
            if (arrayIterable != null) {
                List<String> ids = new ArrayList<String>();
                for (JsonElement item : arrayIterable) {
                    if (!item.isJsonObject()) {
                        item = null;
                    }

                    String messageId = null;
                    if (item != null) {
                        JsonObject messageObject = item.getAsJsonObject();
                        if (messageObject != null) {
                            JsonElement idElement = messageObject.get("messageId");
                            if (idElement != null) {
                                if (!idElement.isJsonPrimitive()) {
                                    idElement = null;
                                }
                                if (idElement != null) {
                                    // For a number or boolean primitive, getAsString yields its
                                    // text, so an id of 42 is collected as "42".
                                    String s = idElement.getAsString();
                                    if (s != null && !StringsKt.isBlank(s)) {
                                        messageId = s;
                                    }
                                }
                            }
                        }
                    }

                    if (messageId != null) {
                        ids.add(messageId);
                    }
                }
                result = ids;
            }
        } catch (Throwable ignored) {
            // A failure discards any ids collected so far and returns an empty list, never a
            // partial one.
            result = EmptyList.INSTANCE;
        }

        // Also covers a null object or a missing array.
        if (result == null) {
            result = EmptyList.INSTANCE;
        }
        return (List<String>) result;
    }
}
