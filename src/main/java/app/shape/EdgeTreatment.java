/*
 * Default edge: a straight line to (length, 0) that ignores center and interpolation and reports
 * no edge support.
 */
package app.shape;

import androidx.annotation.NonNull;

public class EdgeTreatment {
    boolean isEdgeSupported() {
        return false;
    }

    public void getEdgePath(
            float length,
            float center,
            float interpolation,
            @NonNull PathBuilder shapePath) {
        shapePath.lineTo(length, 0);
    }
}
