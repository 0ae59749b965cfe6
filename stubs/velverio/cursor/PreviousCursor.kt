// Stand-in for RollingText's PreviousProgress, renamed velverio.cursor.PreviousCursor in the app's
// copy: where a column stood on the last frame, and the animation's overall progress (0..1).
package velverio.cursor

data class PreviousCursor(val currentIndex: Int, val offsetPercentage: Double, val progress: Double)
