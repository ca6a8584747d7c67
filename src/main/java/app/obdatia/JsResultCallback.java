/*
 * Logs the string the injected tracking script returns; the raw ValueCallback passes it as Object,
 * so it is cast to String.
 */
package app.obdatia;

import android.webkit.ValueCallback;

import com.soltarex.somo.basework.common.utils.SomoLog;

/** evaluateJavascript 的回调：记录 UBA 脚本注入的结果字符串。 */
public final class JsResultCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object it) {
        String result = (String) it;
        SomoLog.INSTANCE.i("EmotionDailySignH5", "UBA 阶段监听脚本注入完成: " + result);
    }
}
