package game

/**
 * One game's plays for one day, stored as JSON (DataStore and Prefs): date is the yyyyMMdd day,
 * count the plays left on that day.
 */
data class GameRecord(val date: String, val count: Int)
