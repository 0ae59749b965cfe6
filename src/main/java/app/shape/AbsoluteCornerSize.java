/*
 * Corner size fixed at construction and returned unchanged for any bounds, with value equality on
 * that size.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {
    private final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof AbsoluteCornerSize)) {
            return false;
        }

        AbsoluteCornerSize that = (AbsoluteCornerSize) o;

        // Floats are compared with ==, so a NaN size equals no other instance.
        return size == that.size;
    }

    @Override
    public int hashCode() {
        // Boxes the float, so the hash follows Float.hashCode.
        return Arrays.hashCode(new Object[]{size});
    }
}
