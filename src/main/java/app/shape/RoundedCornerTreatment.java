package app.shape;

import androidx.annotation.NonNull;

public class RoundedCornerTreatment extends CornerTreatment {
    float cornerSize = -1;

    /**
     * Starts the path at the scaled radius and draws the arc of the corner circle through the given
     * angle.
     */
    @Override
    public void getCornerPath(@NonNull PathBuilder shapePath, float angle, float interpolation,
            float radius) {
        // The path starts on the y axis at the scaled radius. For radius 10 and interpolation 1
        // the start is (0, 10).
        final float arcHeight = interpolation * radius;

        shapePath.reset(0, arcHeight, 180, (180 - angle));
        // The circle of that radius touches both edges; at angle 90, radius 10 and interpolation 1
        // the arc ends at (10, 0).
        shapePath.addArc(0, 0, 2 * arcHeight, 2 * arcHeight, 180, angle);
    }
}
