package app.zoom;

import android.content.res.Resources;

/** dp to pixels on the device's display density, for the zoom helper's margins. */
public class DimensionUtil {
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
