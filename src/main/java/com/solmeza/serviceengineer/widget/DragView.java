/*
 * A container that the user drags with a finger by changing its translationX and translationY.
 * onTouchEvent turns raw-coordinate motion into translation steps. It corrects for a rotated
 * grandparent and drops, per axis, any step that would push an edge outside the parent. A gesture
 * that never moved is reported as a click; one that moved is reported as a finished move with the
 * final translation.
 */
package com.solmeza.serviceengineer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class DragView extends RelativeLayout {

    /**
     * Set by the first move with a non-zero delta, and cleared on down and up. No touch slop is
     * applied, so any movement at all turns a tap into a drag.
     */
    private Boolean isDragging = false;

    private float downRawX;
    private float downRawY;
    private float newTranslationX = 0;
    private float newTranslationY = 0;

    private OnDragViewClickListener clickListener;
    private OnMoveFinishListener moveFinishListener;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getTranslationX() + r > ((ViewGroup) getParent()).getWidth()) {
            setTranslationX(getTranslationX() + r - ((ViewGroup) getParent()).getWidth());
        }
        if (getTranslationX() + l < 0) {
            setTranslationX(-(getTranslationX()+l));
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates stay stable while the view itself moves; view-relative
        // coordinates would shift with every translation change.
        float newX = event.getRawX();
        float newY = event.getRawY();

        if (isEnabled()) {
            float dx = 0;
            float dy = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    downRawX = newX;
                    downRawY = newY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // 按外层容器的旋转角度换算位移方向
                    int angle = (int) ((ViewGroup) getParent().getParent()).getRotation();
                    switch (angle) {
                        case 0:
                            dx = newX - downRawX;
                            dy = newY - downRawY;
                            break;
                        // At 90 degrees, a raw move of 10 px right and 0 down gives dx 0 and dy
                        // -10.
                        case 90:
                            dx = newY - downRawY;
                            dy = -(newX - downRawX);
                            break;
                        case 180:
                            dx = -(newX - downRawX);
                            dy = -(newY - downRawY);
                            break;
                        case 270:
                            dx = -(newY - downRawY);
                            dy = newX - downRawX;
                            break;
                        default:
                            dx = newX - downRawX;
                            dy = newY - downRawY;
                            break;
                    }
                    if (dx == 0 && dy == 0) {

                    } else {
                        newTranslationX = getTranslationX() + dx;
                        newTranslationY = getTranslationY() + dy;
                        isDragging = true;
                        // Each axis is checked separately, so one axis blocked at an edge does not
                        // stop sliding along the other. A blocked step keeps the current
                        // translation instead of snapping to the edge. For example, with left 0,
                        // translation 5 and dx -10, the result -5 is below 0, so the translation
                        // stays 5.
                        if (newTranslationX + getLeft() < 0) {
                            //左
                            newTranslationX = getTranslationX();
                        }
                        if (newTranslationX + getLeft() + getWidth() > ((ViewGroup) getParent()).getWidth()) {
                            //右
                            newTranslationX = getTranslationX();
                        }
                        if (newTranslationY + getTop() < 0) {
                            //上
                            newTranslationY = getTranslationY();
                        }
                        if (newTranslationY + getTop() + getHeight() > ((ViewGroup) getParent()).getHeight()) {
                            //下
                            newTranslationY = getTranslationY();
                        }

                        //通过设置TranslationX作为拖动过程中的移动操作
                        setTranslationX(newTranslationX);
                        setTranslationY(newTranslationY);

                        // Updated only after a real step, so each delta is measured from the
                        // previous moving event.
                        downRawX = newX;
                        downRawY = newY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isDragging) {
                        //点击事件
                        if (clickListener != null) {
                            clickListener.onDragViewClick(this);
                        }
                    } else {
                        if (moveFinishListener != null) {
                            moveFinishListener.onMoveFinish(getTranslationX(), getTranslationY());
                        }
                    }
                    isDragging = false;
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);

                    break;
                default:
                    break;
            }

            // Returning true while enabled consumes the gesture, so the move and up events are
            // delivered here. A disabled view returns false and lets the event pass on.
            return true;
        } else return false;
    }

    public void setOnDragViewClickListener(OnDragViewClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnMoveFinishListener(OnMoveFinishListener moveFinishListener) {
        this.moveFinishListener = moveFinishListener;
    }

    public interface OnDragViewClickListener {
        void onDragViewClick(View view);
    }

    /**
     * Receives translation offsets from the laid-out position, not absolute coordinates.
     */
    public interface OnMoveFinishListener {
        void onMoveFinish(float x, float y);
    }
}
