package com.yy.mobile.rollingtextview.strategy

import com.yy.mobile.rollingtextview.NextProgress
import com.yy.mobile.rollingtextview.PreviousProgress

/**
 * Interface for scroll strategies in rolling text animations.
 */
interface ScrollStrategy {

    /**
     * Takes the same text and character-list inputs as splitRange, but without index.
     */
    fun prepare(
        sourceText: CharSequence,
        targetText: CharSequence,
        charLists: List<Collection<Char>>
    )
    /**
     * Calculates the next cursor position.
     *
     * @param previousCursor The previous cursor state.
     * @param index The current index.
     * @param charLists The list of character lists.
     * @return The next cursor state.
     */
    fun nextCursor(previousCursor: PreviousProgress, index: Int, charLists: List<List<Char>>, max: Int): NextProgress

    /**
     * Splits a range into a sublist of characters with a specific scroll direction.
     *
     * @param charLists The list of character lists.
     * @return A Pair containing the sublist of characters and the scroll direction.
     */
    fun splitRange(
        sourceText: CharSequence,
        targetText: CharSequence,
        index: Int,
        charLists: List<Collection<Char>>
    ): Pair<List<Char>, Direction>

    /**
     * Resets the strategy.
     */
    fun reset()
}
