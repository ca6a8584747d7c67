// Stand-in for the China Unicom one-tap login SDK (com.unicom.online.account.shield), which no
// registry serves: the callback that receives the SDK's JSON answer as text.
package com.unicom.online.account.shield;

public interface ResultListener {
    void onResult(String result);
}
