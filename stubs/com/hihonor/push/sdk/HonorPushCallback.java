// Stand-in for Honor Push SDK (com.hihonor.mcs:push, served only from Honor's repository): the
// result callback of HonorPushClient's calls.
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T data);

    void onFailure(int errorCode, String errorString);
}
