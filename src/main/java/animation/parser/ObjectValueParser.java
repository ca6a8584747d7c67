/*
 * Shared singleton ValueParser that hands the reader and scale straight to JsonParsers.parseValue
 * and returns its result as an Object.
 */
package animation.parser;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public final class ObjectValueParser implements ValueParser {
    public static final ObjectValueParser INSTANCE = new ObjectValueParser();

    @Override
    public final Object parse(JsonReader reader, float scale) throws IOException {
        return JsonParsers.parseValue(reader, scale);
    }
}
