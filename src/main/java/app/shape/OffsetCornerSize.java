/*
 * Corner size that shifts another CornerSize by a fixed amount and never goes below zero; nested
 * offsets are merged at construction, so each instance wraps a non-offset size directly.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OffsetCornerSize implements CornerSize {
    private final CornerSize corner;
    private final float adjustment;

    public OffsetCornerSize(float adjustment, @NonNull CornerSize other) {
        // Unwrap nested offsets and add up their adjustments
        while (other instanceof OffsetCornerSize) {
            OffsetCornerSize nested = (OffsetCornerSize) other;
            // For new OffsetCornerSize(2, new OffsetCornerSize(3, base)), this loop leaves
            // adjustment 5 wrapping base.
            adjustment += nested.adjustment;
            other = nested.corner;
        }
        this.corner = other;
        this.adjustment = adjustment;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        // Clamped at zero: a base of 4 with adjustment -6 yields 0, not -2.
        return Math.max(0, corner.getCornerSize(bounds) + adjustment);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof OffsetCornerSize)) {
            return false;
        }

        OffsetCornerSize that = (OffsetCornerSize) o;

        // Because chains are flattened, offsets built in different steps compare equal when their
        // bases are equal and their adjustments sum to the same value.
        return corner.equals(that.corner) && adjustment == that.adjustment;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{corner, adjustment});
    }
}
