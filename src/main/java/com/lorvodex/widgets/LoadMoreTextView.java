/*
 * A text view that cuts its content to a line limit, appends an ellipsis followed by a load-more
 * label in a theme colour, and reports taps on that label. setContent stores the full text; update
 * rebuilds the shown text from it each time. update uses getMaxLines to truncate and count lines,
 * then computeLoadMoreSize to place the label's tap rectangle on the last line. onTouchEvent
 * checks ACTION_UP against that rectangle. A width change in onSizeChanged reruns update, because
 * both the truncation and the rectangle depend on the available width.
 */
package com.lorvodex.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvodex.xhstheme.utils.SkinResourcesUtils;

public class LoadMoreTextView extends AppCompatTextView {

    private String TAG = "LoadMoreTextView";

    private int mDefaultLineLimits;
    private String mContent;
    private String mOriginContent;
    private String mLoadMore;
    private String mLoadMoreEllipsis;
    private int lineShow;

    private int mWidth;
    private int mHeight;

    private Rect loadMoreRect;
    private OnLoadMoreCallback mOnLoadMoreCallback;

    public LoadMoreTextView(Context context) {
        this(context, null);
    }

    public LoadMoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDefaultLineLimits = 2;
        init();
    }

    /**
     * Places the label's tap rectangle on the last shown line. The right edge is the content width
     * modulo the line width, which assumes the label ends the last line. For example, 700 px of
     * text on 300 px lines gives 100; with a 60 px label, left is 40 and right is 100, both plus
     * the left padding.
     */
    private void computeLoadMoreSize() {
        if (lineShow <= 0) {
            return;
        }

        int lineHeight = getHeight() / lineShow;

        loadMoreRect.top = (lineShow - 1) * lineHeight;
        loadMoreRect.bottom = getHeight() - getPaddingBottom();

        Paint paint = getPaint();
        float lineWidth = paint.measureText(mContent) % getTextSpace(this);
        float moreWidth = paint.measureText(mLoadMore);

        loadMoreRect.left = (int) (lineWidth - moreWidth + getPaddingLeft());
        loadMoreRect.right = (int) (lineWidth + getPaddingLeft());
        WidgetsLog.d(TAG, new StringBuilder("Rect l=").append(loadMoreRect.left).append(", t=")
                .append(loadMoreRect.top).append(", r=").append(loadMoreRect.right).append(", b=")
                .append(loadMoreRect.bottom).toString());
    }

    /**
     * Returns the number of lines to show and rewrites mContent as a side effect, so it must run
     * with mContent equal to content. It returns 0 before layout, when the width is 0, and leaves
     * mContent untouched. If the text plus the ellipsis overflows, it cuts the text using the
     * average character width. For example, 2 lines of 300 px give 600; 100 chars in 1000 px
     * average 10 px; an 80 px ellipsis leaves floor(520/10)=52, so 51 chars are kept. Otherwise it
     * appends the ellipsis and returns ceil(width/lineWidth), for example 450/300 gives 2.
     */
    private int getMaxLines(TextView tv, String content, int maxLines) {
        Paint paint = tv.getPaint();
        float moreWidth = paint.measureText(new StringBuilder(content).append(mLoadMoreEllipsis).toString());
        float maxWidth = maxLines * getTextSpace(tv);
        if (maxWidth <= 0) {
            return 0;
        }

        if (maxWidth < moreWidth) {
            String result;
            float avgCharWidth = paint.measureText(content) / content.length();
            int moreLength = (int) Math.floor((maxWidth - paint.measureText(mLoadMoreEllipsis)) / avgCharWidth);

            result = mContent.substring(0, Math.max(0, moreLength - 1)) + mLoadMoreEllipsis;
            // The average is only an estimate, so if the result still overflows, it drops about as
            // many characters as the overshoot covers.
            if (paint.measureText(result) > maxWidth) {
                int charCount = (int) Math.ceil((paint.measureText(result) - maxWidth) / avgCharWidth);
                result = mContent.substring(0, Math.max(0, moreLength - charCount - 1)) + mLoadMoreEllipsis;
            }

            mContent = result;
            WidgetsLog.d(TAG, "result=" + mContent);
            return maxLines;
        }

        int line = (int) Math.ceil(moreWidth / getTextSpace(tv));
        mContent += mLoadMoreEllipsis;
        return line;
    }

    /**
     * Width left for text after horizontal padding; this is 0 before layout.
     */
    private int getTextSpace(TextView tv) {
        return tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
    }

    private void init() {
        loadMoreRect = new Rect();
        mLoadMore = getResources().getString(R.string.widgets_load_more);
        mLoadMoreEllipsis = "..." + mLoadMore;

        // Runs after super has applied the layout attributes. A real maxLines from XML overrides
        // the default of 2, and Integer.MAX_VALUE is what TextView reports when no line limit is
        // set.
        if (getMaxLines() > 0 && getMaxLines() != Integer.MAX_VALUE) {
            mDefaultLineLimits = getMaxLines();
        }
    }

    public void checkTouchLoadMore(MotionEvent event) {
        WidgetsLog.d(TAG, "touch x=" + event.getX() + ", y=" + event.getY());
        if (event.getX() >= loadMoreRect.left && event.getX() <= loadMoreRect.right &&
                event.getY() >= loadMoreRect.top && event.getY() <= loadMoreRect.bottom) {

            if (mOnLoadMoreCallback != null) {
                mOnLoadMoreCallback.onClickLoadMore();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Truncation depends on width, so only a width change rebuilds the text.
        if (w != oldw) {
            update();
        }

        // Keeps the last positive size so that a zero-size pass does not overwrite it.
        if (w > 0) {
            mWidth = w;
        }

        if (h > 0) {
            mHeight = h;
        }

        if (mWidth > 0 && mHeight > 0) {
            computeLoadMoreSize();
            setMeasuredDimension(mWidth, mHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                checkTouchLoadMore(event);
                break;
        }
        return true;
    }

    public void setContent(String txt) {
        WidgetsLog.d(TAG, "setContent txt=" + txt);
        // Keeps the full text so that each update truncates from the original and cuts never
        // compound.
        this.mOriginContent = txt;
        update();
    }

    /**
     * Does not call update, so the new limit applies on the next setContent or width change.
     */
    public void setMaxLine(int line) {
        mDefaultLineLimits = line;
    }

    public void setOnLoadMoreCallback(OnLoadMoreCallback callback) {
        mOnLoadMoreCallback = callback;
    }

    /**
     * Empty or null content leaves the current text and rectangle unchanged.
     */
    public void update() {
        mContent = mOriginContent;
        if (mContent == null || mContent.isEmpty()) {
            return;
        }

        lineShow = getMaxLines(this, mContent, mDefaultLineLimits);
        if (lineShow > 0) {
            setLines(lineShow);
        }

        SpannableString spContent = new SpannableString(mContent);
        // Only the label is coloured, not the "..." before it. When lineShow is 0 no ellipsis was
        // appended, so the span is skipped.
        int redBegin = mContent.length() - mLoadMore.length();
        int redEnd = mContent.length();

        ForegroundColorSpan moreSpan = new ForegroundColorSpan(SkinResourcesUtils.getColor(
                R.color.xhsTheme_colorNaviBlue));
        if (lineShow > 0) {
            spContent.setSpan(moreSpan, redBegin, redEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spContent);

        computeLoadMoreSize();
    }

    public interface OnLoadMoreCallback {
        void onClickLoadMore();
    }
}
