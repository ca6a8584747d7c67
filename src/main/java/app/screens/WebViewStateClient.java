/*
 * WebViewClient that keeps Compose state in step with page loading: loading is true between page
 * start and page finish, and the title is captured on finish. A lost render process is turned into
 * teardown plus a callback. URL loads are never overridden, so every navigation stays inside the
 * WebView.
 */
package app.screens;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.runtime.MutableState;


import kotlin.jvm.functions.Function0;

import kotlin.Result.Failure;

public final class WebViewStateClient extends WebViewClient {
    public final MutableState loading;
    public final MutableState pageTitle;
    public final Function0 onRenderGone;
    public final MutableState renderError;

    public WebViewStateClient(MutableState loading, MutableState pageTitle, Function0 onRenderGone, MutableState renderError) {
        super();
        this.loading = loading;
        this.pageTitle = pageTitle;
        this.onRenderGone = onRenderGone;
        this.renderError = renderError;
    }

    public final void onPageFinished(WebView view, String url) {
        String title;
        super.onPageFinished(view, url);
        this.loading.setValue(Boolean.valueOf(false));
        // A null view or a null title yields an empty string, so pageTitle never receives null
        // here.
        if(view == null || (title = view.getTitle()) == null) {
            title = "";
        }

        this.pageTitle.setValue(title);
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.loading.setValue(Boolean.valueOf(true));
    }

    /**
     * Reading didCrash is wrapped, so a missing detail or a throwing call only logs null.
     * Returning true tells the WebView the app handled the loss, so the app process is not killed.
     */
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Object result;
        boolean didCrash;
        try {
            if(detail != null) {
                didCrash = detail.didCrash();
                result = Boolean.valueOf(didCrash);
            }
            else {
                result = null;
            }
        }
        catch(Throwable error) {
            result = new Failure(error);
        }

        if(result instanceof Failure) {
            result = null;
        }

        Boolean crashed = (Boolean)result;
        Log.w("WebViewScreen", "onRenderProcessGone didCrash=" + crashed);
        try {
            // The dead WebView is destroyed with any error ignored, and the error state is set to
            // null before onRenderGone runs.
            WebViewUtils.destroyWebView(view);
        }
        catch(Throwable ignored) {
        }

        this.renderError.setValue(null);
        this.onRenderGone.invoke();
        return true;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }
}
