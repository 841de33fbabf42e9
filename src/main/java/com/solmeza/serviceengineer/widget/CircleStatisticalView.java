/*
 * Draws a donut on the left half of the view and a legend column to its right. setStatisticalItems
 * copies the list into items, then either redraws at once or animates progress from 0 to 1. onDraw
 * multiplies every arc's sweep by progress, so all arcs grow together. An item's percent is a
 * fraction of the full circle, and the legend rows follow item order.
 */
package com.solmeza.serviceengineer.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solmeza.serviceengineer.workorder.bean.StatisticalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A donut of statistical items: each item an arc of its share in its colour, and beside the ring
 * its top and bottom mark texts. No items draws a grey ring.
 */
public class CircleStatisticalView extends View {

    private final List<StatisticalItem> items = new ArrayList<>();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean useAnimation;
    /**
     * The fraction, from 0 to 1, of each item's sweep that is drawn. It stays 1 unless an
     * animation is running.
     */
    private float progress = 1f;

    public CircleStatisticalView(Context context) {
        this(context, null);
    }

    public CircleStatisticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        // 12sp in pixels, so the text size follows the user's font scale.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xff333333);
    }

    /** Clears the items. */
    public void reset() {
        items.clear();
        invalidate();
    }

    /** With animation, newly set items sweep in from the top over half a second. */
    public void setUseAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
    }

    public void setStatisticalItems(List<StatisticalItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (useAnimation && !items.isEmpty()) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            // Sets the full sweep so the new items are drawn complete at once.
            progress = 1f;
            invalidate();
        }
    }

    public List<StatisticalItem> getStatisticalItems() {
        // Returns the backing list itself, not a copy.
        return items;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes come from the smaller of the half-width and the height. The stroke is 15% of that
        // value, and the radius leaves room for the stroke. For example, 400x200 gives 200, so the
        // stroke is 30, the radius 70 and the centre x 130.
        float ring = Math.min(getWidth() / 2f, getHeight()) * 0.15f;
        float radius = Math.min(getWidth() / 2f, getHeight()) / 2f - ring;
        float cx = getWidth() / 4f + ring;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setStrokeWidth(ring);
        if (items.isEmpty()) {
            arcPaint.setColor(Color.LTGRAY);
            canvas.drawArc(oval, 0, 360, false, arcPaint);
            return;
        }
        float start = -90;
        // Legend rows start level with the ring's top and move down three text heights for each
        // item.
        float textY = cy - radius;
        for (StatisticalItem item : items) {
            // Each arc starts where the last one ended. For example, percent 0.25 at progress 1
            // sweeps 90 degrees, and percents that sum to 1 close the ring.
            float sweep = item.getPercent() * 360 * progress;
            arcPaint.setColor(item.getColor());
            canvas.drawArc(oval, start, sweep, false, arcPaint);
            start += sweep;
            // The legend column sits two stroke widths to the right of cx + radius.
            float textX = cx + radius + ring * 2;
            textPaint.setColor(item.getColor());
            // A dot in the item's colour, raised a third of the text size so it sits near the
            // middle of the text.
            canvas.drawCircle(textX, textY - textPaint.getTextSize() / 3, ring / 4, textPaint);
            // Text is drawn in one dark colour whatever the item's colour.
            textPaint.setColor(0xff333333);
            if (item.getTopMarkText() != null) {
                canvas.drawText(item.getTopMarkText(), textX + ring, textY, textPaint);
            }
            if (item.getBottomMarkText() != null) {
                canvas.drawText(item.getBottomMarkText(), textX + ring, textY + textPaint.getTextSize() * 1.3f, textPaint);
            }
            textY += textPaint.getTextSize() * 3;
        }
    }
}
