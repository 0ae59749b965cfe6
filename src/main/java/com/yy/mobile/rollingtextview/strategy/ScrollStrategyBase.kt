// Stand-in for RollingText's SimpleCharOrderStrategy (JitPack only, not served here), the base of the
// app's copied scroll strategies: it lines up the old and new text at their right ends, picks the
// character list that holds both characters of a column, and leaves the range to resolveRange.
package com.yy.mobile.rollingtextview.strategy

import com.yy.mobile.rollingtextview.NextProgress
import com.yy.mobile.rollingtextview.PreviousProgress

/**
 * Subclasses supply only resolveRange. prepare and reset do nothing, so a strategy built on this
 * keeps no state between animations.
 */
abstract class ScrollStrategyBase : ScrollStrategy {

    /** Resolves the characters column [index] scrolls through from [sourceChar] to [targetChar]. */
    abstract fun resolveRange(
        sourceChar: Char,
        targetChar: Char,
        index: Int,
        charsList: Iterable<Char>?
    ): Pair<List<Char>, Direction>

    override fun prepare(sourceText: CharSequence, targetText: CharSequence, charLists: List<Collection<Char>>) {}

    /** Column [index] sits at progress × (its length − 1) along its character list. */
    override fun nextCursor(previousCursor: PreviousProgress, index: Int, charLists: List<List<Char>>, max: Int): NextProgress {
        val progress = previousCursor.progress
        // A column of n characters spans n − 1 steps. With 4 characters and progress 0.5, position
        // is 1.5: index 1, half-way to index 2. coerceAtLeast keeps an empty list at position 0
        // instead of going negative.
        val position = (charLists[index].size - 1).coerceAtLeast(0) * progress
        val currentIndex = position.toInt()
        return NextProgress(currentIndex, position - currentIndex, progress)
    }

    /**
     * Column [index] of the source text (first) and target text (second), both aligned at their right
     * ends; a text too short for the column gives the empty character '\u0000'.
     */
    override fun splitRange(
        sourceText: CharSequence,
        targetText: CharSequence,
        index: Int,
        charLists: List<Collection<Char>>
    ): Pair<List<Char>, Direction> {
        // Texts are aligned at the right end. With source "7" and target "123", width is 3. Column
        // 0 maps to source index −2, which getOrElse turns into EMPTY. Column 2 maps to source
        // index 0 ('7').
        val width = maxOf(sourceText.length, targetText.length)
        val source = sourceText.getOrElse(index - (width - sourceText.length)) { EMPTY }
        val target = targetText.getOrElse(index - (width - targetText.length)) { EMPTY }
        // The first list holding both characters wins. If no list holds both, chars is null and
        // resolveRange treats the change as a direct jump.
        val chars = charLists.firstOrNull { it.contains(source) && it.contains(target) }
        return resolveRange(source, target, index, chars)
    }

    override fun reset() {}

    private companion object {
        const val EMPTY = '\u0000'
    }
}
