package com.soltarex.somo;

import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.audio.WhiteNoiseLauncher;
import com.soltarex.somo.basework.common.audio.WhiteNoiseLauncherEntryPoint;
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfoEntryPoint;
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfoProvider;
import com.soltarex.somo.basework.common.music.BackgroundMusicEntryPoint;
import com.soltarex.somo.basework.common.music.BackgroundMusicManager;
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentMarker;

import calendar.CalendarEntryPoint;
import dailywidget.DailyWidgetEntryPoint;
import app.mindfulness.launcher.MindfulnessComponent;
import mindfulness.MindfulnessEntryPoint;
import mindfulnesswidget.MindfulnessWidgetEntryPoint;
import reminder.ReminderEntryPoint;
import app.util.CommonUtils;
import wallpaper.WallpaperEntryPoint;
import app.privarex.WidgetEntryPoint;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Application-wide component. Each provider captures this and an integer id, and the id, not the
 * field name, decides what it supplies. Ids 0 to 99 each appear exactly once in the constructor.
 */
public final class AppComponentImpl implements AppEntryPoint, WhiteNoiseLauncherEntryPoint, WhiteNoiseSceneInfoEntryPoint,
        BackgroundMusicEntryPoint, CalendarEntryPoint, WidgetContentMarker, ReminderEntryPoint, WidgetEntryPoint,
        MindfulnessWidgetEntryPoint, MindfulnessComponent, MindfulnessEntryPoint, WallpaperEntryPoint, DailyWidgetEntryPoint,
        tf.d_2, tf.j, dagger.hilt.internal.GeneratedComponent {

    /**
     * Field initializers run before the constructor body, so self already equals this when the
     * providers below are created.
     */
    public final AppComponentImpl self = this;
    public final ApplicationContextModule applicationContextModule;
    public final dagger.internal.Provider provider2;
    public final dagger.internal.Provider sessionManagerProvider;
    public final dagger.internal.Provider provider6;
    public final dagger.internal.Provider provider5;
    public final dagger.internal.Provider provider7;
    public final dagger.internal.Provider provider8;
    public final dagger.internal.Provider provider9;
    public final dagger.internal.Provider provider12;
    public final dagger.internal.Provider provider16;
    public final dagger.internal.Provider provider15;
    public final dagger.internal.Provider provider14;
    public final dagger.internal.Provider provider19;
    public final dagger.internal.Provider provider20;
    public final dagger.internal.Provider provider18;
    public final dagger.internal.Provider provider17;
    public final dagger.internal.Provider provider21;
    public final dagger.internal.Provider provider24;
    public final dagger.internal.Provider provider23;
    public final dagger.internal.Provider provider22;
    public final dagger.internal.Provider provider25;
    public final dagger.internal.Provider provider27;
    public final dagger.internal.Provider provider28;
    public final dagger.internal.Provider provider30;
    public final dagger.internal.Provider provider29;
    public final dagger.internal.Provider provider26;
    public final dagger.internal.Provider provider31;
    public final dagger.internal.Provider provider34;
    public final dagger.internal.Provider provider33;
    public final dagger.internal.Provider provider32;
    public final dagger.internal.Provider provider35;
    public final dagger.internal.Provider provider39;
    public final dagger.internal.Provider provider40;
    public final dagger.internal.Provider provider38;
    public final dagger.internal.Provider provider37;
    public final dagger.internal.Provider provider36;
    public final dagger.internal.Provider provider13;
    public final dagger.internal.Provider provider11;
    public final dagger.internal.Provider provider10;
    public final dagger.internal.Provider provider41;
    public final dagger.internal.Provider provider4;
    public final dagger.internal.Provider provider43;
    public final dagger.internal.Provider provider42;
    public final dagger.internal.Provider provider44;
    public final dagger.internal.Provider provider3;
    public final dagger.internal.Provider provider45;
    public final dagger.internal.Provider provider46;
    public final dagger.internal.Provider provider48;
    public final dagger.internal.Provider provider49;
    public final dagger.internal.Provider provider47;
    public final dagger.internal.Provider provider50;
    /**
     * Holds id 0 although it is declared among the later ids. Field order in this class does not
     * follow id order.
     */
    public final dagger.internal.Provider provider0;
    public final dagger.internal.Provider provider52;
    public final dagger.internal.Provider provider51;
    public final dagger.internal.Provider provider53;
    public final dagger.internal.Provider provider56;
    public final dagger.internal.Provider provider57;
    public final dagger.internal.Provider provider59;
    public final dagger.internal.Provider provider58;
    public final dagger.internal.Provider provider55;
    public final dagger.internal.Provider provider60;
    /**
     * The only provider field typed SwitchingProvider rather than dagger.internal.Provider, matching the bare
     * construction in the constructor.
     */
    public final SwitchingProvider provider62;
    public final dagger.internal.Provider provider61;
    public final dagger.internal.Provider provider63;
    public final dagger.internal.Provider provider65;
    public final dagger.internal.Provider provider64;
    public final dagger.internal.Provider provider69;
    public final dagger.internal.Provider provider71;
    public final dagger.internal.Provider provider70;
    public final dagger.internal.Provider provider68;
    public final dagger.internal.Provider provider67;
    public final dagger.internal.Provider provider66;
    public final dagger.internal.Provider provider54;
    public final dagger.internal.Provider backgroundMusicManagerProvider;
    public final dagger.internal.Provider provider74;
    public final dagger.internal.Provider provider76;
    public final dagger.internal.Provider provider75;
    public final dagger.internal.Provider provider77;
    public final dagger.internal.Provider provider78;
    public final dagger.internal.Provider provider73;
    public final dagger.internal.Provider provider80;
    public final dagger.internal.Provider provider79;
    public final dagger.internal.Provider provider82;
    public final dagger.internal.Provider whiteNoiseLauncherProvider;
    public final dagger.internal.Provider whiteNoiseSceneInfoProviderProvider;
    public final dagger.internal.Provider provider85;
    public final dagger.internal.Provider provider84;
    public final dagger.internal.Provider provider86;
    public final dagger.internal.Provider provider87;
    public final dagger.internal.Provider provider88;
    public final dagger.internal.Provider provider89;
    public final dagger.internal.Provider provider91;
    public final dagger.internal.Provider provider90;
    public final dagger.internal.Provider provider94;
    public final dagger.internal.Provider provider93;
    public final dagger.internal.Provider provider92;
    public final dagger.internal.Provider provider95;
    public final dagger.internal.Provider provider96;
    public final dagger.internal.Provider provider97;
    public final dagger.internal.Provider provider98;
    public final dagger.internal.Provider provider99;

    /**
     * Only providers are created here, and no get() is called. Fields are assigned top to bottom,
     * so code that reads a provider field before the constructor returns finds null if that
     * field's line has not run yet.
     */
    public AppComponentImpl(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        this.provider2 = CommonUtils.provider(this, 2);
        // Named after what it supplies, this field holds id 1, not a number matching its name. The
        // same holds for backgroundMusicManagerProvider (72), whiteNoiseLauncherProvider (81) and
        // whiteNoiseSceneInfoProviderProvider (83). Changing an id changes what the field
        // supplies.
        this.sessionManagerProvider = CommonUtils.provider(this, 1);
        this.provider6 = CommonUtils.provider(this, 6);
        this.provider5 = CommonUtils.provider(this, 5);
        this.provider7 = CommonUtils.provider(this, 7);
        this.provider8 = CommonUtils.provider(this, 8);
        this.provider9 = CommonUtils.provider(this, 9);
        this.provider12 = CommonUtils.provider(this, 12);
        this.provider16 = CommonUtils.provider(this, 16);
        this.provider15 = CommonUtils.provider(this, 15);
        this.provider14 = CommonUtils.provider(this, 14);
        this.provider19 = CommonUtils.provider(this, 19);
        this.provider20 = CommonUtils.provider(this, 20);
        this.provider18 = CommonUtils.provider(this, 18);
        this.provider17 = CommonUtils.provider(this, 17);
        this.provider21 = CommonUtils.provider(this, 21);
        this.provider24 = CommonUtils.provider(this, 24);
        this.provider23 = CommonUtils.provider(this, 23);
        this.provider22 = CommonUtils.provider(this, 22);
        this.provider25 = CommonUtils.provider(this, 25);
        this.provider27 = CommonUtils.provider(this, 27);
        this.provider28 = CommonUtils.provider(this, 28);
        this.provider30 = CommonUtils.provider(this, 30);
        this.provider29 = CommonUtils.provider(this, 29);
        this.provider26 = CommonUtils.provider(this, 26);
        this.provider31 = CommonUtils.provider(this, 31);
        this.provider34 = CommonUtils.provider(this, 34);
        this.provider33 = CommonUtils.provider(this, 33);
        this.provider32 = CommonUtils.provider(this, 32);
        this.provider35 = CommonUtils.provider(this, 35);
        this.provider39 = CommonUtils.provider(this, 39);
        this.provider40 = CommonUtils.provider(this, 40);
        this.provider38 = CommonUtils.provider(this, 38);
        this.provider37 = CommonUtils.provider(this, 37);
        this.provider36 = CommonUtils.provider(this, 36);
        this.provider13 = CommonUtils.provider(this, 13);
        this.provider11 = CommonUtils.provider(this, 11);
        this.provider10 = CommonUtils.provider(this, 10);
        this.provider41 = CommonUtils.provider(this, 41);
        this.provider4 = CommonUtils.provider(this, 4);
        this.provider43 = CommonUtils.provider(this, 43);
        this.provider42 = CommonUtils.provider(this, 42);
        this.provider44 = CommonUtils.provider(this, 44);
        this.provider3 = CommonUtils.provider(this, 3);
        this.provider45 = CommonUtils.provider(this, 45);
        this.provider46 = CommonUtils.provider(this, 46);
        this.provider48 = CommonUtils.provider(this, 48);
        this.provider49 = CommonUtils.provider(this, 49);
        this.provider47 = CommonUtils.provider(this, 47);
        this.provider50 = CommonUtils.provider(this, 50);
        this.provider0 = CommonUtils.provider(this, 0);
        this.provider52 = CommonUtils.provider(this, 52);
        this.provider51 = CommonUtils.provider(this, 51);
        this.provider53 = CommonUtils.provider(this, 53);
        this.provider56 = CommonUtils.provider(this, 56);
        this.provider57 = CommonUtils.provider(this, 57);
        this.provider59 = CommonUtils.provider(this, 59);
        this.provider58 = CommonUtils.provider(this, 58);
        this.provider55 = CommonUtils.provider(this, 55);
        this.provider60 = CommonUtils.provider(this, 60);
        // Id 62 is built directly rather than through CommonUtils.provider. Wrapping it would also
        // require changing the declared type of provider62.
        this.provider62 = new SwitchingProvider(this, 62);
        this.provider61 = CommonUtils.provider(this, 61);
        this.provider63 = CommonUtils.provider(this, 63);
        this.provider65 = CommonUtils.provider(this, 65);
        this.provider64 = CommonUtils.provider(this, 64);
        this.provider69 = CommonUtils.provider(this, 69);
        this.provider71 = CommonUtils.provider(this, 71);
        this.provider70 = CommonUtils.provider(this, 70);
        this.provider68 = CommonUtils.provider(this, 68);
        // Ids 67, 74 and 92 are the only ones built as a new SwitchingProvider passed to dagger.internal.DoubleCheck.provider
        // instead of through CommonUtils.provider.
        this.provider67 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 67));
        this.provider66 = CommonUtils.provider(this, 66);
        this.provider54 = CommonUtils.provider(this, 54);
        // Id 72, read by musicManager() and by BackgroundMusicServiceInjector.
        this.backgroundMusicManagerProvider = CommonUtils.provider(this, 72);
        this.provider74 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 74));
        this.provider76 = CommonUtils.provider(this, 76);
        this.provider75 = CommonUtils.provider(this, 75);
        this.provider77 = CommonUtils.provider(this, 77);
        this.provider78 = CommonUtils.provider(this, 78);
        this.provider73 = CommonUtils.provider(this, 73);
        this.provider80 = CommonUtils.provider(this, 80);
        this.provider79 = CommonUtils.provider(this, 79);
        this.provider82 = CommonUtils.provider(this, 82);
        // Id 81 backs whiteNoiseLauncher(), while id 82 just above keeps a numbered name.
        this.whiteNoiseLauncherProvider = CommonUtils.provider(this, 81);
        // Id 83 backs whiteNoiseSceneInfoProvider().
        this.whiteNoiseSceneInfoProviderProvider = CommonUtils.provider(this, 83);
        this.provider85 = CommonUtils.provider(this, 85);
        this.provider84 = CommonUtils.provider(this, 84);
        this.provider86 = CommonUtils.provider(this, 86);
        this.provider87 = CommonUtils.provider(this, 87);
        this.provider88 = CommonUtils.provider(this, 88);
        this.provider89 = CommonUtils.provider(this, 89);
        this.provider91 = CommonUtils.provider(this, 91);
        this.provider90 = CommonUtils.provider(this, 90);
        this.provider94 = CommonUtils.provider(this, 94);
        this.provider93 = CommonUtils.provider(this, 93);
        this.provider92 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 92));
        this.provider95 = CommonUtils.provider(this, 95);
        this.provider96 = CommonUtils.provider(this, 96);
        this.provider97 = CommonUtils.provider(this, 97);
        this.provider98 = CommonUtils.provider(this, 98);
        this.provider99 = CommonUtils.provider(this, 99);
    }

    /**
     * The cast assumes id 1 yields a SessionManager. A mismatch shows as ClassCastException on the
     * first call here, not when the component is built.
     */
    public final SessionManager sessionManager() {
        return (SessionManager) this.sessionManagerProvider.get();
    }

    /**
     * Like sessionManager(), each call goes back to the provider, so whether callers share one
     * instance depends on the provider for id 72.
     */
    @Override
    public final BackgroundMusicManager musicManager() {
        return (BackgroundMusicManager) this.backgroundMusicManagerProvider.get();
    }

    @Override
    public final WhiteNoiseLauncher whiteNoiseLauncher() {
        return (WhiteNoiseLauncher) this.whiteNoiseLauncherProvider.get();
    }

    @Override
    public final WhiteNoiseSceneInfoProvider whiteNoiseSceneInfoProvider() {
        return (WhiteNoiseSceneInfoProvider) this.whiteNoiseSceneInfoProviderProvider.get();
    }
}
