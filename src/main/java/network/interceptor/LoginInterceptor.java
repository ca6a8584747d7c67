/*
 * OkHttp interceptor that watches responses for an expired login but leaves them unchanged. An
 * HTTP 401, or a successful JSON response whose top-level code field is 401, calls onLoginExpired,
 * but only while loginCheck returns true. Whatever the chain produced is returned as received.
 */
package network.interceptor;

import kotlin.text.StringsKt;

import android.util.Log;

import app.component.RealUserProvider;
import app.component.SessionExpiredHandler;

import kotlin.Unit;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.json.JSONObject;

public final class LoginInterceptor implements Interceptor {
    public final Function0<Boolean> loginCheck;
    public final Function0<Unit> onLoginExpired;

    public LoginInterceptor(RealUserProvider loginCheck, SessionExpiredHandler onLoginExpired) {
        this.loginCheck = loginCheck;
        this.onLoginExpired = onLoginExpired;
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response proceed = chain.proceed(chain.request());
        // An HTTP 401 is handled on status alone, and its body is never inspected.
        if (proceed.code() == 401) {
            Log.e("LoginInterceptor", "HTTP 401: " + proceed.request().url());
            if (this.loginCheck.invoke().booleanValue()) {
                this.onLoginExpired.invoke();
            }
        } else if (proceed.isSuccessful()) {
            String contentType = proceed.header("Content-Type");
            boolean isJson = false;
            // The match ignores case and works by substring, so a header like application/json;
            // charset=utf-8 also counts.
            if (contentType != null && StringsKt.contains(contentType, "application/json", true)) {
                isJson = true;
            }
            if (isJson) {
                // A successful JSON response may still carry a business code of 401.
                boolean unauthorized = true;
                try {
                    // peekBody reads at most 8192 bytes without using up the real body, so a
                    // longer JSON body is cut short, usually fails to parse, and is then treated
                    // as authorized.
                    String body = proceed.peekBody(8192L).string();
                    if (StringsKt.isBlank(body)) {
                        unauthorized = false;
                    }
                    if (unauthorized) {
                        // A missing code field defaults to 0, so only an explicit numeric 401
                        // counts.
                        unauthorized = new JSONObject(body).optInt("code", 0) == 401;
                    }
                } catch (Throwable unused) {
                    // A read failure, or a body that is not a JSON object, means the response is
                    // not treated as unauthorized.
                    unauthorized = false;
                }
                if (unauthorized) {
                    Log.e("LoginInterceptor", "Business code 401: " + proceed.request().url());
                    if (this.loginCheck.invoke().booleanValue()) {
                        this.onLoginExpired.invoke();
                    }
                }
            }
        }
        return proceed;
    }
}
