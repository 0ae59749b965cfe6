/*
 * Maps each of the three collection URIs to one table of a database made in onCreate, passes reads
 * and writes to SQLite and notifies changes on the URI. Unlike the platform provider, whose data
 * persists on disk, it keeps nothing beyond one provider instance.
 */
package com.android.providers.calendar

// Stands in for the system calendar provider (CalendarContract, authority com.android.calendar),
// which Robolectric lacks: calendars, events and reminders, with only the columns the app reads
// and writes, kept in an in-memory SQLite database. Tests (and the start) register it with
// Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY).

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders

class CalendarProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE Calendars (${Calendars._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Calendars.ACCOUNT_NAME} TEXT, " +
                "${Calendars.ACCOUNT_TYPE} TEXT, ${Calendars._SYNC_ID} TEXT, ${Calendars.DIRTY} INTEGER, ${Calendars.NAME} TEXT, " +
                "${Calendars.CALENDAR_DISPLAY_NAME} TEXT, ${Calendars.CALENDAR_COLOR} INTEGER, " +
                "${Calendars.CALENDAR_ACCESS_LEVEL} INTEGER, ${Calendars.CALENDAR_TIME_ZONE} TEXT, ${Calendars.VISIBLE} INTEGER, " +
                "${Calendars.SYNC_EVENTS} INTEGER, ${Calendars.OWNER_ACCOUNT} TEXT, ${Calendars.CAN_ORGANIZER_RESPOND} INTEGER)"
        )
        db.execSQL(
            "CREATE TABLE Events (${Events._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Events.CALENDAR_ID} INTEGER, " +
                "${Events.TITLE} TEXT, ${Events.DESCRIPTION} TEXT, ${Events.EVENT_LOCATION} TEXT, ${Events.DTSTART} INTEGER, " +
                "${Events.DTEND} INTEGER, ${Events.EVENT_TIMEZONE} TEXT, ${Events.EVENT_END_TIMEZONE} TEXT, " +
                "${Events.HAS_ALARM} INTEGER DEFAULT 0, ${Events.ALL_DAY} INTEGER DEFAULT 0, ${Events.AVAILABILITY} INTEGER DEFAULT 0, " +
                "${Events.ACCESS_LEVEL} INTEGER DEFAULT 0, ${Events.STATUS} INTEGER, ${Events.SYNC_DATA1} TEXT, ${Events.RRULE} TEXT, " +
                "${Events.HAS_ATTENDEE_DATA} INTEGER DEFAULT 0, ${Events.DELETED} INTEGER DEFAULT 0)"
        )
        // As in the platform, an event row also shows its calendar's account.
        db.execSQL(
            "CREATE VIEW EventsView AS SELECT Events.*, Calendars.${Calendars.ACCOUNT_NAME} AS ${Events.ACCOUNT_NAME}, " +
                "Calendars.${Calendars.ACCOUNT_TYPE} AS ${Events.ACCOUNT_TYPE} FROM Events " +
                "LEFT JOIN Calendars ON Events.${Events.CALENDAR_ID} = Calendars.${Calendars._ID}"
        )
        db.execSQL(
            "CREATE TABLE Reminders (${Reminders._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Reminders.EVENT_ID} INTEGER, " +
                "${Reminders.MINUTES} INTEGER, ${Reminders.METHOD} INTEGER)"
        )
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val table = when (match(uri)) {
            EVENTS -> "EventsView"
            else -> tableOf(uri)
        }
        val cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder)
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val table = tableOf(uri)
        if (table == "Events") {
            // The platform parses the rule and refuses the event when it is not NAME=VALUE parts.
            val rrule = values?.getAsString(Events.RRULE)
            if (!rrule.isNullOrEmpty() && rrule.split(";").any { it.isNotEmpty() && it.indexOf('=') <= 0 }) {
                throw IllegalArgumentException("Invalid recurrence rule: $rrule")
            }
        }
        val id = db.insert(table, null, values)
        if (id < 0) return null
        context!!.contentResolver.notifyChange(uri, null)
        return ContentUris.withAppendedId(baseUri(uri), id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val count = db.update(tableOf(uri), values, selection, selectionArgs)
        if (count > 0) context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val table = tableOf(uri)
        if (table == "Events") {
            // An event's reminders go with it.
            db.delete(
                "Reminders",
                "${Reminders.EVENT_ID} IN (SELECT ${Events._ID} FROM Events" + (if (selection.isNullOrEmpty()) ")" else " WHERE $selection)"),
                selectionArgs
            )
        }
        val count = db.delete(table, selection, selectionArgs)
        if (count > 0) context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    /**
     * This stub always returns null, whereas the platform calendar provider answers MIME types for
     * its URIs.
     */
    override fun getType(uri: Uri): String? = null

    private fun match(uri: Uri): Int = MATCHER.match(uri)

    /**
     * Only the collection URIs match, so a URI with an id appended (events/<id>), which the
     * platform provider accepts, throws IllegalArgumentException here.
     */
    private fun tableOf(uri: Uri): String = when (match(uri)) {
        CALENDARS -> "Calendars"
        EVENTS -> "Events"
        REMINDERS -> "Reminders"
        else -> throw IllegalArgumentException("Unknown URL $uri")
    }

    private fun baseUri(uri: Uri): Uri = when (match(uri)) {
        CALENDARS -> Calendars.CONTENT_URI
        EVENTS -> Events.CONTENT_URI
        else -> Reminders.CONTENT_URI
    }

    companion object {
        private const val CALENDARS = 1
        private const val EVENTS = 2
        private const val REMINDERS = 3
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS)
            addURI(CalendarContract.AUTHORITY, "events", EVENTS)
            addURI(CalendarContract.AUTHORITY, "reminders", REMINDERS)
        }
    }
}
