// Stand-in for MagicIndicator's CommonNavigatorAdapter (com.github.hackware1993:MagicIndicator, not served here): supplies tab count, title views and the indicator; notifyDataSetChanged rebuilds the tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    private Runnable observer;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public final void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    /** getTitleView under the renamed name the app calls. */
    public final IPagerTitleView c(Context context, int index) {
        return getTitleView(context, index);
    }

    /** notifyDataSetChanged under the renamed name the app calls. */
    public final void e() {
        notifyDataSetChanged();
    }

    public final void registerDataSetObserver(Runnable observer) {
        this.observer = observer;
    }
}
