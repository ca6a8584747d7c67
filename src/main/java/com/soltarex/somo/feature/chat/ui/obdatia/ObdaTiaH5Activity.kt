/*
 * An edge-to-edge activity that shows the daily emotion sign-in H5 page in a WebView. onCreate
 * reads the URL, version and package extras, and positions the back and audio buttons below the
 * status bar. It keeps the audio icon in step with SomoAudioIndicator, then loads the local
 * package index if SimpleH5PackageManager finds one, otherwise the online URL, and otherwise
 * finishes. onResume and onPause share pageStartTime to report page views and durations. onDestroy
 * tears the WebView down in stages and asks the widget to refresh.
 */
package com.soltarex.somo.feature.chat.ui.obdatia

import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.basework.common.audio.SomoAudioIndicator
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.R
import app.obdatia.ObdaTiaJsBridge
import app.obdatia.EmotionWebViewClient
import app.obdatia.SweepRingDrawable
import kotlinx.coroutines.launch

/**
 * 每日情绪签到 H5 页面 Activity
 *
 * 使用 WebView 加载 SimpleH5PackageManager 管理的静态资源包
 * 本地有缓存用本地，没有用线上
 */
class ObdaTiaH5Activity : AppCompatActivity() {

	private var webView: WebView? = null
	private var backButton: ImageButton? = null
	private var audioButton: ImageButton? = null
	/**
	 * This mirrors the icon the audio button shows, and only updateBgmState writes it.
	 */
	private var bgmPlaying: Boolean = false
	/**
	 * Zero means no timing session is open. onResume opens a session and onPause reports it and
	 * closes it, so each visible stretch is reported once.
	 */
	private var pageStartTime: Long = 0L

