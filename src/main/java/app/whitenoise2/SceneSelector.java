package app.whitenoise2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nh.d_2;

public final class SceneSelector {

public static final WhiteNoiseMode DEFAULT_MODE = WhiteNoiseMode.SLEEP;

// Second unlocked scene, else the first unlocked one, else the first scene
public static WhiteNoiseScene pickFeatured(List<? extends WhiteNoiseScene> scenes) {
    // An empty input returns null before any fallback is tried.
    if (scenes.isEmpty()) {
        return null;
    }
    ArrayList unlockedScenes = new ArrayList<>();
    for (WhiteNoiseScene scene : scenes) {
        if (scene.unlocked) {
            unlockedScenes.add(scene);
        }
    }
    WhiteNoiseScene featured = (WhiteNoiseScene) xg.s_2.w0(1, unlockedScenes);
    if (featured == null) {
        featured = (WhiteNoiseScene) xg.s_2.v0(unlockedScenes);
        if (featured == null) {
            return (WhiteNoiseScene) xg.s_2.t0(scenes);
        }
    }
    return featured;
}

/**
 * Only scenes that are still locked but unlockable qualify. Returns null when none do.
 */
public static WhiteNoiseScene pickRandom(Map scenes, d_2 random) {
    ArrayList allScenes = xg.u_2.d0((Iterable) scenes.values());
    ArrayList lockedScenes = new ArrayList<>();
    for (Object element : allScenes) {
        WhiteNoiseScene scene = (WhiteNoiseScene) element;
        if (!scene.unlocked && scene.unlockable) {
            lockedScenes.add(element);
        }
    }
    if (lockedScenes.isEmpty()) {
        return null;
    }
    return (WhiteNoiseScene) lockedScenes.get(random.f(lockedScenes.size()));
}

}
