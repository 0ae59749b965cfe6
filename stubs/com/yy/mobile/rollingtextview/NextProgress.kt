// Stand-in for RollingText's com.yy.mobile.rollingtextview.NextProgress (JitPack only, not served
// here): the character index a column shows next, the fraction it has scrolled past it, and the
// progress.
package com.yy.mobile.rollingtextview

data class NextProgress(val currentIndex: Int, val offsetPercentage: Double, val progress: Double)
