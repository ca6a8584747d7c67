/*
 * Value consumer whose behaviour is fixed by the type given at construction. Type 0 treats the
 * value as a ResponseBody and queues work on TaskScheduler. Any other type treats it as a
 * Throwable and passes it to UploadFlowImpl.onRequestTokensError.
 */
package app.longlink;

import com.lorvodex.uploader.api.internal.UploadFlowImpl;

import functions.ValueConsumer;
import okhttp3.ResponseBody;

public final class ResultConsumer implements ValueConsumer {
    public final int type;

    // The handler is chosen by the type passed to the constructor.
    @Override
    public void accept(Object value) {
        switch (type) {
            case 0: {
                ResponseBody body = (ResponseBody) value;
                TaskScheduler.submit(new androidx.activity.f(body, 14));
                return;
            }
            default:
                UploadFlowImpl.onRequestTokensError((Throwable) value);
                return;
        }
    }

    public ResultConsumer(int type) {
        this.type = type;
    }
}
