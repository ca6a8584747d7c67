/*
 * Hosts web content in its activity. After each page load it injects a tracking script, and it
 * sends links with non-web schemes out to other apps. If the render process dies, the WebView is
 * detached and destroyed and the activity finishes.
 */
package app.obdatia;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.chat.ui.obdatia.ObdaTiaH5Activity;

import java.util.Locale;

import kotlin.Result.Failure;

/** 情绪日签 H5 页面的 WebViewClient：注入埋点脚本、处理渲染进程退出与外部 scheme 跳转。 */
public final class EmotionWebViewClient extends WebViewClient {
    public final ObdaTiaH5Activity activity;

    public EmotionWebViewClient(ObdaTiaH5Activity obdaTiaH5Activity) {
        this.activity = obdaTiaH5Activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (webView == null) return;
        // The script installs once per document behind a window flag, and only if SomoObdaTiaTrack
        // exposes a trackStage function. Capture-phase clicks report select_done inside
        // #confirmButton and select_item inside .option-card. A MutationObserver on the class of
        // screens present at injection reports select_view or complete_view when they become
        // is-active, and an initial sync catches a screen that is already active. The script
        // returns installed, already or no-bridge.
        String js = "\n"
                + "(function () {\n"
                + "  if (window.__somoEdsUbaInstalled) return 'already';\n"
                + "  var bridge = window.SomoObdaTiaTrack;\n"
                + "  if (!bridge || typeof bridge.trackStage !== 'function') return 'no-bridge';\n"
                + "  window.__somoEdsUbaInstalled = true;\n"
                + "\n"
                + "  function report(stage) {\n"
                + "    try { bridge.trackStage(stage); } catch (e) {}\n"
                + "  }\n"
                + "\n"
                + "  document.addEventListener('click', function (e) {\n"
                + "    var t = e.target;\n"
                + "    if (!t || typeof t.closest !== 'function') return;\n"
                + "    if (t.closest('#confirmButton')) { report('select_done'); return; }\n"
                + "    if (t.closest('.option-card')) { report('select_item'); }\n"
                + "  }, true);\n"
                + "\n"
                + "  var lastSelect = null;\n"
                + "  var lastResult = null;\n"
                + "  function sync() {\n"
                + "    var s = document.querySelector('#selectScreen');\n"
                + "    var r = document.querySelector('#resultScreen');\n"
                + "    var sa = !!(s && s.classList.contains('is-active'));\n"
                + "    var ra = !!(r && r.classList.contains('is-active'));\n"
                + "    if (sa !== lastSelect) { lastSelect = sa; if (sa) report('select_view'); }\n"
                + "    if (ra !== lastResult) { lastResult = ra; if (ra) report('complete_view'); }\n"
                + "  }\n"
                + "\n"
                + "  var mo = new MutationObserver(sync);\n"
                + "  ['#selectScreen', '#resultScreen'].forEach(function (sel) {\n"
                + "    var el = document.querySelector(sel);\n"
                + "    if (el) mo.observe(el, { attributes: true, attributeFilter: ['class'] });\n"
                + "  });\n"
                + "  sync();\n"
                + "  return 'installed';\n"
                + "})();\n";
        // evaluateJavascript hands the returned value to JsResultCallback JSON-encoded, so the
        // logged string appears in quotes.
        webView.evaluateJavascript(js, new JsResultCallback());
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // A throw from didCrash becomes a Failure and is logged as null. False means the system
        // killed the renderer rather than it crashing.
        Object rd = null;
        if (detail != null) {
            try {
                rd = detail.didCrash();
            } catch (Throwable th) {
                rd = new Failure(th);
            }
        }
        Boolean didCrash = rd instanceof Failure ? null : (Boolean) rd;
        SomoLog.INSTANCE.e("EmotionDailySignH5", "onRenderProcessGone didCrash=" + didCrash);
        try {
            ViewParent parent = view != null ? view.getParent() : null;
            if (!(parent instanceof ViewGroup)) {
                parent = null;
            }
            ViewGroup vg = (ViewGroup) parent;
            // A WebView whose renderer is gone cannot be reused, so it is removed and destroyed.
            // Errors here are swallowed so that finishing still happens.
            if (vg != null) vg.removeView(view);
            if (view != null) view.destroy();
        } catch (Throwable th2) {
        }
        ObdaTiaH5Activity obdaTiaH5Activity = this.activity;
        if (!obdaTiaH5Activity.isFinishing() && !obdaTiaH5Activity.isDestroyed()) {
            obdaTiaH5Activity.finish();
        }
        // Returning true tells WebView the loss was handled; returning false would let the system
        // kill the app process.
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url;
        String lowerScheme;
        if (request == null || (url = request.getUrl()) == null) {
            return false;
        }
        String scheme = url.getScheme();
        if (scheme != null) {
            // Locale.ROOT keeps the lower-casing independent of the device language.
            lowerScheme = scheme.toLowerCase(Locale.ROOT);
        } else {
            lowerScheme = null;
        }
        // 网页与本地文件留在 WebView 内加载，其余 scheme 交给外部应用
        if (lowerScheme != null) {
            switch (lowerScheme) {
                case "file":
                case "http":
                case "https":
                    return false;
            }
        }
        // Any other scheme, or no scheme at all, goes out as a browsable VIEW intent. Its
        // component and selector are cleared, so only implicit resolution picks the target.
        ObdaTiaH5Activity obdaTiaH5Activity = this.activity;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            obdaTiaH5Activity.startActivity(intent);
        } catch (Throwable th) {
            SomoLog.INSTANCE.w("EmotionDailySignH5", "外部 scheme 打开失败: " + url + " -> " + th);
        }
        // Returns true even when no app can open the link, so the WebView never loads that scheme
        // itself and the failure is only logged.
        return true;
    }
}
