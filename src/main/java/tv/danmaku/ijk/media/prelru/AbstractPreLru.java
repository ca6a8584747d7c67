package tv.danmaku.ijk.media.prelru;

/**
 * Base of the preloaders: holds the two listeners of {@link IPreLru} and hands native events on
 * to them (IjkPreLru calls notifyOnInfo / notifyOnCompletion from its event handler).
 */
public abstract class AbstractPreLru implements IPreLru {
    private OnInfoCachedListener mOnInfoListener;
    private OnCompletionListener mOnCompletionListener;

    @Override
    public void setOnInfoListener(OnInfoCachedListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setmOncompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void resetListeners() {
        mOnInfoListener = null;
        mOnCompletionListener = null;
    }

    protected final void notifyOnInfo(int event) {
        OnInfoCachedListener listener = mOnInfoListener;
        if (listener != null) {
            listener.onInfoCached(this, event);
        }
    }

    protected final void notifyOnCompletion() {
        OnCompletionListener listener = mOnCompletionListener;
        if (listener != null) {
            listener.onCompletion(this);
        }
    }
}
