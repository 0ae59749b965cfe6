// Stand-in for RollingText's com.yy.mobile.rollingtextview.PreviousProgress (JitPack only, not
// served here): where a column stood on the last frame, and the animation's overall progress (0..1).
package com.yy.mobile.rollingtextview

data class PreviousProgress(val currentIndex: Int, val offsetPercentage: Double, val progress: Double)
