/*
 * Declares a callback that draws one part of a render request onto a cache canvas, given a zoom
 * helper, available size and paint.
 */
package draw.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.zoom.ZoomMatrixHelper;

import render.RenderRequest;

public interface PageDrawer {
     void drawPart(Canvas cacheCanvas,
                                 RenderRequest renderRequest,
                                 ZoomMatrixHelper helper,
                                 float availableX, float availableY, Paint paint);
}
