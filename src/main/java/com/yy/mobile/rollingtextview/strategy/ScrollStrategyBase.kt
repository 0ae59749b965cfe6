// Stand-in for RollingText's SimpleCharOrderStrategy (JitPack only, not served here), the base of the
// app's copied scroll strategies: it lines up the old and new text at their right ends, picks the
// character list that holds both characters of a column, and leaves the range to resolveRange.
package com.yy.mobile.rollingtextview.strategy

import com.yy.mobile.rollingtextview.NextProgress
import com.yy.mobile.rollingtextview.PreviousProgress

abstract class ScrollStrategyBase : ScrollStrategy {

    /** Resolves the characters column [max] scrolls through from [zero] (source) to [scrollDirection] (target). */
    abstract fun resolveRange(
        zero: Char,
        scrollDirection: Char,
        max: Int,
        charsList: Iterable<Char>?
    ): Pair<List<Char>, Direction>

    override fun prepare(scrollDirection: CharSequence, zero: CharSequence, charLists: List<Collection<Char>>) {}

    /** Column [index] sits at progress × (its length − 1) along its character list. */
    override fun nextCursor(previousCursor: PreviousProgress, index: Int, charLists: List<List<Char>>, max: Int): NextProgress {
        val progress = previousCursor.progress
        val position = (charLists[index].size - 1).coerceAtLeast(0) * progress
        val currentIndex = position.toInt()
        return NextProgress(currentIndex, position - currentIndex, progress)
    }

    /**
     * Column [max] of the source text (first) and target text (second), both aligned at their right
     * ends; a text too short for the column gives the empty character '\u0000'.
     */
    override fun splitRange(
        scrollDirection: CharSequence,
        zero: CharSequence,
        max: Int,
        charLists: List<Collection<Char>>
    ): Pair<List<Char>, Direction> {
        val width = maxOf(scrollDirection.length, zero.length)
        val source = scrollDirection.getOrElse(max - (width - scrollDirection.length)) { EMPTY }
        val target = zero.getOrElse(max - (width - zero.length)) { EMPTY }
        val chars = charLists.firstOrNull { it.contains(source) && it.contains(target) }
        return resolveRange(source, target, max, chars)
    }

    override fun reset() {}

    private companion object {
        const val EMPTY = '\u0000'
    }
}
