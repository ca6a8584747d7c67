/*
 * Receives a transform's matrix and bounds whenever either changes.
 */
package app.transform;

import android.graphics.Matrix;
import android.graphics.RectF;

public interface TransformCallback {
    void onMatrixChanged(Matrix matrix);

    void onBoundsChanged(RectF bounds);
}
