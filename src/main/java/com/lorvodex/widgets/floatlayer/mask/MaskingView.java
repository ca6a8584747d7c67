/*
 * A view that paints a mask colour over its whole area and turns its own clicks into one of two
 * callbacks. When highlighting is on, a circle centred on another view's rectangle is left
 * unpainted. The constructor records that rectangle once. dispatchTouchEvent keeps the last up
 * event so the click listener can test whether the tap fell inside the rectangle.
 */
package com.lorvodex.widgets.floatlayer.mask;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvodex.widgets.R;

/**
 * 蒙层可实现点哪吞哪，仅实现点击拦截
 * <p>
 * 如果不需要高亮效果，可以直接当作控制器的兜底控制器，用以动态添加到指定的view上，可快速监听到后面被
 * 遮罩的view点击。
 **/
public class MaskingView extends View {

    private OnMaskViewClick onMaskViewClick;
    private final boolean isHighLight;
    private MotionEvent motionEvent;
    private final float radius;
    private final int maskColor;

    private final Rect bindViewRect = new Rect();
    private final RectF bindViewRectF = new RectF();
    private final Path path = new Path();

    public MaskingView(View dependView, boolean isHighLight, float radius) {
        super(dependView.getContext());
        this.isHighLight = isHighLight;
        // A negative radius is clamped to 0.
        this.radius = Math.max(radius, 0);

        // The rectangle is read only here, so the stored bounds stay as they were at construction.
        dependView.getGlobalVisibleRect(bindViewRect);
        bindViewRectF.set(bindViewRect);
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.maskColor = ContextCompat.getColor(dependView.getContext(), R.color.widgets_masking);
        this.setOnClickListener(v -> {
            // Nothing is reported if no up event was kept since the last down, or if no listener
            // has been set.
            if (this.motionEvent == null || this.onMaskViewClick == null) {
                return;
            }
            // Compares the up event's view-local x and y with the rectangle taken from
            // getGlobalVisibleRect.
            if (bindViewRectF.contains(this.motionEvent.getX(), this.motionEvent.getY())) {
                onMaskViewClick.clickTargetView();
            } else {
                onMaskViewClick.clickMaskingView();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The event is copied because the framework may recycle the original after dispatch.
            this.motionEvent = MotionEvent.obtain(event);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Clearing on down keeps an up event from an earlier gesture from being tested.
            this.motionEvent = null;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int saveId1 = canvas.save();
        path.reset();
        if (isHighLight) {
            // Without highlight the path stays empty, so the DIFFERENCE clip removes nothing and
            // the whole view is masked.
            path.addCircle(bindViewRectF.centerX(), bindViewRectF.centerY(), this.radius, Path.Direction.CCW);
        }
        final int saveId2 = canvas.save();
        canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Subtracting the circle from the clip leaves a hole through which the target shows.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawColor(maskColor);
        canvas.restoreToCount(saveId2);
        canvas.translate(this.bindViewRect.left, this.bindViewRect.top);
        canvas.restoreToCount(saveId1);
    }

    public void setOnMaskViewClick(OnMaskViewClick onMaskViewClick) {
        this.onMaskViewClick = onMaskViewClick;
    }

    public interface OnMaskViewClick {
        /// 点了被遮罩的view
        void clickTargetView();

        /// 点了除被遮罩之外的蒙层位置
        void clickMaskingView();
    }
}
