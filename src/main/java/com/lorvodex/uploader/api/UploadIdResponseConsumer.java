/*
 * Passes a file id request result to UploadIdRequester with the stored listener. Type 0 treats the
 * value as a List and calls the success handler; any other type treats it as a Throwable and calls
 * the error handler.
 */
package com.lorvodex.uploader.api;

import java.util.List;

public final class UploadIdResponseConsumer implements bg.f {

    public final int type;
    public final UploadIdRequester.UploadIdRequestListener listener;

    /**
     * The type comes first here, whereas FileNameResponseConsumer takes the listener first.
     */
    public UploadIdResponseConsumer(int type, UploadIdRequester.UploadIdRequestListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0: {
                UploadIdRequester.UploadIdRequestListener listener =
                        (UploadIdRequester.UploadIdRequestListener) this.listener;
                List list =
                        (List) value;
                UploadIdRequester.handleFileIdSuccess(listener, list);
                return;
            }
            default:
                UploadIdRequester.UploadIdRequestListener listener = (UploadIdRequester.UploadIdRequestListener) this.listener;
                Throwable throwable = (Throwable) value;
                UploadIdRequester.handleFileIdError(listener, throwable);
                return;
        }
    }
}
