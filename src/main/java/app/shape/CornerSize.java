/*
 * Maps a shape's bounds to a corner size.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public interface CornerSize {
    float getCornerSize(@NonNull RectF bounds);
}
