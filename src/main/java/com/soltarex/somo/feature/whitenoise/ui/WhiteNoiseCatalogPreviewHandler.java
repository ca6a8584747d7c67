package com.soltarex.somo.feature.whitenoise.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

// Handler bound to a dedicated background thread for catalog previews
public abstract class WhiteNoiseCatalogPreviewHandler {

    public static final Handler handler;

    static {
        HandlerThread catalogPreviewThread = new HandlerThread("WhiteNoiseCatalogPreview");
        catalogPreviewThread.start();
        // getLooper waits until the thread has created its looper, so start() must run first or
        // the Handler has no looper to bind to.
        Looper looper = catalogPreviewThread.getLooper();
        handler = new Handler(looper);
    }
}
