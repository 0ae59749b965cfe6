package com.yy.mobile.rollingtextview.strategy

/**
 * Factory for creating different types of scroll strategies.
 */
object ScrollStrategyFactory {

    /**
     * Creates a strategy for handling single character ranges.
     * This strategy goes straight to the target character.
     *
     * @return A [ScrollStrategy] for single character ranges.
     */
    @JvmStatic
    fun createSingleCharStrategy(): ScrollStrategy {
        // There are no intermediate characters, so the column always shows only the target and
        // scrolls down.
        return object : ScrollStrategyBase() {
            override fun resolveRange(
                sourceChar: Char,
                targetChar: Char,
                index: Int,
                charsList: Iterable<Char>?
            ): Pair<List<Char>, Direction> =
                listOf(targetChar) to Direction.SCROLL_DOWN
        }
    }

    /**
     * Creates a strategy for handling ranges between two characters.
     *
     * @return A [RangeScrollStrategy] for ranges between two characters.
     */
    @JvmStatic
    fun createRangeStrategy(): ScrollStrategy {
        // Steps through every character between the current and target positions in the character
        // list.
        return RangeScrollStrategy()
    }
}
