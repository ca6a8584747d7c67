/*
 * Converts a response body to T. The text is parsed into a JsonObject, each ResponseInterceptor
 * inspects it in list order and may throw ServerError to abort, and the stored TypeAdapter maps
 * the result. With unwrapData set, the payload is "data", else "array", else the whole object.
 */
package app.skynet.convert;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.lorvodex.skynet.utils.ServerError;

import java.io.Reader;
import java.util.List;
import java.util.Objects;

import logging.Logger2;
import okhttp3.ResponseBody;
import parseconfig.ParseConfig;

import retrofit2.Converter;

public final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;
    public final List<ResponseInterceptor> interceptors;
    public final ParseConfig config;

    public GsonResponseConverter(Gson gson, TypeAdapter<T> adapter, List<ResponseInterceptor> interceptors, ParseConfig config) {
        this.gson = gson;
        this.adapter = adapter;
        this.interceptors = interceptors;
        this.config = config;
    }

    @Override
    public T convert(ResponseBody value) throws ServerError {
        ParseConfig config = this.config;
        SystemClock.elapsedRealtime();
        Reader reader = null;
        try {
            reader = value.charStream();
            // A body whose top level is not a JSON object fails here.
            JsonObject jsonObject = gson.fromJson(reader, JsonObject.class);

            // Interceptors see the full envelope, before any unwrapping.
            for (ResponseInterceptor interceptor : interceptors) {
                interceptor.intercept(jsonObject);
            }

            T result;
            if (config.unwrapData) {
                if (jsonObject.has("data")) {
                    // 有结构规范的response，使用data字段包装
                    result = adapter.fromJsonTree(jsonObject.get("data"));
                    // A null result from "data" falls back to the whole object unless skipFallback
                    // is set; for example, {"data":null,"id":1} then yields a T built from the
                    // top-level id.
                    if (result == null && !config.skipFallback) {
                        // 没有data字段内，没有匹配上modelClass字段的情况处理
                        Objects.toString(adapter);
                        result = adapter.fromJsonTree(jsonObject);
                    }
                } else if (jsonObject.has("array")) {
                    Logger2.d("XYGsonResponseBodyConverterV2", "WARNING!!! 不规范的response");
                    result = adapter.fromJsonTree(jsonObject.get("array"));
                } else {
                    Logger2.d("XYGsonResponseBodyConverterV2", "WARNING!!! 不规范的response");
                    result = adapter.fromJsonTree(jsonObject);
                }
            } else {
                result = adapter.fromJsonTree(jsonObject);
            }
            return result;
        } finally {
            // Close failures are ignored, so they cannot replace the result or an earlier
            // exception.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
        }

    }
}
