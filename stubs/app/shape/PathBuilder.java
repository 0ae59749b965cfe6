// Stand-in for the path builder of the app's copy of Material's shape classes (app/shape): Material's
// ShapePath as the copied treatments call it (reset, lineTo, addArc). It records the outline into an
// android.graphics.Path; the two angles of reset are for Material's shadows, not kept.
package app.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class PathBuilder {
    public final Path path = new Path();

    public void reset(float startX, float startY, float shapeStartAngle, float shapeSweepAngle) {
        path.reset();
        path.moveTo(startX, startY);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    /** An arc of the oval in the given bounds, from startAngle through sweepAngle, joined to the path. */
    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        path.arcTo(new RectF(left, top, right, bottom), startAngle, sweepAngle, false);
    }
}
