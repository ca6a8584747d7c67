/*
 * Retrofit converter that returns the raw response text. It parses the text into a JsonObject only
 * so that each ResponseInterceptor can inspect it and possibly throw.
 */
package app.skynet.convert;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class StringResponseConverter implements Converter<ResponseBody, String> {
  public final Gson gson;
  public final List<ResponseInterceptor> interceptors;

  public StringResponseConverter(Gson gson, List<ResponseInterceptor> interceptors) {
    this.interceptors = interceptors;
    // A null Gson falls back to a default instance.
    if (gson != null) {
      this.gson = gson;
    } else {
      this.gson = new Gson();
    }
  }

  @Override public String convert(ResponseBody value) throws IOException {
    SystemClock.elapsedRealtime();
    // string() consumes the body, so the text is kept and returned rather than read twice.
    String result = value.string();
    JsonObject jo = gson.fromJson(result, JsonObject.class);
    for (ResponseInterceptor interceptor : interceptors) {
      interceptor.intercept(jo);
    }
    return result;
  }
}
