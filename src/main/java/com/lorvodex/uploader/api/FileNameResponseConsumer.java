/*
 * Forwards the outcome of a file name request to UploadIdRequester, with the stored listener. Type
 * 0 passes a List result to the success handler; any other type passes a Throwable to the error
 * handler.
 */
package com.lorvodex.uploader.api;

import java.util.List;

public final class FileNameResponseConsumer implements bg.f {

    public final int type;
    public final UploadIdRequester.RequestFileNameListener listener;

    /**
     * Unlike UploadIdResponseConsumer, this constructor takes the listener before the type, so
     * check the argument order when constructing one.
     */
    public FileNameResponseConsumer(UploadIdRequester.RequestFileNameListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0: {
                UploadIdRequester.RequestFileNameListener listener =
                        (UploadIdRequester.RequestFileNameListener) this.listener;
                List list =
                        (List) value;
                UploadIdRequester.handleFileNameSuccess(listener, list);
                return;
            }
            default:
                UploadIdRequester.RequestFileNameListener listener =
                        (UploadIdRequester.RequestFileNameListener) this.listener;
                Throwable throwable = (Throwable) value;
                UploadIdRequester.handleFileNameError(listener, throwable);
                return;
        }
    }
}
