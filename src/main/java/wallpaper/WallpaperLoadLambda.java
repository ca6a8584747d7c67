/*
 * Coroutine block that loads one wallpaper layer chosen by kind: 0 loads the background, 1 the
 * halo, and any other value the stone, each from the matching URL of config. invoke makes a fresh
 * copy bound to the given continuation through create and runs it with Unit. WallpaperBitmapLoader
 * blocks instead of suspending, so invokeSuspend never returns the suspended marker; it returns
 * the Bitmap or throws.
 */
package wallpaper;

import android.content.Context;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class WallpaperLoadLambda extends SuspendLambda implements Function2 {
    /**
     * Selects the layer; values other than 0 and 1 act as 2.
     */
    public final int kind;
    public final EmptyValueCallback config;
    public final Context context;

    public WallpaperLoadLambda(Context appContext, EmptyValueCallback wallpaperConfig, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.context = appContext;
        this.config = wallpaperConfig;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new WallpaperLoadLambda(this.context, this.config, continuation, 0);
            case 1:
                return new WallpaperLoadLambda(this.context, this.config, continuation, 1);
            default:
                return new WallpaperLoadLambda(this.context, this.config, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The first argument must be a CoroutineScope and the second a Continuation, or
                // the casts throw.
                return ((WallpaperLoadLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((WallpaperLoadLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((WallpaperLoadLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the value passed in is a failed result, before any loading starts.
                kotlin.ResultKt.throwOnFailure(obj);
                return WallpaperBitmapLoader.loadBitmap(this.context, "background", this.config.backgroundUrl);
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                return WallpaperBitmapLoader.loadBitmap(this.context, "halo", this.config.haloUrl);
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                return WallpaperBitmapLoader.loadBitmap(this.context, "stone", this.config.stoneUrl);
        }
    }
}
