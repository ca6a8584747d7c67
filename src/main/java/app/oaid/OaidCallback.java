/*
 * Binder interface that delivers an OAID result as an int code plus a Bundle.
 */
package app.oaid;

import android.os.Bundle;
import android.os.IInterface;

/**
 * OAID 服务的结果回调。
 */
public interface OaidCallback extends IInterface {
    void onResult(int code, Bundle bundle);
}
