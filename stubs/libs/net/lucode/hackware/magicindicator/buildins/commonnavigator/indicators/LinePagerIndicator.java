// Stand-in for MagicIndicator's LinePagerIndicator (com.github.hackware1993:MagicIndicator, not served here): a line in the given colour under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private int mode;
    private int[] colors = new int[0];
    private int selected;
    private ViewGroup titles;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(int... colors) {
        this.colors = colors;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public void setTitles(ViewGroup titles) {
        this.titles = titles;
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    /** The line along the bottom edge, as wide as the selected title (its text in MODE_WRAP_CONTENT). */
    @Override
    protected void onDraw(Canvas canvas) {
        View title = titles == null ? null : titles.getChildAt(selected);
        if (title == null || colors.length == 0) {
            return;
        }
        float left = title.getLeft();
        float right = title.getRight();
        // MODE_EXACTLY takes the full title width here, whereas the library centres a line of its
        // set lineWidth. The line also jumps on onPageSelected rather than following page scrolls
        // as the library's does.
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            float half = ((TextView) title).getPaint().measureText(((TextView) title).getText().toString()) / 2;
            float center = (left + right) / 2;
            left = center - half;
            right = center + half;
        }
        paint.setColor(colors[selected % colors.length]);
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
