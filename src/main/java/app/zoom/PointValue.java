package app.zoom;

/** A point of the zoom helper's content area (its centre). */
public class PointValue {
    public final float x;
    public final float y;

    private PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static PointValue of(float x, float y) {
        return new PointValue(x, y);
    }
}
