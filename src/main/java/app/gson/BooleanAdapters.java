/*
 * Gson adapter that reads booleans leniently from booleans, numbers, strings or null, and always
 * writes a JSON boolean.
 */
package app.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@Deprecated public final class BooleanAdapters {
  public static final TypeAdapter<Boolean> BOOLEAN_ADAPTER = new TypeAdapter<Boolean>() {
    @Override public final Boolean read(JsonReader jsonReader) throws IOException {
      Boolean result;
      switch (jsonReader.peek()) {
        case BOOLEAN:
          result = jsonReader.nextBoolean();
          break;
        case NULL:
          jsonReader.nextNull();
          result = null;
          break;
        case NUMBER:
          // Any nonzero integer is true, for example 2 or -1. A number that is not an int makes
          // nextInt throw.
          result = jsonReader.nextInt() != 0;
          break;
        case STRING:
          // Only "true" in any letter case gives true; "yes" or "1" give false.
          result = Boolean.parseBoolean(jsonReader.nextString());
          break;
        default:
          // Arrays, objects and other tokens yield null.
          result = null;
          break;
      }
      return result;
    }

    @Override public final void write(JsonWriter jsonWriter, Boolean value) throws IOException {
      // Null is written as false, so a null value reads back as false.
      if (value == null) {
        jsonWriter.value(false);
      } else {
        jsonWriter.value(value);
      }
    }
  };
}
