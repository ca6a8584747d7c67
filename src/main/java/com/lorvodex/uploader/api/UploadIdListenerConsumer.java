/*
 * Dispatches one accept(Object) callback by type. Type 0 sends a List to the file id list success
 * handler and type 1 sends a Throwable to its error handler. Any other type shows a tip window,
 * treating the value as the PopupWindow. The integer code travels with each call, and target is
 * cast to whatever its branch expects.
 */
package com.lorvodex.uploader.api;

import android.widget.PopupWindow;

import com.lorvodex.widgets.floatlayer.viewer.TipFloatWindow;

import java.util.List;

public final class UploadIdListenerConsumer implements bg.f {

    public final int type;
    public final int code;
    public final Object target;

    /**
     * Shortcut for the success case, with type fixed at 0.
     */
    public UploadIdListenerConsumer(int code, UploadIdRequester.UploadIdRequestListener target) {
        this.type = 0;
        this.code = code;
        this.target = target;
    }

    public UploadIdListenerConsumer(Object target, int code, int type) {
        this.type = type;
        this.target = target;
        this.code = code;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0: {
                UploadIdRequester.UploadIdRequestListener listener = (UploadIdRequester.UploadIdRequestListener) this.target;
                List list = (List) value;
                UploadIdRequester.handleFileIdListSuccess(this.code, listener, list);
                return;
            }
            case 1:
                UploadIdRequester.UploadIdRequestListener listener =
                        (UploadIdRequester.UploadIdRequestListener) this.target;
                Throwable throwable = (Throwable) value;
                // The error handler takes the listener before the code, the reverse of the success
                // handler's order.
                UploadIdRequester.handleFileIdListError(listener, this.code, throwable);
                return;

            default:
                PopupWindow popupWindow =
                        (PopupWindow) value;
                TipFloatWindow.invokeShowAtPoint((TipFloatWindow) this.target,
                        this.code,
                        popupWindow);
        }
    }
}
