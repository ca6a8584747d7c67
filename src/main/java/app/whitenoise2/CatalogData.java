/*
 * Groups the regular scenes, the hidden scenes and a SceneState held as unlock progress. Equality,
 * the hash and the string form are built from all three fields in that order.
 */
package app.whitenoise2;

import java.util.ArrayList;

public final class CatalogData {

public final ArrayList regularScenes;

public final ArrayList hiddenScenes;

public final SceneState unlockProgress;


public CatalogData(ArrayList regularScenes, ArrayList hiddenScenes, SceneState unlockProgress) {
    super();

    this.regularScenes = regularScenes;
    this.hiddenScenes = hiddenScenes;
    this.unlockProgress = unlockProgress;
}

@Override
public final boolean equals(Object other) {
    // Each field is dereferenced without a null check, so all three must be non-null; hashCode
    // relies on the same.
    if (this != other) {
        if (!(other instanceof CatalogData)) {
            return false;
        }
        CatalogData data = (CatalogData) other;
        if (!regularScenes.equals(data.regularScenes)) {
            return false;
        } else if (!hiddenScenes.equals(data.hiddenScenes)) {
            return false;
        } else if (!unlockProgress.equals(data.unlockProgress)) {
            return false;
        }
    }
    return true;
}

@Override
public final int hashCode() {
    // Combines the field hashes with multiplier 31 in field order, so swapping the contents of the
    // two lists changes the hash.
    int result = regularScenes.hashCode();
    result = result*31 + hiddenScenes.hashCode();
    return result*31 + unlockProgress.hashCode();
}

@Override
public final String toString() {
    // The printed label is WhiteNoiseCatalogData rather than the class name.
    return "WhiteNoiseCatalogData(regularScenes=" + regularScenes + ", hiddenScenes=" + hiddenScenes + ", unlockProgress=" + unlockProgress + ")";
}

}
