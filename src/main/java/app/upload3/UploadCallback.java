/*
 * Continues an upload once the preparer reports back. An error is turned into a response info and
 * passed to callback.complete with the key and a null third argument. On success the file length
 * picks the upload path: one SingleRequestUploader call up to 4 MiB, otherwise a chunked uploader
 * run through TaskRunner. That uploader is sequential when the manager's concurrency is 1 and
 * parallel otherwise.
 */
package app.upload3;

import java.io.File;

import prepare.UploadPreparer;
import request.RequestClient;
import request.RequestSettings;
import result.UploadResponseInfo;
import util.TaskRunner;

public final class UploadCallback implements UploadPreparer.Callback {
  public final FileUploadManager uploadManager;

  public final File file;

  public final SubmitCallback callback;

  public final String key;

  public final UploadSettings uploadOptions;

  public final BackgroundTask uploadConfig;

  @Override
  public final void onError(int code) {
    boolean knownCode = true;
    // Only -1, -1001, -1003, -1004 and -1005 keep their own code; any other, for example -1002, is
    // reported as an invalid token.
    if (code != -1
        && code != -1003
        && code != -1004
        && code != -1001
        && code != -1005) {
      knownCode = false;
    }
    UploadResponseInfo info;
    if (knownCode) {
      info = UploadResponseInfo.fromCode(code, uploadOptions);
    } else {
      info = UploadResponseInfo.invalidToken("invalid token");
    }
    callback.complete(key, info, null);
  }

  @Override
  public final void onSuccess() {
    File uploadFile = this.file;
    // File.length() is 0 for a missing file, so such a file takes the single-request path.
    long length = uploadFile.length();
    uploadFile.length();
    FileUploadManager.CallbackWrapper wrappedCallback = new FileUploadManager.CallbackWrapper(this.callback);
    FileUploadManager manager = this.uploadManager;
    // Files of at most 4 MiB are sent in a single request.
    if (length <= 4194304) {
      com.qiniu.android.http.b httpClient = manager.httpClient;
      UploaderConfig config = manager.config;
      RequestSettings.Builder builder = new RequestSettings.Builder();
      SingleRequestUploader.upload(new RequestClient(builder), null, this.file, this.key, this.uploadOptions,
          wrappedCallback, this.uploadConfig, httpClient, config);
      return;
    }
    // The record key comes from the config's key generator and is computed only for chunked
    // uploads.
    String recordKey = manager.config.keyGenerator.gen(this.key, uploadFile);
    int concurrency = manager.concurrency;
    if (concurrency == 1) {
      TaskRunner.submit(new ChunkedUploader(manager.httpClient, manager.config, this.file, this.key,
          this.uploadOptions, wrappedCallback, this.uploadConfig, recordKey));
    } else {
      TaskRunner.submit(new ParallelChunkedUploader(manager.httpClient, manager.config, this.file, this.key,
          this.uploadOptions, wrappedCallback, this.uploadConfig, recordKey, concurrency));
    }
  }

  public UploadCallback(FileUploadManager uploadManager, File file, SubmitCallback callback, String key, UploadSettings uploadOptions, BackgroundTask uploadConfig) {
    this.uploadManager = uploadManager;
    this.file = file;
    this.callback = callback;
    this.key = key;
    this.uploadOptions = uploadOptions;
    this.uploadConfig = uploadConfig;
  }
}
