/*
 * Converts a response body to T, described by a TypeToken. The body is parsed into a JsonObject,
 * and each ResponseInterceptor inspects it in order and may throw ServerError. Then, with
 * unwrapData set, the payload comes from "data", else "array", else the whole object.
 */
package app.skynet.convert;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.lorvodex.skynet.utils.ServerError;

import java.io.Reader;
import java.util.List;

import logging.Logger2;
import okhttp3.ResponseBody;
import parseconfig.ParseConfig;

import retrofit2.Converter;

public final class GsonTypedResponseConverter<T> implements Converter<ResponseBody, T> {
  public final Gson gson;
  public final TypeToken<T> typeToken;
  public final List<ResponseInterceptor> interceptors;
  public final ParseConfig config;

  public GsonTypedResponseConverter(Gson gson, TypeToken<T> typeToken, List<ResponseInterceptor> interceptors, ParseConfig config) {
    this.gson = gson;
    this.typeToken = typeToken;
    this.interceptors = interceptors;
    this.config = config;
  }

  @Override public T convert(ResponseBody value) throws ServerError {
    ParseConfig config = this.config;
    final Gson gson = this.gson;
    // The adapter is fetched from gson on every call; Gson caches adapters per type, so repeated
    // lookups are cheap.
    final TypeAdapter<T> adapter = gson.getAdapter(typeToken);
    SystemClock.elapsedRealtime();
    Reader r = null;
    try {
      r = value.charStream();
      // Fails unless the top level of the body is a JSON object.
      JsonObject jo = gson.fromJson(r, JsonObject.class);
      for (ResponseInterceptor interceptor : interceptors) {
        interceptor.intercept(jo);
      }
      T result;
      if (config.unwrapData) {
        if (jo.has("data")) {
          // 有结构规范的response，使用data字段包装
          result = adapter.fromJsonTree(jo.get("data"));
          // When "data" gives null, as in {"data":null,"code":0}, T is rebuilt from the top-level
          // fields unless skipFallback is set.
          if (result == null && !config.skipFallback) {
            // 没有data字段内，没有匹配上modelClass字段的情况处理
            adapter.toString();
            result = adapter.fromJsonTree(jo);
          }
        } else if (jo.has("array")) {
          Logger2.d("XYGsonResponseBodyConverterV2", "WARNING!!! 不规范的response");
          result = adapter.fromJsonTree(jo.get("array"));
        } else {
          Logger2.d("XYGsonResponseBodyConverterV2", "WARNING!!! 不规范的response");
          result = adapter.fromJsonTree(jo);
        }
      } else {
        result = adapter.fromJsonTree(jo);
      }
      return result;
    } finally {
      // The reader is closed on every exit path, with close errors ignored.
      try {
        if (r != null) {
          r.close();
        }
      } catch (Exception ignored) {
      }
    }

  }
}
