/*
 * Keeps a view's layout height equal to the bottom coordinate of its window's visible display
 * frame, so the view shrinks when that frame shrinks. attach builds an adjuster whose global
 * layout listener lives on in the view tree, and each layout pass rechecks the frame and updates
 * the height only when it changed.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 监听布局变化，将根布局的高度调整为窗口可见区域的底部位置。
 */
public class WindowHeightAdjuster {
    private View view;
    private ViewGroup.LayoutParams layoutParams;
    private int lastHeight;

    /**
     * A null view leaves every field unset and registers nothing.
     */
    private WindowHeightAdjuster(View view) {
        if (view != null) {
            this.view = view;
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    WindowHeightAdjuster.this.adjustLayoutHeight();
                }
            });
            layoutParams = this.view.getLayoutParams();
        }
    }

    private int computeVisibleHeight() {
        //获取当前界面可视部分
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // Uses the frame's bottom coordinate rather than its height, so any top offset of the
        // frame is included in the assigned height.
        return r.bottom;
    }

    private void adjustLayoutHeight() {
        //获取当前界面可视部分
        int h = computeVisibleHeight();
        // Skipping equal values matters because requestLayout triggers another global layout;
        // lastHeight starts at 0, so the first pass always applies.
        if (h != lastHeight) {
            layoutParams.height = h;
            view.requestLayout();
            lastHeight = h;
        }
    }

    public static void attach(View bindView) {
        new WindowHeightAdjuster(bindView);
    }
}
