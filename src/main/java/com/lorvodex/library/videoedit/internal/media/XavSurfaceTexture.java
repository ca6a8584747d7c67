/*
 * SurfaceTexture that listens to its own new-frame callbacks and lets other threads block until
 * frames arrive. One flag records that the first frame has ever arrived, and wait/notify on
 * separate locks wake waiters. A second flag is set by each callback and cleared by each
 * waitFrameAvailable, so one frame releases one wait. Each wait is bounded at 50 waits of 2 ms.
 */
package com.lorvodex.library.videoedit.internal.media;

import android.graphics.SurfaceTexture;

import com.lorvodex.xhs.log.XHSLog;

public class XavSurfaceTexture extends SurfaceTexture implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = XavSurfaceTexture.class.getSimpleName();
    /**
     * mLock guards the first-frame flag, mLock2 the per-frame flag and mNativeObjectLock the
     * native handle.
     */
    private final Object mLock = new Object();
    private final Object mNativeObjectLock = new Object();

    private boolean mIsFirstFrameAvailable = false;
    private boolean mFrameAvailable = false;
    private final Object mLock2 = new Object();

    protected long m_internalObject = 0;
    
    public XavSurfaceTexture(int texName, long internalObject) {
        super(texName);

        synchronized (mNativeObjectLock) {
            m_internalObject = internalObject;    
        }
        
        // Registers itself, so onFrameAvailable below runs for every frame this texture receives.
        setOnFrameAvailableListener(this);
    }

    private native void nativeFrameAvailable(long internalObject);

    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (mLock2) {
            mFrameAvailable = true;
            mLock2.notify();
        }

        // Once the first frame has been seen, later callbacks skip the lock and only update the
        // per-frame flag.
        if (mIsFirstFrameAvailable) {
            return;
        }
        
        synchronized (mLock) {
            if (!mIsFirstFrameAvailable) {
                mIsFirstFrameAvailable = true;
                mLock.notify();
            }
        }
    }

    public void setInternalObject(long internalObject) {
        synchronized (mNativeObjectLock) {
            m_internalObject = internalObject;
        }
    }

    /**
     * Waits up to about 100 ms (50 waits of 2 ms). It returns true when the loop ends, whether the
     * flag was set or the tries ran out, and false only on interrupt.
     */
    public boolean waitFirstFrameAvailable() {
        if (mIsFirstFrameAvailable) {
            return true;
        }
        
        synchronized (mLock) {
            try {
                int count = 0;
                while (!mIsFirstFrameAvailable && count < 50) {
                    // wait releases mLock, so onFrameAvailable can take it and set the flag.
                    mLock.wait(2);
                    count += 1;
                }
            }
            catch (InterruptedException e) {
                XHSLog.w(TAG, "waitFrameAvailable: wait render failed", e);
                return false;
            }
        }
        return true;
    }

    public boolean waitFrameAvailable() {
        synchronized (mLock2) {
            // A frame that arrived before the call is consumed at once, without waiting.
            if (mFrameAvailable) {
                mFrameAvailable = false;
            }
            else {
                try {
                    int count = 0;
                    while (!mFrameAvailable && count < 50) {
                        mLock2.wait(2);
                        count += 1;
                    }
                }
                catch (InterruptedException e) {
                    XHSLog.w(TAG, "waitFrameAvailable: wait render failed", e);
                    mFrameAvailable = false;
                    return false;
                }
                // The flag is cleared after the loop, so the next call waits for a fresh frame.
                mFrameAvailable = false;
            }
        }
        return true;
    }
        
}
