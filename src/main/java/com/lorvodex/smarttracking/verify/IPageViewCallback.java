/*
 * Receives verification results: a formatted message on success, and an exception wrapping it on
 * failure.
 */
package com.lorvodex.smarttracking.verify;

import androidx.annotation.NonNull;

public interface IPageViewCallback {

    void onVerifySuccess(@NonNull String successMessage);

    void onVerifyFail(@NonNull PageViewVerifyException exception);

}
