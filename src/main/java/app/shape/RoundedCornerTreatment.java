package app.shape;

import androidx.annotation.NonNull;

public class RoundedCornerTreatment extends CornerTreatment {
    float cornerSize = -1;

    /**
     * Starts the path at the scaled radius and draws a straight line to the point at the given
     * angle on the corner circle.
     */
    @Override
    public void getCornerPath(@NonNull PathBuilder shapePath, float angle, float interpolation,
            float radius) {
        // The path starts on the y axis at the scaled radius. For radius 10 and interpolation 1
        // the start is (0, 10).
        final float arcHeight = interpolation * radius;

        shapePath.reset(0, arcHeight, 180, (180 - angle));

        double radians = Math.toRadians(angle);

        double sin1 = Math.sin(radians);
        float x = (float) (sin1 * radius * interpolation);
        // sin(90 - angle) equals cos(angle). At angle 90, radius 10 and interpolation 1, the line
        // ends at (10, 0).
        float y1 = (float) (Math.sin(Math.toRadians(90 - angle)) * radius * interpolation);
        shapePath.lineTo(x, y1);
    }
}
