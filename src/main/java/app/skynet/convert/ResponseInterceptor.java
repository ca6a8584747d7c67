/*
 * Hook that inspects a parsed JSON response and may throw ServerError to reject it.
 */
package app.skynet.convert;

import com.google.gson.JsonObject;
import com.lorvodex.skynet.utils.ServerError;

public interface ResponseInterceptor {
  void intercept(JsonObject response) throws ServerError;
}
