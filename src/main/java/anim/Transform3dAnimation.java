/*
 * Attaches a zero-length animation to a view that keeps a 3D rotation, scale, translation and
 * alpha applied to it after it finishes. buildMatrix turns the public fields into one matrix, and
 * applyTransformation hands that matrix and the alpha to the framework on each draw. computeBounds
 * maps the view's own rectangle through the same matrix into its parent's coordinates.
 * updateBounds records that rectangle in lastRect, and invalidateBounds redraws the union of
 * lastRect and the current rectangle. Calling updateBounds before changing the fields and
 * invalidateBounds after lets the parent repaint both the old area and the new one.
 */
package anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class Transform3dAnimation extends Animation {
    /**
     * Parses the SDK string once; true below Honeycomb.
     */
    public static final boolean isLegacyApi = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;
    /**
     * Keys are weak, and each value reaches its view only through a WeakReference, so an entry
     * does not keep its view alive.
     */
    public static final WeakHashMap<View, Transform3dAnimation> cache = new WeakHashMap<>();
    public final WeakReference<View> viewRef;
    public final Camera camera = new Camera();
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float alpha = 1;
    public float translateX;
    public float translateY;
    public float scaleX = 1;
    public float scaleY = 1;
    public float pivotX;
    public float pivotY;
    public boolean usePivot;
    public final RectF lastRect = new RectF();
    public final RectF tempRect = new RectF();
    public final Matrix matrix = new Matrix();

    /**
     * Zero duration with fillAfter makes the transformation stay in effect after the animation
     * ends, so setting fields and redrawing is enough to change the view.
     */
    public Transform3dAnimation(final View view) {
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Reuses the cached instance only while it is still the view's current animation. If another
     * animation replaced it, a fresh one with default fields is attached and overwrites the cache
     * entry.
     */
    public static Transform3dAnimation getOrCreate(View view) {
        Transform3dAnimation anim = cache.get(view);
        if (anim != null && anim == view.getAnimation()) {
            return anim;
        }
        anim = new Transform3dAnimation(view);
        cache.put(view, anim);
        return anim;
    }

    public void computeBounds(final View view, final RectF rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        final Matrix matrix = this.matrix;
        // The reset is needed because buildMatrix only concatenates onto m when there is no
        // rotation, so a stale matrix would otherwise leak into the bounds.
        matrix.reset();
        buildMatrix(view, matrix);
        matrix.mapRect(rect);
        // mapRect works in view-local space, so the offset moves the result into parent
        // coordinates for the parent's invalidate.
        rect.offset(view.getLeft(), view.getTop());
        // Swaps edges when needed so union and invalidate always get left <= right and top <=
        // bottom.
        if (rect.right < rect.left) {
            final float f = rect.right;
            rect.right = rect.left;
            rect.left = f;
        }
        if (rect.bottom < rect.top) {
            final float f = rect.top;
            rect.top = rect.bottom;
            rect.bottom = f;
        }
    }

    @Override
    public void applyTransformation(final float interpolatedTime, final Transformation t) {
        final View view = this.viewRef.get();
        // The view may already be collected; the transformation is then left untouched.
        if (view == null) {
            return;
        }
        t.setAlpha(alpha);
        buildMatrix(view, t.getMatrix());
    }

    public void invalidateBounds() {
        final View view = this.viewRef.get();
        if (view != null && view.getParent() != null) {
            final RectF temp = this.tempRect;
            this.computeBounds(view, temp);
            // The union covers the area the view last occupied, so stale pixels from before the
            // change are redrawn too.
            temp.union(lastRect);
            ((View) view.getParent()).invalidate(
                    (int) Math.floor(temp.left),
                    (int) Math.floor(temp.top),
                    (int) Math.ceil(temp.right),
                    (int) Math.ceil(temp.bottom)
            );
        }
    }

    /**
     * Stores the current bounds as the baseline for the next invalidateBounds.
     */
    public void updateBounds() {
        final View view = this.viewRef.get();
        if (view != null) {
            this.computeBounds(view, this.lastRect);
        }
    }

    /**
     * Builds rotation about the pivot, then scale with a correcting shift that keeps the pivot
     * fixed, then translation; without usePivot the pivot is the view's centre.
     */
    public void buildMatrix(final View view, final Matrix m) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        final boolean usePivot = this.usePivot;
        final float pivotX = usePivot ? this.pivotX : width / 2f;
        final float pivotY = usePivot ? this.pivotY : height / 2f;
        final float rotationX = this.rotationX;
        final float rotationY = this.rotationY;
        final float rotationZ = this.rotationZ;
        if (rotationX != 0 || rotationY != 0 || rotationZ != 0) {
            final Camera camera = this.camera;
            // save and restore keep the rotations from piling up in the shared Camera across
            // calls.
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            // Z is negated before use, so a positive rotationZ turns the opposite way from the
            // camera's own Z rotation.
            camera.rotateZ(-rotationZ);
            camera.getMatrix(m);
            camera.restore();
            m.preTranslate(-pivotX, -pivotY);
            m.postTranslate(pivotX, pivotY);
        }

        final float scaleX = this.scaleX;
        final float scaleY = this.scaleY;
        if (scaleX != 1 || scaleY != 1) {
            m.postScale(scaleX, scaleY);
            // Example: a 100x50 view with scale 2 has pivot (50,25); the corners scale to (0,0)
            // and (200,100), sx = -0.5*100 = -50 and sy = -0.5*50 = -25, which gives
            // (-50,-25)-(150,75) with the pivot still at (50,25).
            final float sx = -(pivotX / width) * ((width * scaleX) - width);
            final float sy = -(pivotY / height) * ((height * scaleY) - height);
            m.postTranslate(sx, sy);
        }

        // Applied last, so the translation is in unscaled pixels.
        m.postTranslate(this.translateX, this.translateY);
    }
}
