/*
 * Serves two click actions on ObdaTiaH5Activity from one listener type, with the behaviour picked
 * by action.
 */
package app.obdatia;

import android.view.View;

import com.soltarex.somo.basework.common.audio.SomoAudioBus;
import com.soltarex.somo.basework.common.music.BackgroundMusicManager;
import com.soltarex.somo.feature.chat.ui.obdatia.ObdaTiaH5Activity;

import kotlin.Lazy;

/** action 为 0 时返回，其余切换背景音乐的播放与暂停。 */
public final class EmotionSignClickListener implements View.OnClickListener {
    public final int action;
    public final ObdaTiaH5Activity activity;

    public EmotionSignClickListener(int action, ObdaTiaH5Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ObdaTiaH5Activity obdaTiaH5Activity = this.activity;
        switch (i) {
            case 0:
                // Goes through the back-pressed dispatcher, so registered callbacks run before any
                // default finish.
                obdaTiaH5Activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                // A Kotlin Lazy creates the manager on its first getValue, so it is only touched
                // when the audio bus declines a request.
                Lazy musicManager = obdaTiaH5Activity.backgroundMusicManager;
                if (obdaTiaH5Activity.isMusicPlaying) {
                    // The activity's isMusicPlaying flag picks pause or play. The audio bus gets
                    // the first try, and the manager is toggled directly only when that request
                    // returns false.
                    if (!SomoAudioBus.INSTANCE.requestUserPause()) {
                        ((BackgroundMusicManager) musicManager.getValue()).togglePlay();
                    }
                } else if (!SomoAudioBus.INSTANCE.requestUserPlay()) {
                    ((BackgroundMusicManager) musicManager.getValue()).togglePlay();
                }
                return;
        }
    }
}
