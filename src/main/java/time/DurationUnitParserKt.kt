package time

import kotlin.time.DurationUnit

/** Parses the single character ISO 8601 format duration non-time ([DurationUnit.DAYS]) or time ([DurationUnit.SECONDS]-[DurationUnit.HOURS]) [unitChar]. */
internal fun parseIsoUnit(unitChar: Char, isTimeComponent: Boolean): DurationUnit =
    if (!isTimeComponent) {
        // Only days are accepted before the time designator, so years, months and weeks are
        // rejected here.
        when (unitChar) {
            'D' -> DurationUnit.DAYS
            else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
        }
    } else {
        // After the time designator 'M' means minutes. Matching is case-sensitive, so lowercase
        // letters throw.
        when (unitChar) {
            'H' -> DurationUnit.HOURS
            'M' -> DurationUnit.MINUTES
            'S' -> DurationUnit.SECONDS
            else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
        }
    }

/** Parses a short [DurationUnit] name such as "ms" or "h". */
internal fun parseShortUnit(shortName: String): DurationUnit = when (shortName) {
    "ns" -> DurationUnit.NANOSECONDS
    "us" -> DurationUnit.MICROSECONDS
    "ms" -> DurationUnit.MILLISECONDS
    "s" -> DurationUnit.SECONDS
    "m" -> DurationUnit.MINUTES
    "h" -> DurationUnit.HOURS
    "d" -> DurationUnit.DAYS
    else -> throw IllegalArgumentException("Unknown duration unit short name: $shortName")
}
