/*
 * Lets a transform producer register the callback it reports to.
 */
package app.transform;

public interface TransformSource {
    void setTransformCallback(TransformCallback callback);
}
