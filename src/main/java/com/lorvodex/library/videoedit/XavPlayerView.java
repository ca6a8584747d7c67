/*
 * TextureView that shows playback of a file through a native output window. init only records the
 * path; onAttachedToWindow creates the window handle, takes a pooled player and loads the recorded
 * path, so init must come before attach. The SurfaceTextureListener callbacks wrap the texture in
 * a Surface and pass it and its size to XavWindowProcess. onDetachedFromWindow pauses, closes the
 * window and returns the player to XavPlayerManager.
 */
package com.lorvodex.library.videoedit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.lorvodex.library.videoedit.callback.IXavPlaybackListener;
import com.lorvodex.library.videoedit.callback.IXavPreviewDetectionListener;
import com.lorvodex.redlinker.RedLinkerHelper;
import com.lorvodex.xhs.log.XHSLog;

public class XavPlayerView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "XavPlayerView";

    public int mPosition = -1;

    private XavWindowProcess xavWindowProcess = null;
    /**
     * Handle from createOutputWindow; 0 means no window, which the surface callbacks and detach
     * test.
     */
    protected long m_internalObject = 0;

    protected int m_fillMode = FillMode.PRESERVE_ASPECT_FIT;

    // action listener
    private IXavPlaybackListener mListener;
    private IXavPreviewDetectionListener mPreviewDetectionListener;

    // background color
    protected String m_backgrondColor = "#000000";

    // file path
    private String m_filePath = "";
    private String m_backupUri = "";
    /**
     * Set by pause, reset to 0 by init, and sought to when a surface texture becomes available.
     */
    private long mRePlayPosition = 0;

    /**
     * Created in onSurfaceTextureAvailable and released, then nulled, in
     * onSurfaceTextureDestroyed.
     */
    private Surface surface;

    /**
     * Kept at 0 or 1 by setColorSpaceWindowMode; pushed to the window on attach and given to the
     * five-argument notifySurfaceChanged.
     */
    private int mWindowConfig = 0;

    private XavAVPlayer mXavPlayer = null;

    /**
     * Window fill modes; m_fillMode defaults to PRESERVE_ASPECT_FIT and is handed to
     * createOutputWindow on attach.
     */
    public static class FillMode{
        public final static int PRESERVE_ASPECT_CROP = 0;
        public final static int PRESERVE_ASPECT_FIT = 1;
        public final static int STRETCH = 2;
        public final static int PRESERVE_ASPECT_TOP_ALIGN = 3;
    }

    static {
        // Load native library first
        RedLinkerHelper.INSTANCE.loadLibrary("c++_shared");
        RedLinkerHelper.INSTANCE.loadLibrary("InsightWrapper");

        // These loads sit in the static initializer, so they run once when the class is first
        // initialized, before any constructor of this view.
        RedLinkerHelper.INSTANCE.loadLibrary("zeusEngine");
        RedLinkerHelper.INSTANCE.loadLibrary("ares");
    }

    private void initView() {
        xavWindowProcess = new XavWindowProcess();
        // Registers this view for its own texture callbacks.
        setSurfaceTextureListener(this);
    }

    public XavPlayerView(Context context) {
        super(context);
        initView();
    }

    public XavPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public XavPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public long getInternalObject() {
        return m_internalObject;
    }


    /**
     * Takes effect only at the next attach, when createPlayer loads these values; resetting the
     * position makes a new file start at 0.
     */
    public void init(String filePath, String backUpUri) {
        XHSLog.d(TAG, "init path " + filePath);

        m_filePath = filePath;
        m_backupUri = backUpUri;
        mRePlayPosition = 0;
    }

    /**
     * Returns 0 before attach and after detach, when no player is held.
     */
    public long getDuration(){
        if (mXavPlayer == null) {
            return 0;
        }
        return mXavPlayer.getDuration();
    }

    public void setPreviewDetectionListener(IXavPreviewDetectionListener previewDetectionListener) {
        mPreviewDetectionListener = previewDetectionListener;
    }
    public void play() {
        if (mXavPlayer == null) {
            return;
        }

        mXavPlayer.play(0);
    }

    public void play(long offsetUS) {
        if (mXavPlayer == null) {
            return;
        }

        mXavPlayer.play(offsetUS, 0);
    }

    public void pause() {
        if (mXavPlayer == null) {
            return;
        }

        // Read after pausing, so the saved value is where playback stopped.
        mXavPlayer.pause();
        mRePlayPosition = mXavPlayer.getCurrentPosition();
    }

    public void seek(long offsetUS) {
        if (mXavPlayer == null) {
            return;
        }

        mXavPlayer.seek(offsetUS);
    }

    public boolean isPlaying() {
        if (mXavPlayer == null) {
            return false;
        }

        return mXavPlayer.isPlaying();
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {

    }

    @Override
    public void onDetachedFromWindow() {
        // Runs first so the position is captured while the player is still held.
        pause();

        if (!this.isInEditMode() && m_internalObject != 0) {
            XHSLog.d(TAG, "onDetachedFromWindow");

            mXavPlayer.detachVideoDisplayWindow(this);

            XHSLog.d(TAG, "closeOutputWindow");
            xavWindowProcess.closeOutputWindow(m_internalObject);
        }

        // The player is reclaimed before being marked idle; nulling the field turns later play,
        // seek and pause calls into no-ops.
        mXavPlayer.reclaimResources();
        XavPlayerManager.getInstance().tryReleasePlayer(mXavPlayer);
        mXavPlayer = null;

        m_internalObject = 0;
        super.onDetachedFromWindow();
    }


    public void setListener(IXavPlaybackListener listener) {
        mListener = listener;
    }

    /**
     * Player display colorspace mode of output
     * @param mode 0 or 1; any other value falls back to 0
     */
    public void setColorSpaceWindowMode(int mode) {
        // For example, 2 becomes 0.
        if(mode != 0 && mode != 1){
            mWindowConfig = 0;
        }
        else{
            mWindowConfig = mode;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        XHSLog.d(TAG, "onAttachedToWindow");
        // The window handle is created before the player is set up; alpha and colorspace mode are
        // applied only at this point, so a later setColorSpaceWindowMode reaches the window only
        // through surface notifications or the next attach.
        m_internalObject = xavWindowProcess.createOutputWindow(m_fillMode, 0);
        createPlayer();
        xavWindowProcess.setBackgroundAlpha(m_internalObject, 0.0f);
        xavWindowProcess.setColorSpaceWindowMode(m_internalObject, mWindowConfig);
    }
    
    private void createPlayer() {
        // Always requests flag 16; XavPlayerSurfaceView chooses 48 or 16 from the file's color
        // primaries.
        mXavPlayer = XavPlayerManager.getInstance().tryCreatePlayer(16);

        mXavPlayer.loadResource(m_filePath, m_backupUri);
        mXavPlayer.setPlaybackListener(mListener);
        mXavPlayer.setPreviewDetectionListener(mPreviewDetectionListener);
        mXavPlayer.attachVideoDisplayWindow(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Only wrap the texture when it has a usable size and an output window exists
        if (width >= 1 && height >= 1 && m_internalObject != 0) {
            // When this test fails, surface keeps its previous value, possibly null, and is still
            // passed on below.
            surface = new Surface(surfaceTexture);
        }
        // Picks the overload: only when GetVideoColorRefineExp is true is mWindowConfig sent with
        // the size.
        if(xavWindowProcess.GetVideoColorRefineExp(m_internalObject)){
            xavWindowProcess.notifySurfaceChanged(m_internalObject, surface, width, height,mWindowConfig);
        }
        else{
            xavWindowProcess.notifySurfaceChanged(m_internalObject, surface, width, height);
        }
        // Restores the position saved by pause, or 0 after init.
        mXavPlayer.seek(mRePlayPosition);
        XHSLog.d(TAG, "onSurfaceTextureAvailable");

        // Non-opaque so content behind the view shows where frames leave the window clear, in line
        // with the 0 background alpha set on attach.
        this.setOpaque(false);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The window is notified only when both exist, but the Surface is released whenever one
        // was made.
        if (m_internalObject != 0 && surface != null) {
            xavWindowProcess.notifySurfaceDestroyed(m_internalObject, surface);
            XHSLog.d(TAG, "onSurfaceTextureDestroyed");
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }

        // Returning true tells TextureView that no more rendering will go to this SurfaceTexture,
        // so the framework may release it.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (m_internalObject != 0) {
            if(xavWindowProcess.GetVideoColorRefineExp(m_internalObject)){
                xavWindowProcess.notifySurfaceChanged(m_internalObject, surface, width, height,mWindowConfig);
            }
            else{
                xavWindowProcess.notifySurfaceChanged(m_internalObject, surface, width, height);
            }
            XHSLog.d(TAG, "onSurfaceTextureSizeChanged");
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        XHSLog.d(TAG, "onSurfaceTextureUpdated");
        // The replacement is taken before the invalid player is marked idle, so tryCreatePlayer
        // cannot hand back the same instance.
        if (mXavPlayer != null && !mXavPlayer.isValid()) {
            XHSLog.d(TAG, "surface update and create player if xavplay is invalid");
            XavAVPlayer invalidPlayer = mXavPlayer;
            createPlayer();
            XavPlayerManager.getInstance().tryReleasePlayer(invalidPlayer);
        }
    }

}
