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
     * @param sourceChar The starting character.
     * @param targetChar The ending character.
     * @return A Pair containing the resolved character list and the scroll direction.
     */
    override fun resolveRange(
        sourceChar: Char,
        targetChar: Char,
        index: Int,
        charsList: Iterable<Char>?
    ): Pair<List<Char>, Direction> =
        if (sourceChar == targetChar) {
            // The characters match, so the column holds the single character and has nothing to
            // scroll through.
            listOf(targetChar) to Direction.SCROLL_DOWN
        } else if (charsList == null) {
            // With no character list, the column jumps from the source straight to the target in
            // two steps.
            listOf(sourceChar, targetChar) to Direction.SCROLL_DOWN
        } else {
            val sourceIndex = charsList.indexOf(sourceChar)
            val targetIndex = charsList.indexOf(targetChar)

            if (sourceIndex < targetIndex) {
                // With list 0-9, going from '2' to '5' gives [2,3,4,5] and scrolls down.
                charsList.sliceRange(sourceIndex, targetIndex) to Direction.SCROLL_DOWN
            } else {
                // Going from '5' to '2' slices [2,3,4,5] and reverses it to [5,4,3,2], which
                // scrolls up.
                charsList.sliceRange(targetIndex, sourceIndex).reversed() to Direction.SCROLL_UP
            }
        }
}
