// Stand-in for RollingText's NextProgress, renamed velverio.cursor.NextCursor in the app's copy: the
// character index a column shows next, the fraction it has scrolled past it, and the progress.
package velverio.cursor

data class NextCursor(val currentIndex: Int, val offsetPercentage: Double, val progress: Double)
