package com.solmeza.carowner.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import f.h0.d.u;
import f.m;

@m(bv = {1, 0, 3}, d1 = "\0h\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0014\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0006\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0015\n\u0002\b\f\u0018\u00002\u00020\u0001B\u0019\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006J\u000f\u0010\u0015\u001a\u0004\u0018\u00010\u0016H\u0002\u00a2\u0006\u0002\u0010\u0017J\u0010\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u001bH\u0014J\b\u0010\u001c\u001a\u0004\u0018\u00010\u001dJ\u001e\u0010\u001e\u001a\u0004\u0018\u00010\u001f2\b\u0010 \u001a\u0004\u0018\u00010!2\b\u0010\"\u001a\u0004\u0018\u00010\u0013H\u0016J0\u0010#\u001a\u00020\u00192\u0006\u0010$\u001a\u00020\n2\u0006\u0010%\u001a\u00020\b2\u0006\u0010&\u001a\u00020\b2\u0006\u0010'\u001a\u00020\b2\u0006\u0010(\u001a\u00020\bH\u0014J\u0018\u0010)\u001a\u00020\u00192\u0006\u0010*\u001a\u00020\b2\u0006\u0010+\u001a\u00020\bH\u0014J\u000e\u0010,\u001a\u00020\u00192\u0006\u0010\u0007\u001a\u00020\bR\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u000eX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0013X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006-", d2 = {"Lcom/solmeza/carowner/weight/MyRelativeLayout;",
        "Landroid/widget/RelativeLayout;", "context", "Landroid/content/Context;", "attrs",
        "Landroid/util/AttributeSet;", "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "angle", "",
        "angleChanged", "", "childTouchPoint", "", "rotateMatrix", "Landroid/graphics/Matrix;", "tempRectF1",
        "Landroid/graphics/RectF;", "tempRectF2", "viewRectRotated", "Landroid/graphics/Rect;", "viewTouchPoint",
        "angle_c", "", "()Ljava/lang/Double;", "dispatchDraw", "", "canvas", "Landroid/graphics/Canvas;", "getView",
        "Landroid/view/View;", "invalidateChildInParent", "Landroid/view/ViewParent;", "location", "", "dirty",
        "onLayout", "changed", "l", "t", "r", "b", "onMeasure", "widthMeasureSpec", "heightMeasureSpec", "setAngle",
        "app_prodRelease"}, k = 1, mv = {1, 1, 16})
public final class MyRelativeLayout extends RelativeLayout {
    private int angle;
    private boolean angleChanged = true;
    private final Matrix rotateMatrix = new Matrix();
    private final RectF tempRectF1 = new RectF();
    private final RectF tempRectF2 = new RectF();
    private final Rect viewRectRotated = new Rect();

    public MyRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        u.d(canvas, "canvas");
        canvas.save();
        canvas.rotate((float) this.angle, getWidth() / 2.0f, getHeight() / 2.0f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public final View getView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public ViewParent invalidateChildInParent(int[] iArr, Rect rect) {
        invalidate();
        return super.invalidateChildInParent(iArr, rect);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int i = r - l;
        int i2 = b - t;
        if (this.angleChanged || changed) {
            RectF rectF2 = this.tempRectF1;
            rectF2.set(0.0f, 0.0f, (float) i, (float) i2);
            RectF rectF3 = this.tempRectF2;
            this.rotateMatrix.setRotate((float) this.angle, rectF2.centerX(), rectF2.centerY());
            this.rotateMatrix.mapRect(rectF3, rectF2);
            rectF3.round(this.viewRectRotated);
            this.angleChanged = false;
        }
        View view = getView();
        if (view == null) {
            u.b();
            throw null;
        }
        if (view != null) {
            // Center the single child inside this layout
            int measuredWidth = (i - view.getMeasuredWidth()) / 2;
            int measuredHeight = (i2 - view.getMeasuredHeight()) / 2;
            view.layout(measuredWidth, measuredHeight, view.getMeasuredWidth() + measuredWidth, view.getMeasuredHeight() + measuredHeight);
        }
    }

    @Override
    protected void onMeasure(int i, int i2) {
        View view = getView();
        if (view == null) {
            u.b();
            throw null;
        }
        if (view != null) {
            int measuredHeight;
            int measuredWidth;
            if (Math.abs(this.angle % 180) == 90) {
                measureChild(view, i2, i);
                measuredHeight = RelativeLayout.resolveSize(view.getMeasuredHeight(), i);
                measuredWidth = RelativeLayout.resolveSize(view.getMeasuredWidth(), i2);
            } else if (Math.abs(this.angle % 180) == 0) {
                measureChild(view, i, i2);
                measuredHeight = RelativeLayout.resolveSize(view.getMeasuredWidth(), i);
                measuredWidth = RelativeLayout.resolveSize(view.getMeasuredHeight(), i2);
            } else {
                // Bounding box of the child rotated by an arbitrary angle
                measureChild(view, MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
                Double angle_c = angle_c();
                if (angle_c != null) {
                    measuredHeight = (int) Math.ceil(((double) view.getMeasuredWidth()) * Math.abs(Math.cos(angle_c.doubleValue())) + (((double) view.getMeasuredHeight()) * Math.abs(Math.sin(angle_c.doubleValue()))));
                    Double angle_c2 = angle_c();
                    if (angle_c2 != null) {
                        measuredWidth = (int) Math.ceil(((double) view.getMeasuredWidth()) * Math.abs(Math.sin(angle_c2.doubleValue())) + (((double) view.getMeasuredHeight()) * Math.abs(Math.cos(angle_c2.doubleValue()))));
                        measuredHeight = RelativeLayout.resolveSize(measuredHeight, i);
                        measuredWidth = RelativeLayout.resolveSize(measuredWidth, i2);
                    } else {
                        u.b();
                        throw null;
                    }
                } else {
                    u.b();
                    throw null;
                }
            }
            setMeasuredDimension(measuredHeight, measuredWidth);
            return;
        }
        super.onMeasure(i, i2);
    }

    // Angle in degrees converted to radians
    private final Double angle_c() {
        return Double.valueOf((((double) this.angle) * 6.283185307179586d) / 360.0d);
    }

    public final void setAngle(int i) {
        if (this.angle != i) {
            this.angle = i;
            this.angleChanged = true;
            requestLayout();
            invalidate();
        }
    }
}
