/*
 * Turns an OkHttp RequestBody and an int priority into a Cronet UploadDataProvider, possibly
 * throwing IOException.
 */
package app.cronet;

import java.io.IOException;

import okhttp3.RequestBody;

import org.chromium.net.UploadDataProvider;

public interface CronetRequestFactory {
    UploadDataProvider newUploadRequest(RequestBody body, int priority) throws IOException;
}
