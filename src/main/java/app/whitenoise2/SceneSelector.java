/*
 * Picks scenes in two ways: one scene to feature from a list, and one random scene that is still
 * locked but can be unlocked, taken from a map of scene lists. Neither method changes its input.
 */
package app.whitenoise2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.random.Random;

public final class SceneSelector {

public static final WhiteNoiseMode DEFAULT_MODE = WhiteNoiseMode.SLEEP;

// Second unlocked scene, else the first unlocked one, else the first scene
public static WhiteNoiseScene pickFeatured(List<? extends WhiteNoiseScene> scenes) {
    // An empty list gives null; any non-empty list always returns a scene.
    if (scenes.isEmpty()) {
        return null;
    }
    ArrayList unlockedScenes = new ArrayList<>();
    for (WhiteNoiseScene scene : scenes) {
        if (scene.isUnlocked()) {
            unlockedScenes.add(scene);
        }
    }
    // Index 1 is the second unlocked scene. For A,B,C,D with B and D unlocked the result is D;
    // with only B unlocked it is B; with none unlocked it is A.
    WhiteNoiseScene featured = (WhiteNoiseScene) kotlin.collections.CollectionsKt.getOrNull(unlockedScenes, 1);
    if (featured == null) {
        featured = (WhiteNoiseScene) kotlin.collections.CollectionsKt.firstOrNull(unlockedScenes);
        if (featured == null) {
            return (WhiteNoiseScene) kotlin.collections.CollectionsKt.first(scenes);
        }
    }
    return featured;
}

public static WhiteNoiseScene pickRandom(Map scenes, Random random) {
    // The list values of the map are joined into one list, and the keys are ignored.
    List allScenes = kotlin.collections.CollectionsKt.flatten((Iterable) scenes.values());
    ArrayList lockedScenes = new ArrayList<>();
    for (Object element : allScenes) {
        WhiteNoiseScene scene = (WhiteNoiseScene) element;
        // A scene qualifies only if it is locked and getCanUnlock reports true.
        if (!scene.isUnlocked() && scene.getCanUnlock()) {
            lockedScenes.add(element);
        }
    }
    if (lockedScenes.isEmpty()) {
        return null;
    }
    // nextInt(size) gives an index from 0 to size-1; the empty case returned earlier, so size is
    // at least 1 here.
    return (WhiteNoiseScene) lockedScenes.get(random.nextInt(lockedScenes.size()));
}

}
