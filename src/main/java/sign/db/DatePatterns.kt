/*
 * Holds the shared date pattern: eight digits, four for the year, then two each for month and day.
 */
package sign.db

object DatePatterns {
    const val pattern = "yyyyMMdd"
}
