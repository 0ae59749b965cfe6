// Stand-in for the path builder of the app's copy of Material's shape classes (app/shape): Material's
// ShapePath, with the moveTo that TriangleEdgeTreatment calls and ShapePath lacks. It records the
// outline into an android.graphics.Path; the two angles of reset are for Material's shadows, not kept.
package app.shape;

import android.graphics.Path;

public class PathBuilder {
    public final Path path = new Path();

    public void reset(float startX, float startY, float shapeStartAngle, float shapeSweepAngle) {
        path.reset();
        path.moveTo(startX, startY);
    }

    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }
}
