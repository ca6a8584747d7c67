/*
 * Loads a Typeface for each font asset of a Lottie composition from the app's assets and stores it
 * on that asset. invoke makes a fresh copy through create and runs invokeSuspend, which walks the
 * values of composition.f, builds each asset path from the directory, file name and extension, and
 * restyles the loaded typeface to match the words Bold or Italic in the asset's style name. Fonts
 * that fail to load or restyle are skipped, so some assets can end up with no typeface set by this
 * code.
 */
package lottie.compose;

import android.content.Context;
import android.graphics.Typeface;

import app.media.FontAsset;

import coroutines.CoroutineScope;

import continuations.Continuation;

import core.common.ResultKt;
import core.common.Unit;

import runtime.DebugMetadata;
import runtime.SuspendLambda;

import functions.Function2;

import text.StringUtils;

@DebugMetadata(c = "com.airbnb.lottie.compose.RememberLottieCompositionKt$loadFontsFromAssets$2", f = "rememberLottieComposition.kt", l = {}, m = "invokeSuspend")
public final class LoadFontsFromAssets extends SuspendLambda implements Function2 {
    public final com.airbnb.lottie.h composition;
    public final Context context;
    // Prefix placed before each file name, with fontExtension after it; "fonts/" plus "Roboto"
    // plus ".ttf" gives the asset path "fonts/Roboto.ttf".
    public final String fontDirectory;
    public final String fontExtension;

    public LoadFontsFromAssets(Context context, com.airbnb.lottie.h composition, String fontDirectory, String fontExtension, Continuation continuation) {
        super(2, continuation);
        this.composition = composition;
        this.context = context;
        this.fontDirectory = fontDirectory;
        this.fontExtension = fontExtension;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((LoadFontsFromAssets) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        for (FontAsset fontAsset : this.composition.f.values()) {
            Context context = this.context;
            String style = fontAsset.style;
            String fileName = fontAsset.fileName;
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(
                        context.getAssets(),
                        this.fontDirectory + fileName + this.fontExtension);
            } catch (Exception e) {
                // Fonts whose asset can't be loaded are skipped.
                continue;
            }

            try {
                final boolean italicized = StringUtils.contains(style, "Italic", false);
                final boolean bold = StringUtils.contains(style, "Bold", false);
                // Builds the Typeface style constant: 0 normal, 1 bold, 2 italic, 3 both; a style
                // of "Bold Italic" contains both words and gives 3.
                int styleFlag = 0;

                if (italicized && bold) {
                    styleFlag = 3;
                } else if (italicized) {
                    styleFlag = 2;
                } else if (bold) {
                    styleFlag = 1;
                }

                // A new typeface is derived only when the loaded one's style differs, so a file
                // already in the right style is kept as loaded.
                if (typeface.getStyle() != styleFlag) typeface = Typeface.create(typeface, styleFlag);
                fontAsset.typeface = typeface;
            } catch (Exception e) {
                // A font that can't be restyled is left without a typeface.
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadFontsFromAssets(
                this.context,
                this.composition,
                this.fontDirectory,
                this.fontExtension,
                continuation);
    }
}