	/**
	 * Forcing fontScale to 1 makes this activity's resources ignore the system font-size setting.
	 * The configuration is updated only when the scale differs.
	 */
	override fun getResources(): android.content.res.Resources {
		val res = super.getResources()
		val config = res.configuration
		if (config.fontScale != 1.0f) {
			config.fontScale = 1.0f
			res.updateConfiguration(config, res.displayMetrics)
		}
		return res
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Content draws behind the system bars, so the toolbar buttons are pushed down by hand
		// below.
		WindowCompat.setDecorFitsSystemWindows(window, false)
		window.statusBarColor = android.graphics.Color.TRANSPARENT
		window.navigationBarColor = android.graphics.Color.TRANSPARENT
		setContentView(R.layout.activity_emotion_daily_sign_h5)

		// A missing URL becomes an empty string, while a blank version or package URL becomes
		// null.
		val h5Url = intent.getStringExtra("extra_h5_url").orEmpty()
		val version = intent.getStringExtra("extra_version")?.takeIf { it.isNotBlank() }
		val packageUrl = intent.getStringExtra("extra_h5_zip")?.takeIf { it.isNotBlank() }
		webView = findViewById(R.id.emotion_daily_sign_webview)
		backButton = findViewById(R.id.emotion_daily_sign_back)
		audioButton = findViewById(R.id.emotion_daily_sign_audio)
		val d = resources.displayMetrics.density
		// This is 16dp in pixels. At density 3 it is 48.5, which truncates to 48.
		val sideMargin = (16 * d + 0.5f).toInt()
		// Root insets are null before the decor is attached, and any throw also yields 0. A zero
		// top then falls back to the platform status_bar_height dimension, and is 0 if that is
		// also missing.
		val statusBarH = try {
			window?.decorView?.let { decor ->
				androidx.core.view.ViewCompat.getRootWindowInsets(decor)
					?.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())?.top
			} ?: 0
		} catch (_: Throwable) { 0 }.let { top ->
			if (top > 0) top
			else resources.getIdentifier("status_bar_height", "dimen", "android")
				.let { if (it > 0) resources.getDimensionPixelSize(it) else 0 }
		}
		listOfNotNull(backButton, audioButton).forEach { btn ->
			val base = ContextCompat.getDrawable(this, R.drawable.bg_emotion_daily_sign_toolbar_button)
			// Without the toolbar drawable the button gets the ring alone. Otherwise the ring is
			// layered above the base.
			btn.background = if (base == null) SweepRingDrawable(d)
			                 else LayerDrawable(arrayOf(base, SweepRingDrawable(d)))
			(btn.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
				// For example, a 72px status bar plus a 48px margin gives a top margin of 120px.
				topMargin = statusBarH + sideMargin
				btn.layoutParams = this
			}
		}
		backButton?.setImageResource(R.drawable.ic_emotion_daily_sign_back)
		backButton?.setOnClickListener {
			onBackPressed()
		}
		// When real insets arrive, the same status-bar-plus-16dp margin is applied again. The
		// insets are returned unconsumed.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.emotion_daily_sign_root)) { v, insets ->
			val top = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars()).top
			(v.findViewById<android.widget.ImageButton>(R.id.emotion_daily_sign_back)?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { p ->
				p.topMargin = top + (16 * v.resources.displayMetrics.density + 0.5f).toInt(); v.findViewById<android.widget.ImageButton>(R.id.emotion_daily_sign_back).layoutParams = p
			}
			(v.findViewById<android.widget.ImageButton>(R.id.emotion_daily_sign_audio)?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { p ->
				p.topMargin = top + (16 * v.resources.displayMetrics.density + 0.5f).toInt(); v.findViewById<android.widget.ImageButton>(R.id.emotion_daily_sign_audio).layoutParams = p
			}
			insets
		}
		audioButton?.setOnClickListener {
			// When toggle() returns true, the click ends there. Otherwise the local flag flips,
			// the icon updates first, and then playback starts or stops.
			if (ObdaTiaAudioController.toggle()) return@setOnClickListener
			val playing = !bgmPlaying
			updateBgmState(playing)
			if (playing) {
				ObdaTiaAudioController.start()
			} else {
				ObdaTiaAudioController.stop()
			}
		}
		// The current value sets the icon at once, and collection in lifecycleScope keeps it in
		// sync until the activity is destroyed.
		updateBgmState(SomoAudioIndicator.isSoundingFlow.value)
		lifecycleScope.launch {
			SomoAudioIndicator.isSoundingFlow.collect { enabled -> updateBgmState(enabled) }
		}

		webView?.apply {
			// WebView 设置
			settings.apply {
				// 必须启用 JavaScript
				javaScriptEnabled = true

				// 启用 IndexedDB 和 LocalStorage
				domStorageEnabled = true

				// 缓存策略
				cacheMode = WebSettings.LOAD_DEFAULT

				// 文件访问权限
				allowFileAccess = true
				allowContentAccess = true
				allowFileAccessFromFileURLs = false
				allowUniversalAccessFromFileURLs = false

				// 其他设置
				setSupportZoom(false)
				builtInZoomControls = false
				@Suppress("DEPRECATION")
				setUseWideViewPort(true)
				loadWithOverviewMode = true
			}

			// 添加JavaScript接口（放在 setWebViewClient 之前）
			addJavascriptInterface(ObdaTiaJsBridge(), "SomoObdaTiaTrack")

			// 设置 WebViewClient
			webViewClient = EmotionWebViewClient(this@ObdaTiaH5Activity)
		}

		// 优先：若有 version，尝试使用本地缓存（不依赖外部 h5Url 是否为空）
		val localIndex = version?.let { v ->
			com.soltarex.somo.basework.common.h5.SimpleH5PackageManager.findLocalIndex(
				this,
				com.soltarex.somo.basework.common.h5.SimpleH5Manifest(
					namespace = "obdaTia",
					version = v,
					zipUrl = packageUrl.orEmpty()
				)
			)
		}
		// The order of preference is the local index, then the online URL. With neither available,
		// the activity finishes and returns before any tracking or loading.
		val loadUrl = if (localIndex != null) {
			SomoLog.i("EmotionDailySignH5", "加载本地离线包: ${localIndex.absolutePath}")
			Uri.fromFile(localIndex).toString()
		} else if (h5Url.isNotBlank()) {
			SomoLog.i("EmotionDailySignH5", "本地未就绪，回退线上: $h5Url")
			h5Url
		} else {
			// 两者都不可用，直接关闭页面
			SomoLog.w("EmotionDailySignH5", "无可用 URL，直接结束页面")
			finish()
			return
		}
		UbaTracker.trackImpression(
			pointId = 115504,
			pageName = "emotion_daily_page",
			moduleName = "main_loading_view",
		)
		webView?.loadUrl(loadUrl)
	}

	private fun updateBgmState(playing: Boolean) {
		bgmPlaying = playing
		audioButton?.apply {
			setImageResource(
				if (playing) com.soltarex.somo.basework.common.R.drawable.icon_play_bgm
				else com.soltarex.somo.basework.common.R.drawable.icon_noplay_bgm
			)
			// The description names what a tap will do: pause while the music is playing, and play
			// otherwise.
			contentDescription = if (playing) "暂停背景音乐" else "播放背景音乐"
		}
	}

	/**
	 * Back moves through the WebView history first and closes the activity only when there is no
	 * page to return to.
	 */
	override fun onBackPressed() {
		// 处理返回键：WebView 可以返回就返回，否则关闭页面
		if (webView?.canGoBack() == true) {
			webView?.goBack()
		} else {
			super.onBackPressed()
		}
	}

	/**
	 * The WebView is stopped, paused, moved to a software layer, blanked and detached. Its destroy
	 * and nulling are posted to the main looper so they run after this callback. Any throwable
	 * from these steps is swallowed.
	 */
	override fun onDestroy() {
		// 停止加载、暂停、软件层、置空URL后从父容器移除，再post释放
		try {
			webView?.stopLoading()
			webView?.onPause()
			webView?.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null)
			webView?.loadUrl("about:blank")
			// 先手动从父容器移除
			(webView?.parent as? ViewGroup)?.removeView(webView)
			android.os.Handler(android.os.Looper.getMainLooper()).post {
				try { (webView?.parent as? ViewGroup)?.removeView(webView) } catch (_: Throwable) {}
				webView?.destroy()
				webView = null
			}
		} catch (_: Throwable) {}
		// 销毁时触发一次 Widget 刷新
		runCatching {
			com.soltarex.somo.feature.history.mindfulness.widget.content
				.WidgetContentRefresher.launchRefresh(
					applicationContext,
					com.soltarex.somo.feature.history.mindfulness.widget.content
						.RefreshTrigger.MANUAL,
				)
		}.onFailure { e ->
			SomoLog.w("EmotionDailySignH5", "widget refresh on H5 destroy failed: $e")
		}
		super.onDestroy()
	}

	override fun onPause() {
		super.onPause()
		// Activity被覆盖/息屏 → 暂停计时并上报时长
		val start = pageStartTime
		// Without an open session there is nothing to report, which prevents a duplicate report.
		if (start == 0L) return
		pageStartTime = 0L
		UbaTracker.trackPageEnd(
			pointId = 115503,
			pageName = "emotion_daily_page",
			moduleName = "main_emotion_daily_page",
			duration = SystemClock.elapsedRealtime() - start,
		)
	}

	override fun onResume() {
		super.onResume()
		// 从后台回到前台 → 重启计时
		if (pageStartTime != 0L) return
		pageStartTime = SystemClock.elapsedRealtime()
		UbaTracker.trackPageView(
			pointId = 115502,
			pageName = "emotion_daily_page",
			moduleName = "main_emotion_daily_page",
		)
		UbaTracker.trackImpression(
			pointId = 115563,
			pageName = "emotion_daily_page",
			moduleName = "main_emotion_daily_page",
		)
	}
}
