/*
 * Receives a task's upload progress as a double percent.
 */
package com.lorvodex.uploader.api;

public interface UploaderProgressListener {
    void onProgress(double percent);
}
