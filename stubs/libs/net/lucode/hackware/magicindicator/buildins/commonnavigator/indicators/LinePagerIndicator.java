// Stand-in for MagicIndicator's LinePagerIndicator (com.github.hackware1993:MagicIndicator, not served here): a line in the given colour under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode;
    private int[] colors = new int[0];
    private int selected;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(int... colors) {
        this.colors = colors;
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        if (colors.length > 0) {
            setBackgroundColor(colors[position % colors.length]);
        }
    }
}
