package com.yy.mobile.rollingtextview.strategy

/**
 * Scroll strategy that scrolls through every character between the current and the target character.
 */
open internal class RangeScrollStrategy : ScrollStrategyBase() {
    /**
     * Creates a sublist of the elements whose index lies in the specified range, both ends included.
     *
     * @param startIndex The starting index.
     * @param endIndex The ending index.
     * @return The sublist of characters.
     */
    private fun <T> Iterable<T>.sliceRange(
        startIndex: Int,
        endIndex: Int,
    ): List<T> =
        filterIndexed { index, _ ->
            index in startIndex..endIndex
        }

    /**
     * Resolves the range between two characters and determines the scroll direction.
     *
     * @param zero The starting character.
     * @param scrollDirection The ending character.
     * @return A Pair containing the resolved character list and the scroll direction.
     */
    override fun resolveRange(
        zero: Char,
        scrollDirection: Char,
        max: Int,
        charsList: Iterable<Char>?
    ): Pair<List<Char>, Direction> =
        if (zero == scrollDirection) {
            // The characters match, so the column holds the single character and has nothing to
            // scroll through.
            listOf(scrollDirection) to Direction.SCROLL_DOWN
        } else if (charsList == null) {
            // With no character list, the column jumps from zero straight to the target in two
            // steps.
            listOf(zero, scrollDirection) to Direction.SCROLL_DOWN
        } else {
            val zeroIndex = charsList.indexOf(zero)
            val targetIndex = charsList.indexOf(scrollDirection)

            if (zeroIndex < targetIndex) {
                // With list 0-9, going from '2' to '5' gives [2,3,4,5] and scrolls down.
                charsList.sliceRange(zeroIndex, targetIndex) to Direction.SCROLL_DOWN
            } else {
                // Going from '5' to '2' slices [2,3,4,5] and reverses it to [5,4,3,2], which
                // scrolls up.
                charsList.sliceRange(targetIndex, zeroIndex).reversed() to Direction.SCROLL_UP
            }
        }
}
