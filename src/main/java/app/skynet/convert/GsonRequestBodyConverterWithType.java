/*
 * Retrofit converter that serializes a value into a UTF-8 JSON request body, resolving the
 * TypeAdapter from a TypeToken on each conversion and writing into an in-memory okio Buffer.
 */
package app.skynet.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class GsonRequestBodyConverterWithType<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    /**
     * Holds a TypeToken, not an adapter; convert asks gson for the matching TypeAdapter each time.
     */
    public final TypeToken<T> adapter;

    public GsonRequestBodyConverterWithType(Gson gson, TypeToken<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        TypeAdapter<T> typeAdapter = gson.getAdapter(adapter);
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        typeAdapter.write(jsonWriter, value);
        // Closing flushes both writers into the buffer, so it must come before readByteString.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
