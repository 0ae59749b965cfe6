package app.shape;

import androidx.annotation.NonNull;

public final class TriangleEdgeTreatment extends EdgeTreatment {
    private final float size;

    public TriangleEdgeTreatment(float size) {
        this.size = (float) (size - 0.001f);
    }

    @Override
    boolean isEdgeSupported() {
        return true;
    }

    @Override
    public void getEdgePath(
            float length,
            float center,
            float interpolation,
            @NonNull PathBuilder shapePath) {
        // With dx = size·√2/2, dy equals dx. For size 10 (stored as 9.999), dx ≈ 7.07 and the apex
        // y ≈ -4.14.
        float dx = (float) (size * Math.sqrt(2) / 2);
        float dy = (float) Math.sqrt(Math.pow(size, 2) - Math.pow(dx, 2));
        float y = (float) (-(size * Math.sqrt(2) - size));
        // Starts with moveTo, so the triangle is not joined to the path's previous point. Length
        // and interpolation are ignored.
        shapePath.moveTo(center - dx, y + dy);
        shapePath.lineTo(center, y);
        shapePath.lineTo(center + dx, y + dy);
    }
}
