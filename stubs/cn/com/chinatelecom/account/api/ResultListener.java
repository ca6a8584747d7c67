// Stand-in for the China Telecom one-tap login SDK (cn.com.chinatelecom.account.api), which no
// registry serves: the callback that receives the SDK's JSON answer as text.
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
