/*
 * Shows in-app notification tips one at a time from a queue held by a single shared instance.
 * Callers fill an XYNotificationBuilder and call build(), which stores that builder statically.
 * showNotification then snapshots the builder's fields into an XYNotificationBean, queues it and
 * starts a 100 ms interval; each tick shows the next queued bean, and ticking ends once the queue
 * is empty or the app leaves the foreground. Activity lifecycle callbacks, registered on the first
 * call, dismiss the current tip on pause and restart ticking on resume. On start they drop the
 * queue but re-queue a tip shown less than 200 ms earlier.
 */
package com.lorvodex.widgets.tips;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.AppUtils;
import com.lorvodex.widgets.R;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ng.j;

import tg.e;

public class XYNotification {
    /**
     * Asset folder used when configAvatarAnim is given only an asset name.
     */
    private static final String DEFAULT_ANIM_PATH = "anim/avatar";
    private static final int LENGTH_CANCEL_DELAY = 200;
    private static final int LENGTH_DEFAULT_DURATION = 3000;
    private static final int LENGTH_JUMP_THRESHOLD = 200;
    private static final int LENGTH_SPLIT_DURATION = 100;
    /**
     * Both interval streams subscribe on this two-thread pool through j; threads are named with a
     * counter starting at 1.
     */
    private static final Executor EXECUTORS_NOTIFICATION = Executors.newFixedThreadPool(2, new ThreadFactory() {
        private AtomicInteger mCount = new AtomicInteger(1);

        @Override // java.util.concurrent.ThreadFactory
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "XYNotification-pool-AsyncTask #" + this.mCount.getAndIncrement());
        }
    });
    private static XYNotification sInstance = null;
    /**
     * Subscription of the running 100 ms interval; null or disposed means no ticking is active,
     * which the show and restart paths check before starting another.
     */
    private ag.b mDisposable;
    /**
     * Tip currently on screen, force-cancelled when the next one is shown and cleared by dismiss.
     */
    private XYNotificationTipsView mPreNotification;
    /**
     * Last bean taken from the queue, which onActivityStarted re-queues if it was shown less than
     * 200 ms before.
     */
    private XYNotificationBean mPreNotificationBean;
    /**
     * Most recent builder passed to build(); showNotification reads from it, so calls made after
     * another build() use the new values.
     */
    private static XYNotificationBuilder sNotificationBuilder = null;
    private static final String TAG = "XYNotification";
    /**
     * Keeps the lifecycle callbacks from being registered twice.
     */
    private boolean hasRegisterLifeCycle = false;
    /**
     * Thread-safe queue of pending tips, filled by showNotification and drained one per tick.
     */
    private final ConcurrentLinkedQueue<XYNotificationBean> NOTIFICATION_MSG_QUEUE = new ConcurrentLinkedQueue<>();
    /**
     * Wall-clock milliseconds of the last show(); it stays 0 until a tip has been shown, so the
     * 200 ms test cannot pass before then.
     */
    private long mNotificationBeginTime = 0;
    private Application.ActivityLifecycleCallbacks mActivityLifeCycle = new Application.ActivityLifecycleCallbacks() {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
            // Pausing an activity hides the current tip but leaves the queue and ticking as they
            // are.
            XYNotification.this.dismiss();
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
            // Resume starts ticking again if it had stopped, so tips queued during the switch,
            // including a re-queued one, are shown in the resumed activity.
            XYNotification.this.restartNotification();
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
            // Start runs before resume: it stops ticking and drops queued tips, but only when a
            // subscription exists, because clearResource checks for one first.
            XYNotification.this.clearResource();
            // A tip shown at 1000 ms and an activity started at 1150 ms differ by 150, which is
            // under 200, so that tip is put back for the resume tick to show again.
            if (System.currentTimeMillis() - XYNotification.this.mNotificationBeginTime < 200) {
                XYNotification.this.NOTIFICATION_MSG_QUEUE.add(XYNotification.this.mPreNotificationBean);
            }
        }
    };

    /**
     * Clears the queue only when a subscription was active; with no subscription, the queue is
     * left untouched.
     */
    private void clearResource() {
        if (this.mDisposable != null) {
            this.mDisposable.dispose();
            this.mDisposable = null;
            this.NOTIFICATION_MSG_QUEUE.clear();
        }
    }

    private void clearSubscribe() {
        if (this.mDisposable != null) {
            this.mDisposable.dispose();
            this.mDisposable = null;
        }
    }

    private void handleNotificationQueue() {
        // An empty queue or a background app ends ticking and drops anything pending.
        if (this.NOTIFICATION_MSG_QUEUE.isEmpty() || !AppUtils.isAppForeground()) {
            clearResource();
            return;
        }
        if (this.mPreNotification != null) {
            // The tip still on screen is force-cancelled before the next one replaces it.
            this.mPreNotification.forceCancel(200);
        }
        this.mPreNotificationBean = this.NOTIFICATION_MSG_QUEUE.poll();
        // poll can still return null if another thread emptied the queue after the isEmpty check.
        if (this.mPreNotificationBean == null) {
            return;
        }
        // Copies every bean field into a new tips view built on the top activity, or on the
        // application when there is no activity.
        this.mPreNotification = new XYNotificationTipsView.NotificationBuilder(XYUtilsCenter.getTopActivityOrApp()).content(this.mPreNotificationBean.getContent()).positiveContent(this.mPreNotificationBean.getPositiveContent()).negativeContent(this.mPreNotificationBean.getNegativeContent()).title(this.mPreNotificationBean.getTitle()).showOnlineStatus(this.mPreNotificationBean.isShowOnlineStatus()).titleLabel(this.mPreNotificationBean.getTitleLabel()).iconResId(this.mPreNotificationBean.getIconId()).iconUrl(this.mPreNotificationBean.getIconUrl()).showTime(this.mPreNotificationBean.getShowTime()).canDrag(this.mPreNotificationBean.isCanDrag()).clickListener(this.mPreNotificationBean.getClickListener()).positiveClickListener(this.mPreNotificationBean.getPositiveClickListener()).negativeClickListener(this.mPreNotificationBean.getNegativeClickListener()).dragListener(this.mPreNotificationBean.getDragListener()).countDownDismissListener(this.mPreNotificationBean.getCountdownDismissListener()).replyContent(this.mPreNotificationBean.getReplyContent()).replyClickListener(this.mPreNotificationBean.getReplyClickListener()).build();
        // Must run after build(), because the animation view is looked up inside the newly built
        // tip.
        startDecorationAnim(this.mPreNotificationBean.getAnimFolder(), this.mPreNotificationBean.getAssetName());
        // This start time feeds the 200 ms re-queue test in onActivityStarted.
        this.mNotificationBeginTime = System.currentTimeMillis();
        this.mPreNotification.show();
    }

    /**
     * Errors from either interval print the trace and drop all pending tips; the stream has ended,
     * so the isDisposed checks let the next call start a new one.
     */
    private void onRestartError(Throwable th) throws Exception {
        th.printStackTrace();
        this.NOTIFICATION_MSG_QUEUE.clear();
    }

    /**
     * Restart ticks and show ticks both just process the queue; each pair of handlers differs only
     * in which path subscribed it.
     */
    private void onRestartTick(Long l) throws Exception {
        handleNotificationQueue();
    }

    private void onShowError(Throwable th) throws Exception {
        th.printStackTrace();
        this.NOTIFICATION_MSG_QUEUE.clear();
    }

    private void onShowTick(Long l) throws Exception {
        handleNotificationQueue();
    }

    /**
     * Creates the shared instance lazily; the second null check under the class lock stops two
     * first callers from each creating one.
     */
    public static XYNotification newInstance() {
        if (sInstance == null) {
            synchronized (XYNotification.class) {
                if (sInstance == null) {
                    sInstance = new XYNotification();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the tick stream without queuing anything, unlike showNotification.
     */
    private void restartNotification() {
        if (this.mDisposable == null || this.mDisposable.isDisposed()) {
            Scheduler scheduler = e.a;
            // The first tick fires at once and then every 100 ms; work starts on the notification
            // pool and is observed on the scheduler from zf.b.a().
            this.mDisposable = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS).subscribeOn(new j(EXECUTORS_NOTIFICATION)).observeOn(zf.b.a()).subscribe(this::onRestartTick, this::onRestartError);
        }
    }

    private void startDecorationAnim(String str, String str2) {
        // Both folder and asset name must be non-empty; the builder defaults are empty strings, so
        // no animation runs unless configAvatarAnim was called.
        if (str2.isEmpty() || str.isEmpty()) {
            return;
        }
        // The decoration view is looked up in the tip just built by handleNotificationQueue.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) sInstance.mPreNotification.findViewById(R.id.notification_icon_Decoration);
        lottieAnimationView.setImageAssetsFolder(str);
        lottieAnimationView.setAnimation(str2);
        // A repeat count of -1 loops the animation without end, and visibility 0 is View.VISIBLE.
        lottieAnimationView.setRepeatCount(-1);
        lottieAnimationView.c();
        lottieAnimationView.setVisibility(0);
    }

    /**
     * Hides the current tip and forgets it, leaving the queue and the tick stream running.
     */
    public void dismiss() {
        if (this.mPreNotification != null) {
            this.mPreNotification.closePreNotification();
            this.mPreNotification.cancel();
            this.mPreNotification = null;
        }
    }

    public void showNotification(Application application) {
        // Content defaults to a non-empty placeholder, so this returns only when build() was never
        // called or the content was set to empty or null.
        if (sNotificationBuilder == null || TextUtils.isEmpty(sNotificationBuilder.mContent)) {
            return;
        }
        // A call made while the app is in the background cancels ticking and discards the queue
        // instead of enqueuing.
        if (!AppUtils.isAppForeground()) {
            clearResource();
            return;
        }
        // Registers only when an application is given, so a null application on the first call
        // leaves registration to a later call; the non-short-circuit & evaluates both sides with
        // the same result as &&.
        if (!this.hasRegisterLifeCycle & (application != null)) {
            application.registerActivityLifecycleCallbacks(this.mActivityLifeCycle);
            this.hasRegisterLifeCycle = true;
        }
        // Snapshots the builder's current values, so later builder changes do not alter this
        // queued tip.
        XYNotificationBean xYNotificationBean = new XYNotificationBean(sNotificationBuilder.mIconResId, sNotificationBuilder.mIconUrl, sNotificationBuilder.mTitle, sNotificationBuilder.mContent, sNotificationBuilder.mPositiveContent, sNotificationBuilder.mNegativeContent, sNotificationBuilder.mCanDrag, sNotificationBuilder.mShowTime, sNotificationBuilder.animFolder, sNotificationBuilder.assetName, sNotificationBuilder.mClickListener, sNotificationBuilder.mPositiveClickListener, sNotificationBuilder.mNegativeClickListener, sNotificationBuilder.mDragListener, sNotificationBuilder.mCountdownDismissListener, sNotificationBuilder.mReplyContent, sNotificationBuilder.mReplyClickListener, sNotificationBuilder.mShowOnlineStatus, sNotificationBuilder.mTitleLabel);
        this.NOTIFICATION_MSG_QUEUE.add(xYNotificationBean);
        // Starts the 100 ms tick stream only when none is running; otherwise the running stream
        // picks up the new bean on a later tick.
        if (this.mDisposable == null || this.mDisposable.isDisposed()) {
            Scheduler scheduler = e.a;
            this.mDisposable = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS).subscribeOn(new j(EXECUTORS_NOTIFICATION)).observeOn(zf.b.a()).subscribe(this::onShowTick, this::onShowError);
        }
    }

    /**
     * Fluent setters for one tip; build() hands this builder to the shared instance, and each
     * showNotification call copies its fields again.
     */
    public static class XYNotificationBuilder {
        private String assetName = "";
        private String animFolder = "";
        /**
         * Title and content default to the same non-empty placeholder text.
         */
        private String mContent = "示例客服:";
        private String mTitle = "示例客服:";
        private String mPositiveContent = "";
        private String mNegativeContent = "";
        private String mIconUrl = "";
        private boolean mCanDrag = true;
        /**
         * Default display time passed to the tips view through showTime.
         */
        private int mShowTime = 3000;
        private OnNotificationClickListener mClickListener = null;
        private OnNotificationClickListener mPositiveClickListener = null;
        private OnNotificationClickListener mNegativeClickListener = null;
        private OnNotificationDragListener mDragListener = null;
        private OnNotificationCountdownDismissListener mCountdownDismissListener = null;
        private String mReplyContent = "";
        private OnNotificationClickListener mReplyClickListener = null;
        private int mIconResId = R.drawable.widgets_message_icon;
        /**
         * mTitleLabel defaults to null, and mShowOnlineStatus to false.
         */
        private String mTitleLabel;
        private boolean mShowOnlineStatus;

        public XYNotification build() {
            XYNotification.sNotificationBuilder = this;
            return XYNotification.newInstance();
        }

        public XYNotificationBuilder canDrag(boolean canDrag) {
            this.mCanDrag = canDrag;
            return this;
        }

        /**
         * Pairs the default asset folder with the given asset name.
         */
        public XYNotificationBuilder configAvatarAnim(String assetName) {
            return configAvatarAnim(XYNotification.DEFAULT_ANIM_PATH, assetName);
        }

        public XYNotificationBuilder content(String content) {
            this.mContent = content;
            return this;
        }

        public XYNotificationBuilder countDownDismissListener(OnNotificationCountdownDismissListener onNotificationCountdownDismissListener) {
            this.mCountdownDismissListener = onNotificationCountdownDismissListener;
            return this;
        }

        public XYNotificationBuilder dragListener(OnNotificationDragListener onNotificationDragListener) {
            this.mDragListener = onNotificationDragListener;
            return this;
        }

        public XYNotificationBuilder iconResId(int iconResId) {
            this.mIconResId = iconResId;
            return this;
        }

        public XYNotificationBuilder iconUrl(String iconUrl) {
            this.mIconUrl = iconUrl;
            return this;
        }

        public XYNotificationBuilder negativeClickListener(OnNotificationClickListener onNotificationClickListener) {
            this.mNegativeClickListener = onNotificationClickListener;
            return this;
        }

        public XYNotificationBuilder negativeContent(String negativeContent) {
            this.mNegativeContent = negativeContent;
            return this;
        }

        public XYNotificationBuilder positiveClickListener(OnNotificationClickListener onNotificationClickListener) {
            this.mPositiveClickListener = onNotificationClickListener;
            return this;
        }

        public XYNotificationBuilder positiveContent(String positiveContent) {
            this.mPositiveContent = positiveContent;
            return this;
        }

        public XYNotificationBuilder replyClickListener(OnNotificationClickListener onNotificationClickListener) {
            this.mReplyClickListener = onNotificationClickListener;
            return this;
        }

        public XYNotificationBuilder replyContent(String replyContent) {
            this.mReplyContent = replyContent;
            return this;
        }

        public XYNotificationBuilder showOnlineStatus(boolean showOnlineStatus) {
            this.mShowOnlineStatus = showOnlineStatus;
            return this;
        }

        public XYNotificationBuilder showTime(int showTime) {
            this.mShowTime = showTime;
            return this;
        }

        public XYNotificationBuilder title(String title) {
            this.mTitle = title;
            return this;
        }

        public XYNotificationBuilder titleLabel(String titleLabel) {
            this.mTitleLabel = titleLabel;
            return this;
        }

        public XYNotificationBuilder configAvatarAnim(String animFolder, String assetName) {
            this.animFolder = animFolder;
            this.assetName = assetName;
            return this;
        }
    }
}
