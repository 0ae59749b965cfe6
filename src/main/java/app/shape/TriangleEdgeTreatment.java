package app.shape;

import androidx.annotation.NonNull;

public final class TriangleEdgeTreatment extends EdgeTreatment {
    private final float size;

    public TriangleEdgeTreatment(float size) {
        this.size = size - 0.001f;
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
        // With dx = size·√2/2, dy equals dx. For size 10 (stored as 9.999), dx ≈ 7.07, so the
        // triangle's base is 14.14 wide on the edge and its apex 7.07 out from it.
        float dx = (float) (size * Math.sqrt(2) / 2);
        float dy = (float) Math.sqrt(Math.pow(size, 2) - Math.pow(dx, 2));
        // The edge runs from the path's previous point along y = 0 to its length, with the
        // triangle on it at the centre. Interpolation is ignored.
        shapePath.lineTo(center - dx, 0);
        shapePath.lineTo(center, -dy);
        shapePath.lineTo(center + dx, 0);
        shapePath.lineTo(length, 0);
    }
}
