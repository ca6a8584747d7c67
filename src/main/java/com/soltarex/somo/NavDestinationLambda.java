/*
 * Renders one of two navigation destinations, chosen by kind. Kind 0 reads an "encodedUrl"
 * argument from the back stack entry, URL-decodes it and shows the web view screen. Any other kind
 * shows the normal settings screen. Both branches remember a back-navigation callback bound to
 * navController, so the same callback object survives recompositions until a different controller
 * instance arrives. Both branches also bracket their work with Compose trace events while tracing
 * is running.
 */
package com.soltarex.somo;

import android.os.Bundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function0;

import content.AnimatedContentRenderer;
import kotlin.Unit;
import app.settings.NormalSettingsScreenKt;
import app.screens.WebViewScreenKt;

public final class NavDestinationLambda implements AnimatedContentRenderer {
    public final int kind;
    public final NavHostController navController;

    public NavDestinationLambda(NavHostController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    /**
     * The four untyped arguments are cast to the animated content scope, the back stack entry, the
     * composer and a Number of changed flags. Only kind 0 reads the entry. Each path that does not
     * throw returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object scope, Object backStackEntry, Object composer, Object bits) {
        // The try spans both branches, so any Throwable raised while composing either screen also
        // passes through rethrow and keeps its own type.
        try {
            switch (kind) {
                case 0: {
                    AnimatedContentScope contentScope = (AnimatedContentScope) scope;
                    NavBackStackEntry entry = (NavBackStackEntry) backStackEntry;
                    Composer c = (Composer) composer;
                    int flags = ((Number) bits).intValue();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-526394204, flags, -1, "com.soltarex.somo.HistoryActivityNavHost.<anonymous>.<anonymous>.<anonymous> (HistoryActivity.kt:550)");
                    }
                    // The value stays empty when the entry has no arguments bundle or no
                    // "encodedUrl" key, so a missing argument decodes to an empty URL instead of
                    // failing.
                    String encodedUrl = "";
                    Bundle arguments = entry.getArguments();
                    if (arguments != null) {
                        String it = arguments.getString("encodedUrl");
                        if (it != null) {
                            encodedUrl = it;
                        }
                    }
                    // URLDecoder turns '+' into a space and each %XX escape into a byte, read as
                    // UTF-8; for example "a%20b+c" becomes "a b c". A '%' that is not followed by
                    // two hex digits throws IllegalArgumentException, which leaves invoke through
                    // the catch below.
                    String decodedUrl = URLDecoder.decode(encodedUrl, StandardCharsets.UTF_8.toString());
                    // Inside this replace group the callback is rebuilt only when changedInstance
                    // reports a different navController than in the last composition, or when the
                    // slot is still empty on first composition; otherwise the stored object is
                    // reused.
                    c.startReplaceGroup(5004770);
                    NavHostController navController = this.navController;
                    boolean invalid = c.changedInstance(navController);
                    Object remembered = c.rememberedValue();
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new NavControllerActionLambda(navController, 0);
                        c.updateRememberedValue(remembered);
                    }
                    Function0 onWebViewBack = (Function0) remembered;
                    c.endReplaceGroup();
                    WebViewScreenKt.WebViewScreen(decodedUrl, null, onWebViewBack, c, 0, 6);
                    // traceEventEnd runs only while tracing is on, which pairs it with the
                    // traceEventStart call at the top of the branch.
                    if (!ComposerKt.isTraceInProgress()) {
                        return Unit.INSTANCE;
                    }
                    ComposerKt.traceEventEnd();
                    return Unit.INSTANCE;
                }
                // Every kind other than 0 lands here, so an unlisted kind shows the settings
                // screen rather than failing.
                default: {
                    AnimatedContentScope contentScope2 = (AnimatedContentScope) scope;
                    NavBackStackEntry navBackStackEntry = (NavBackStackEntry) backStackEntry;
                    Composer c2 = (Composer) composer;
                    int flags2 = ((Number) bits).intValue();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1126398800, flags2, -1, "com.soltarex.somo.feature.settings.ui.navigation.SettingsNavGraph.<anonymous>.<anonymous>.<anonymous> (SettingsNavigation.kt:95)");
                    }
                    // Same remember pattern as the web view branch, with a different
                    // NavControllerActionLambda variant bound to the same controller.
                    c2.startReplaceGroup(5004770);
                    NavHostController navController2 = this.navController;
                    boolean invalid2 = c2.changedInstance(navController2);
                    Object remembered2 = c2.rememberedValue();
                    if (invalid2 || remembered2 == Composer.Companion.getEmpty()) {
                        remembered2 = new NavControllerActionLambda(navController2, 4);
                        c2.updateRememberedValue(remembered2);
                    }
                    Function0 function03 = (Function0) remembered2;
                    c2.endReplaceGroup();
                    NormalSettingsScreenKt.NormalSettingsScreen(function03, c2, 0);
                    if (!ComposerKt.isTraceInProgress()) {
                        return Unit.INSTANCE;
                    }
                    ComposerKt.traceEventEnd();
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from URLDecoder) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
