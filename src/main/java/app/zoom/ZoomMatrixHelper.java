/*
 * Keeps a scale-and-translate matrix for a zoomable view together with a content rectangle and the
 * view size. applyMatrix copies a proposed matrix into baseMatrix, clamps each axis's scale to its
 * min and max and the translation to a range based on content size and margins, optionally
 * invalidates the view, then writes the clamped values back into the caller's matrix. Changing a
 * scale limit re-clamps baseMatrix at once, while setViewSize keeps the content's left, top, right
 * and bottom gaps fixed as the view size changes. The reaches, canZoom and isScale queries read
 * contentRect and the scales stored by the last clamp.
 */
package app.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ZoomMatrixHelper {
    /**
     * The current clamped matrix; getMatrix returns this object itself, so a caller changing it
     * changes the helper's state.
     */
    protected final Matrix baseMatrix = new Matrix();
    /**
     * Scratch array reused by clampMatrix to read and write matrix entries.
     */
    protected final float[] matrixValues = new float[9];

    protected RectF contentRect = new RectF();
    protected float viewWidth = 0;
    protected float viewHeight = 0;
    /**
     * y轴方向允许的最小缩放比例
     */
    private float minScaleY = 1;
    /**
     * y轴方向允许的最大缩放比例
     */
    private float maxScaleY = Float.MAX_VALUE;
    /**
     * Kept at 1 or more by setMinScaleX.
     */
    private float minScaleX = 1;
    /**
     * Float.MAX_VALUE means no upper limit; setMaxScaleX maps 0 to it.
     */
    private float maxScaleX = Float.MAX_VALUE;
    /**
     * 当前在x轴方向的缩放比例
     */
    private float scaleX = 1;
    /**
     * 当前在y轴方向的缩放比例
     */
    private float scaleY = 1;
    /**
     * Translation stored by the last clamp; the margins below are in pixels, converted from dp by
     * their setters.
     */
    private float transX = 0;
    private float transY = 0;
    private float horizontalMargin = 0;
    private float verticalMargin = 0;

    protected float[] valuesBuffer = new float[9];


    /**
     * Reused by scrollTo instead of allocating a new Matrix per call.
     */
    protected Matrix tempMatrix = new Matrix();

    /**
     * @param matrix   矩阵
     * @param rectView 矩形变换后的矩形区域
     */
    public void clampMatrix(Matrix matrix, RectF rectView) {
        // Only the scale and translation entries are rewritten; skew and perspective entries pass
        // through unchanged.
        matrix.getValues(matrixValues);
        float transX = matrixValues[2];
        float scaleX = matrixValues[0];
        float transY = matrixValues[5];
        float scaleY = matrixValues[4];
        // For example with min 1 and max 4, a scale of 5 becomes 4 and 0.5 becomes 1.
        this.scaleX = Math.min(Math.max(minScaleX, scaleX), maxScaleX);
        this.scaleY = Math.min(Math.max(minScaleY, scaleY), maxScaleY);
        // A null rectView counts as zero size, which limits translation to between minus and plus
        // the margin.
        float contentWidth = rectView != null ? rectView.width() : 0;
        float contentHeight = rectView != null ? rectView.height() : 0;
        // 这里是重新计算平移量
        this.transX = Math.min(Math.max(transX, -contentWidth * (this.scaleX - 1) - horizontalMargin), horizontalMargin);
        // Y uses the mirrored range [-m, h(s-1) + m]; with height 100, scale 2 and margin 0,
        // transY stays in [0, 100].
        this.transY = Math.max(Math.min(transY, contentHeight * (this.scaleY - 1) + verticalMargin), -verticalMargin);
        matrixValues[Matrix.MTRANS_X] = this.transX;
        matrixValues[Matrix.MSCALE_X] = this.scaleX;
        matrixValues[Matrix.MTRANS_Y] = this.transY;
        matrixValues[Matrix.MSCALE_Y] = this.scaleY;
        // Writes the clamped values back into the matrix passed in, changing it in place.
        matrix.setValues(matrixValues);
    }

    public Matrix applyMatrix(Matrix matrix, View view, boolean invalidate) {
        // Clamping baseMatrix rather than the argument stores the result as the helper's state and
        // updates the scale and translation fields.
        baseMatrix.set(matrix);
        clampMatrix(baseMatrix, contentRect);
        if (invalidate) {
            view.invalidate();
        }
        matrix.set(baseMatrix);
        return matrix;
    }

    public void setViewSize(float width, float height) {
        // The gaps are read before the size changes so updateRect can keep them; view 100x100 with
        // rect (10,10,90,90) resized to 200x150 gives rect (10,10,190,140).
        float contentLeft = getContentLeft();
        float contentTop = getContentTop();
        float rightGap = getRightGap();
        float bottomGap = getBottomGap();
        this.viewHeight = height;
        this.viewWidth = width;
        updateRect(contentLeft, contentTop, rightGap, bottomGap);
    }

    public void setMaxScaleX(float maxScaleX) {
        // A value of 0 means no limit; re-clamping applies the new limit to baseMatrix
        // immediately.
        this.maxScaleX = maxScaleX == 0 ? Float.MAX_VALUE : maxScaleX;
        clampMatrix(baseMatrix, contentRect);
    }

    public void setMaxScaleY(float maxScaleY) {
        this.maxScaleY = maxScaleY == 0 ? Float.MAX_VALUE : maxScaleY;
        clampMatrix(baseMatrix, contentRect);
    }

    public void setMinScaleX(float minScaleX) {
        // Values under 1 are raised to 1, so clamping never lets content shrink below its base
        // size.
        if (minScaleX < 1) {
            minScaleX = 1;
        }
        this.minScaleX = minScaleX;
        clampMatrix(baseMatrix, contentRect);
    }

    public void setMinScaleY(float minScaleY) {
        if (minScaleY < 1) {
            minScaleY = 1;
        }
        this.minScaleY = minScaleY;
        clampMatrix(baseMatrix, contentRect);
    }

    /**
     * The result is neither clamped nor stored; it only takes effect once passed to applyMatrix.
     */
    public void buildScaledMatrix(float x, float y, float pivotX, float pivotY, Matrix matrix) {
        matrix.reset();
        matrix.set(baseMatrix);
        matrix.postScale(x, y, pivotX, pivotY);
    }

    public void scrollTo(float[] values, View view) {
        Matrix matrix = tempMatrix;
        matrix.reset();
        matrix.set(baseMatrix);
        // Moves the content by its current origin minus values; with left 10 and values[0] 60, x
        // shifts by -50 before applyMatrix clamps it.
        matrix.postTranslate(-(values[0] - getContentLeft()), -(values[1] - getContentTop()));
        applyMatrix(matrix, view, true);
    }

    /**
     * 是否触碰到右边界
     */
    public boolean reachesRight(float borderWidth) {
        // borderWidth is cut to two decimals and a one-pixel tolerance is allowed; 200.567 gives
        // 200.56, so right must be at least 199.56.
        return contentRect.right >= ((int) (borderWidth * 100)) / 100f - 1;
    }

    /**
     * 是否触碰到顶部边界
     */
    public boolean reachesTop(float topDistance) {
        return contentRect.top <= topDistance;
    }

    /**
     * 水平是否触碰到边界
     */
    public boolean reachesHorizontal(float borderWidth) {
        // Both sides are tested against the same borderWidth, with a one-pixel tolerance on each.
        return reachesLeft(borderWidth) && reachesRight(borderWidth);
    }

    /**
     * 垂直是否触碰到边界
     */
    public boolean reachesVertical(float topDistance) {
        return reachesTop(topDistance) && reachesBottom(topDistance);
    }

    /**
     * 距离底部边界的距离
     */
    public float getBottomGap() {
        return viewHeight - contentRect.bottom;
    }

    public float getContentLeft() {
        return contentRect.left;
    }

    /**
     * 距离右边边界的距离
     */
    public float getRightGap() {
        return viewWidth - contentRect.right;
    }

    public float getContentTop() {
        return contentRect.top;
    }

    public void updateRect(float left, float top, float rightGap, float bottomGap) {
        // Right and bottom are derived from the current view size minus the gaps, so viewWidth and
        // viewHeight must already be set.
        contentRect.set(left, top, viewWidth - rightGap, viewHeight - bottomGap);
    }

    public void setHorizontalMargin(float horizontalMargin) {
        // The new margin is used only from the next clamp; nothing is re-clamped here.
        this.horizontalMargin = DimensionUtil.dpToPx(horizontalMargin);
    }

    public void setVerticalMargin(float verticalMargin) {
        this.verticalMargin = DimensionUtil.dpToPx(verticalMargin);
    }

    /**
     * x轴方向是否还允许放大
     */
    public boolean canZoomInX() {
        // Compares the scale stored by the last clamp, not the live matrix entries.
        return scaleX < maxScaleX;
    }

    /**
     * y轴方向是否还允许放大
     */
    public boolean canZoomInY() {
        return scaleY < maxScaleY;
    }

    /**
     * x轴方向是否还允许缩小
     */
    public boolean canZoomOutX() {
        return scaleX > minScaleX;
    }

    /**
     * y轴方向是否还允许缩小
     */
    public boolean canZoomOutY() {
        return scaleY > minScaleY;
    }

    public float getBottom() {
        return contentRect.bottom;
    }

    public float getHeight() {
        return contentRect.height();
    }

    public float getLeft() {
        return contentRect.left;
    }

    public float getRight() {
        return contentRect.right;
    }

    public float getTop() {
        return contentRect.top;
    }

    public float getWidth() {
        return contentRect.width();
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWidth() {
        return viewWidth;
    }


    public PointValue getCenter() {
        return PointValue.of(contentRect.centerX(), contentRect.centerY());
    }


    public RectF getRect() {
        // Returns the live rectangle, so changes made by a caller alter the helper's state.
        return contentRect;
    }

    public Matrix getMatrix() {
        return baseMatrix;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * 获取宽高中更小的一边
     */
    public float getMinSide() {
        return Math.min(contentRect.width(), contentRect.height());
    }

    /**
     * 内容区域矩阵的上下左右是否紧贴控件边界
     */
    public boolean hasNoMargin() {
        return horizontalMargin <= 0 && verticalMargin <= 0;
    }

    /**
     * 内容区域矩阵的上下左右是否紧贴控件边界
     */
    public boolean isAtMinScale() {
        return isScaleXAtMin() && isScaleYAtMin();
    }

    /**
     * 内容区域是否刚好紧贴控件左右边界
     */
    public boolean isScaleXAtMin() {
        // True only when scaleX is at most minScaleX and minScaleX is at most 1; with min 2 and
        // scale 2 it is false.
        return !(scaleX > minScaleX || minScaleX > 1);
    }

    /**
     * 内容区域是否刚好紧贴控件上下边界
     */
    public boolean isScaleYAtMin() {
        return !(scaleY > minScaleY || minScaleY > 1);
    }

    /**
     * 内容矩形区域是否紧贴控件边界的角落
     */
    public boolean reachesCorner(float borderLeftWidth, float borderTopWidth) {
        return reachesHorizontal(borderLeftWidth) && reachesVertical(borderTopWidth);
    }

    /**
     * 是否触碰到底部边界
     */
    public boolean reachesBottom(float bottomY) {
        // bottomY is cut to two decimals with no tolerance, unlike reachesRight.
        return contentRect.bottom >= ((int) (bottomY * 100)) / 100f;
    }

    /**
     * 是否触碰到左侧边界
     */
    public boolean reachesLeft(float borderWidth) {
        // Allows one pixel of tolerance beyond borderWidth.
        return contentRect.left <= borderWidth + 1;
    }
}
