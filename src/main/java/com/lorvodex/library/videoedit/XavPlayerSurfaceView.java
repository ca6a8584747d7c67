package com.lorvodex.library.videoedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvodex.library.videoedit.callback.IXavPlaybackListener;
import com.lorvodex.library.videoedit.callback.IXavPreviewDetectionListener;
import com.lorvodex.library.videoedit.media.XavAVFileInfo;
import com.lorvodex.library.videoedit.utils.XavAVFileInfoUtil;
import com.lorvodex.xhs.log.XHSLog;

/**
 * Hosts a SurfaceView that is resized to the video's aspect ratio. The native output window and
 * the player are created on attach and handed back to the pool on detach.
 */
public class XavPlayerSurfaceView extends FrameLayout {
    private static final String TAG = "XavPlayerSurfaceView";

    public int mPosition = -1;

    private XavWindowProcess xavWindowProcess = null;
    /**
     * Zero means no native output window. The surface callbacks check it so that they do nothing
     * before attach or after detach.
     */
    protected long m_internalObject = 0;

    protected int m_fillMode = XavPlayerView.FillMode.PRESERVE_ASPECT_FIT;

    // action listener
    private IXavPlaybackListener mListener;
    private IXavPreviewDetectionListener mPreviewDetectionListener;

    // background color
    protected String m_backgrondColor = "#000000";

    // file path
    private String m_filePath = "";
    private String m_backupUri = "";
    private long mRePlayPosition = 0;
    private SurfaceView mSurfaceView = null;
    private float mAspectRatio = 0.0f; // Aspect ratio (width/height)
    private boolean mAutoSetAspectRatio = true; // Auto set aspect ratio from video info
    
    private int mWindowConfig = 0;

    private XavAVFileInfo mFileInfo = null;
    private XavAVPlayer mXavPlayer = null;
    
    // SurfaceHolder callback for correct lifecycle media setup
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Surface is created, we can now set up the player
            XHSLog.d(TAG, "surfaceCreated and set translucent not z order top");
            // Media-overlay z-order stacks this surface above other media surfaces while keeping
            // it below the window's regular views.
            mSurfaceView.setZOrderMediaOverlay(true);
            XHSLog.d(TAG, "surfaceCreated: surfaceCreated");
            // Only an existing player that has become invalid is recreated here. A null player is
            // left for onAttachedToWindow.
            if (mXavPlayer != null && !mXavPlayer.isValid()) {
                // Recreate player if it's invalid
                XavAVPlayer invalidPlayer = mXavPlayer;
                createPlayer();
                XavPlayerManager.getInstance().tryReleasePlayer(invalidPlayer);
            }
            
