/*
 * Reads a point from the next JSON value, which may be an array, an object or a run of bare
 * numbers. Arrays and objects go to JsonParsers.parseValue with the scale, bare numbers are turned
 * into a PointF here, and any other token is rejected.
 */
package animation.parser;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public final class PointFParser implements ValueParser {
    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public Object parse(JsonReader r, float scale) throws IOException {
        PointF pointF;
        JsonReader.Token token = r.peek();
        JsonReader.Token beginArray = JsonReader.Token.BEGIN_ARRAY;
        if (token == beginArray) {
            JsonReader jsonReader = r;
            pointF = JsonParsers.parseValue(jsonReader, scale);
        } else if (token == JsonReader.Token.BEGIN_OBJECT) {
            JsonReader jsonReader2 = r;
            pointF = JsonParsers.parseValue(jsonReader2, scale);
        } else if (token != JsonReader.Token.NUMBER) {
            // Strings, booleans, nulls and closing tokens all end up here, and the message names
            // the token that was found.
            throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
        } else {
            // Bare numbers: the first two are x and y, anything after them is skipped.
            float x = (float) r.nextDouble();
            float y = (float) r.nextDouble();
            while (r.n()) {
                r.w();
            }
            // Both coordinates are scaled, so x 3 and y 4 with scale 2 give the point (6, 8).
            pointF = new PointF(x * scale, y * scale);
        }
        return pointF;
    }
}
