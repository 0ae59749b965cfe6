/*
 * Corner drawing base: the bounds overload resolves the CornerSize against the bounds and passes
 * the number to the radius overload, which subclasses such as RoundedCornerTreatment override.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public class CornerTreatment {
    public void getCornerPath(@NonNull PathBuilder shapePath, float angle, float toAngle,
            @NonNull RectF bounds,
            @NonNull CornerSize size) {
        float cornerSize = size.getCornerSize(bounds);
        getCornerPath(shapePath, angle, toAngle, cornerSize);
    }

    public void getCornerPath(@NonNull PathBuilder shapePath, float angle, float interpolation,
            float radius) {
        throw null;
    }
}