            // Set aspect ratio from video info when surface is ready
            updateAspectRatioFromVideoInfo(mFileInfo);
        }
        
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Surface size changed, update output window
            if (m_internalObject != 0) {
                // The size and color mode are sent on every change. The seek then redraws the
                // frame at the position that pause() saved.
                xavWindowProcess.notifySurfaceChanged(m_internalObject, holder.getSurface(), width, height, mWindowConfig);
                // Restore playback position
                if (mXavPlayer != null) {
                    mXavPlayer.seek(mRePlayPosition);
                }
            }
            XHSLog.d(TAG, "surfaceChanged: surfaceChanged");
        }
        
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Surface is destroyed, clean up output window
            if (m_internalObject != 0) {
                xavWindowProcess.notifySurfaceDestroyed(m_internalObject, holder.getSurface());
            }
            XHSLog.d(TAG, "surfaceDestroyed: surfaceDestroyed");
        }
    };

    private void initView() {
        xavWindowProcess = new XavWindowProcess();
        
        // Create SurfaceView instead of TextureView
        mSurfaceView = new SurfaceView(getContext());
        // Registered before the view is added, so the first surfaceCreated is not missed.
        mSurfaceView.getHolder().addCallback(mSurfaceCallback);
        
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mSurfaceView, params);
        XHSLog.d(TAG, "initView: initView");
    }

    public XavPlayerSurfaceView(Context context) {
        super(context);
        initView();
    }

    public XavPlayerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public XavPlayerSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public long getInternalObject() {
        return m_internalObject;
    }

    private boolean IsHDRVideo(XavAVFileInfo info) {
        if ( null == info) {
            return false;
        }
        if (info.colorPrimaries == XavAVFileInfo.EXmAVColorPrimaries.EXavCOL_PRI_BT2020)
            return true;
        return false;
    }

    /**
     * Must run before attach. onAttachedToWindow reads mFileInfo to choose the HDR decode mode and
     * the player flag.
     */
    public void init(String filePath, String backUpUri) {
        XHSLog.d(TAG, "init path " + filePath);

        m_filePath = filePath;
        m_backupUri = backUpUri;
        // A new file restarts from 0 on the next surfaceChanged instead of at the old file's
        // position.
        mRePlayPosition = 0;

        mFileInfo = XavAVFileInfoUtil.getAVFileInfoFromFile(filePath, backUpUri);
    }
    
    /**
     * Apply aspect ratio to the SurfaceView
     * This method adjusts the SurfaceView dimensions to maintain the specified aspect ratio
     */
    private void applyAspectRatio() {
        // Needs a positive ratio and a measured size. Before the first layout this returns, and
        // onLayout applies the ratio later.
        if (mSurfaceView == null || mAspectRatio <= 0) {
            return;
        }
        
        int width = getWidth();
        int height = getHeight();
        
        if (width <= 0 || height <= 0) {
            return;
        }
        
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
        
        // Fit the surface inside the view at the target ratio
        if ((float) width / height > mAspectRatio) {
            // View is wider than target ratio - fit to height
            width = (int) (height * mAspectRatio);
        } else {
            // View is taller than target ratio - fit to width
            height = (int) (width / mAspectRatio);
        }
        
        params.width = width;
        params.height = height;
        // Centering letterboxes or pillarboxes the shrunken surface inside the frame.
        params.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(params);
    }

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

        mXavPlayer.pause();
        // Saved so that surfaceChanged and a re-attached surface can seek back here.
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

    /**
     * Set the aspect ratio for video rendering
     * This will adjust the SurfaceView dimensions to maintain the specified aspect ratio (width/height)
     * @param aspectRatio The aspect ratio (width/height). Set to 0 to disable aspect ratio adjustment.
     */
    public void setAspectRatio(float aspectRatio) {
        XHSLog.d(TAG, "setAspectRatio: setAspectRatio: " + aspectRatio);
        mAspectRatio = aspectRatio;
        
        // Apply aspect ratio to SurfaceView
        if (mSurfaceView != null) {
            // Written as a negation so that NaN also resets the surface to full size.
            if (!(aspectRatio > 0)) {
                // Reset to match parent
                LayoutParams surfaceParams = (LayoutParams) mSurfaceView.getLayoutParams();
                surfaceParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                surfaceParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mSurfaceView.setLayoutParams(surfaceParams);
            } else {
                // Apply aspect ratio
                if (getWidth() > 0 && getHeight() > 0) {
                    applyAspectRatio();
                }
            }
        }
    }
    
    /**
     * Update aspect ratio from video info
     * @param videoInfo Video file information containing width and height
     */
    private void updateAspectRatioFromVideoInfo(XavAVFileInfo videoInfo) {
        // Returns without changing the ratio when auto ratio is off or there is no file info.
        if (!mAutoSetAspectRatio || videoInfo == null) {
            XHSLog.e(TAG, "info is null");
            return;
        }
        
        int width = videoInfo.width;
        int height = videoInfo.height;
        int rotation = videoInfo.rotate;
        
        // Handle rotated videos
        if (rotation == 90 || rotation == 270) {
            int temp = width;
            width = height;
            height = temp;
        }
        
        // A zero or negative dimension leaves the current ratio untouched.
        if (width > 0 && height > 0) {
            float aspectRatio = (float) width / height;
            setAspectRatio(aspectRatio);
            XHSLog.d(TAG, "Auto set aspect ratio: " + aspectRatio + " (width: " + width + ", height: " + height + ", rotation: " + rotation + ")");
        }
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapply aspect ratio when layout changes
        if (changed && mAspectRatio > 0 && mSurfaceView != null) {
            applyAspectRatio();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Pause first so the current position is captured before the player goes back to the pool.
        pause();

        if (!this.isInEditMode() && m_internalObject != 0) {
            XHSLog.d(TAG, "onDetachedFromWindow");

            mXavPlayer.detachVideoDisplaySurfaceWindow(this);

            XHSLog.d(TAG, "closeOutputWindow");
            xavWindowProcess.closeOutputWindow(m_internalObject);
        }

        // The player is not destroyed. It stays in the manager's queue, marked idle for reuse by
        // another view.
        if (mXavPlayer != null) {
            mXavPlayer.reclaimResources();
            XavPlayerManager.getInstance().tryReleasePlayer(mXavPlayer);
            mXavPlayer = null;
        }

        // Cleared so that late surface callbacks skip the closed window.
        m_internalObject = 0;
        
        super.onDetachedFromWindow();
        XHSLog.d(TAG, "onDetachedFromWindow: onDetachedFromWindow");
    }


    public void setListener(IXavPlaybackListener listener) {
        mListener = listener;
    }

    /**
     * Player display colorspace mode of output
     * @param mode 0 or 1; any other value falls back to 0
     */
    public void setColorSpaceWindowMode(int mode) {
        // The mode is only stored. It reaches the window at the next attach and in surfaceChanged.
        if(mode != 0 && mode != 1){
            mWindowConfig = 0;
        }
        else{
            mWindowConfig = mode;
        }
        XHSLog.d(TAG, "setColorSpaceWindowMode: setColorSpaceWindowMode: " + mode);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        XHSLog.d(TAG, "onAttachedToWindow");
        
        // Create output window immediately
        m_internalObject = xavWindowProcess.createOutputWindow(m_fillMode, 0);
        xavWindowProcess.setColorSpaceWindowMode(m_internalObject, mWindowConfig);
        xavWindowProcess.setDecodeToSurface(m_internalObject, IsHDRVideo(mFileInfo));
        
        // Set initial aspect ratio from video info
        updateAspectRatioFromVideoInfo(mFileInfo);
        
        // Create player immediately instead of waiting for surface
        createPlayer();
        
        XHSLog.d(TAG, "onAttachedToWindow: onAttachedToWindow");
    }
    
    /**
     * The pool matches players by flag, so HDR and non-HDR files never share a player.
     */
    private void createPlayer() {
        // player flags: 48 for HDR video, 16 otherwise
        mXavPlayer = XavPlayerManager.getInstance().tryCreatePlayer(IsHDRVideo(mFileInfo) ? 48 : 16);
        mXavPlayer.loadResource(mFileInfo);
        mXavPlayer.setPlaybackListener(mListener);
        mXavPlayer.setPreviewDetectionListener(mPreviewDetectionListener);
        mXavPlayer.attachVideoDisplaySurfaceWindow(this);
    }
}
