/*
 * Runs the app's startup once privacy consent exists, as a one-argument coroutine body. It checks
 * consent and records it, then sets the native helper context and starts the RedPlayer player.
 * Next it sets up event tracking with Umeng, and finally refreshes session info and starts
 * networking. invoke builds a fresh task through create and runs invokeSuspend directly, returning
 * Unit. invokeSuspend makes no suspending calls. A failure in the helper or player step is logged
 * and skipped, while missing consent throws before anything starts.
 */
package com.soltarex.somo;

import android.os.Handler;
import android.util.Log;

import com.soltarex.somo.basework.common.track.SomoEventTrack;
import com.soltarex.somo.basework.common.utils.SomoKV;
import com.soltarex.somo.service.tracking.SomoUmengTrackingProvider;
import com.umeng.commonsdk.UMConfigure;
import com.lorvodex.redplayer.base.RedPlayerApplication;
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig;

import java.util.Collections;

import app.player.PlayerAbTestDefaultImpl;
import kotlin.jvm.functions.Function1;

// 隐私同意后执行的启动任务：初始化播放器、埋点与网络
public final class AppStartupTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function1<Object, Object> {
	public final App app;

    public AppStartupTask(App app, kotlin.coroutines.Continuation continuation) {
	    super(1, continuation);
	    this.app = app;
	}

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
	    return new AppStartupTask(this.app, continuation);
	}

	@Override
	public final Object invoke(Object obj) {
		AppStartupTask task = (AppStartupTask) create((kotlin.coroutines.Continuation) obj);
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		task.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		kotlin.ResultKt.throwOnFailure(obj);
		App app = this.app;
		// This passes when either the session manager reports the privacy dialog as shown or the
		// stored flag says consent was given. It throws only when both are false.
		if (!app.sessionManager.getHasShowPrivacy() && !SomoKV.INSTANCE.isPrivacyPolicyAgreed()) {
			throw new IllegalStateException("Privacy consent is required before network startup");
		}
		// Persisting consent here means later isPrivacyPolicyAgreed checks see true, such as the
		// device-id lookups in AppSupplier kinds 6 and 7.
		SomoKV.INSTANCE.setPrivacyPolicyAgreed(true);
		try {
			com.facebook.imagepipeline.nativecode.SomoHelpers.context = app.getApplicationContext();
		} catch (Exception exc) {
			Log.e("SomoApp", "Cronet \u521d\u59cb\u5316\u5931\u8d25", exc);
		}
		try {
			RenlaDexGlobalConfig.INSTANCE.setPlayerAbTest(new PlayerAbTestDefaultImpl());
			RedPlayerApplication.INSTANCE.onCreate(app);
		} catch (Exception exc2) {
			Log.e("SomoApp", "RedPlayer \u521d\u59cb\u5316\u5931\u8d25", exc2);
		}
		SomoEventTrack somoEventTrack = SomoEventTrack.INSTANCE;
		// Umeng is installed as the single tracking provider, together with AppSupplier kind 0,
		// which yields a user_id map only while logged in.
		somoEventTrack.install(Collections.singletonList(new SomoUmengTrackingProvider(app)), new AppSupplier(app, 0));
		UMConfigure.preInit(app, "YOUR_UMENG_APP_KEY", "release");
		// preInit runs inline. The full init is posted to the main looper's queue, so it runs
		// after this method rather than during it.
		new Handler(app.getMainLooper()).post(() -> UMConfigure.init(app, "YOUR_UMENG_APP_KEY", "release", UMConfigure.DEVICE_TYPE_PHONE, ""));
		somoEventTrack.start();
		// The tracker is identified with the user id only for a logged-in session. A guest session
		// stays anonymous.
		if (app.sessionManager.isUserLogin()) {
			somoEventTrack.identify(app.sessionManager.getUserId());
		}
		// The session is refreshed before initNetwork, the same order AppSupplier kind 4 uses.
		app.refreshSessionInfo();
		app.initNetwork();
		return kotlin.Unit.INSTANCE;
	}
}
