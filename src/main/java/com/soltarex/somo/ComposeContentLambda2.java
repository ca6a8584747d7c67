/*
 * Packs the arguments of one of six composable calls into a Function2 that is later invoked with a
 * Composer and an Integer. caseIndex picks the call, and the fields first to fourth hold its
 * arguments. Which slot holds which argument differs per case, and the three constructors fill the
 * slots differently to match. Each branch passes changedFlags with bit 1 set through
 * RecomposeScopeImplKt.updateChangedFlags, then returns Unit.
 */
package com.soltarex.somo;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import app.settings.AccountPrivacyScreenKt;
import app.mindfulness.launcher.MindfulnessLauncher;
import settings.SettingsRouteKt;
import app.whitenoise2.WhiteNoisePlayerData;

import com.soltarex.somo.feature.settings.viewmodel.AccountPrivacyViewModel;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseCatalogVideoKt;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseCompanionReport;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseReportComposables;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseScreenKt;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda2 implements Function2 {

    /**
     * Values 0 to 4 select a branch; any other value falls through to the AccountPrivacyScreen
     * branch.
     */
    public final int caseIndex;
    /**
     * Always sent on as changedFlags | 1. For example, 6 becomes 7, and 7 stays 7.
     */
    public final int changedFlags;
    public final Object first;
    public final kotlin.Function fourth;
    public final Object second;
    public final Object third;

    /**
     * Stores a String in first, so it fits branches that cast first to String: 0, 1 and 3. fourth
     * must then be the Function type that branch casts it to.
     */
    public ComposeContentLambda2(String str, Object second, Object third, kotlin.Function fourth, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = str;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Function2 function2;
        Function0 function0;

        switch (this.caseIndex) {
            case 0:
                Function0 function02 = (Function0) this.fourth;
                String str = (String) this.first;
                StartArgs startArgs = (StartArgs) this.second;
                MindfulnessLauncher mindfulnessLauncher = (MindfulnessLauncher) this.third;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Cases 0 and 1 pass the slots in order first, second, third, fourth; the later
                // cases reorder them.
                com.facebook.imagepipeline.nativecode.c_2.a(str, startArgs, mindfulnessLauncher, function02, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                String str2 = (String) this.first;
                Uri uri = (Uri) this.second;
                Modifier modifier = (Modifier) this.third;
                Function1 function1 = (Function1) this.fourth;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                WhiteNoiseCatalogVideoKt.catalogPreviewSurface(str2, uri, modifier, function1, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                WhiteNoisePlayerData whiteNoisePlayerData = (WhiteNoisePlayerData) this.first;
                WhiteNoiseCompanionReport whiteNoiseCompanionReport = (WhiteNoiseCompanionReport) this.second;
                Function0 function03 = (Function0) this.fourth;
                Function0 function04 = (Function0) this.third;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Passes fourth before third, matching the case-2 constructor, which stores its
                // first Function0 in fourth and its second in third.
                WhiteNoiseReportComposables.WhiteNoiseCompanionReportScreen(whiteNoisePlayerData, whiteNoiseCompanionReport, function03, function04, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            case 3:
                Function0 function05 = (Function0) this.fourth;
                String str3 = (String) this.first;
                WhiteNoiseViewModel whiteNoiseViewModel = (WhiteNoiseViewModel) this.second;
                Function0 function06 = (Function0) this.third;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Here fourth comes first, then first, second and third. Case 4 and the default
                // branch use the same order.
                WhiteNoiseScreenKt.whiteNoiseRoute(function05, str3, whiteNoiseViewModel, function06, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            case 4:
                Function0 onSettings = (Function0) this.fourth;
                function2 = (Function2) this.second;
                NavHostController navController = (NavHostController) this.third;
                function0 = (Function0) this.first;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                SettingsRouteKt.SettingsRoute(onSettings, function0, function2, navController, composer5, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            // Reached for any caseIndex outside 0 to 4.
            default:
                Function0 onQuit = (Function0) this.fourth;
                function2 = (Function2) this.first;
                function0 = (Function0) this.second;
                AccountPrivacyViewModel viewModel = (AccountPrivacyViewModel) this.third;
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).getClass();
                AccountPrivacyScreenKt.AccountPrivacyScreen(onQuit, function2, function0, viewModel, composer6, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Puts function0 in fourth. This fits case 4, where first is a Function0, and the default
     * branch, where first is a Function2.
     */
    public ComposeContentLambda2(Function0 function0, Object first, Object second, Object third, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fourth = function0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes caseIndex at 2, putting function0 in fourth and function02 in third. The report screen
     * receives them in the order they are passed here.
     */
    public ComposeContentLambda2(WhiteNoisePlayerData whiteNoisePlayerData, WhiteNoiseCompanionReport whiteNoiseCompanionReport, Function0 function0, Function0 function02, int changedFlags) {
        this.caseIndex = 2;
        this.first = whiteNoisePlayerData;
        this.second = whiteNoiseCompanionReport;
        this.fourth = function0;
        this.third = function02;
        this.changedFlags = changedFlags;
    }
}
