package com.android.providers.contacts

// Stands in for the system contacts provider (ContactsContract, authority com.android.contacts),
// which Robolectric lacks: the phone rows (display name and number) that the add-friend dialog
// reads back from a contact picked by the host's contact picker, kept in memory. Tests (and the
// start) register it with Robolectric.setupContentProvider(ContactsProvider::class.java,
// ContactsContract.AUTHORITY) and add contacts with an insert into Phone.CONTENT_URI.

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone

class ContactsProvider : ContentProvider() {
    private class Row(val id: Long, val name: String?, val number: String?)

    private val rows = ArrayList<Row>()

    override fun onCreate(): Boolean = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = Row(rows.size + 1L, values?.getAsString(Phone.DISPLAY_NAME), values?.getAsString(Phone.NUMBER))
        rows.add(row)
        return ContentUris.withAppendedId(Phone.CONTENT_URI, row.id)
    }

    /** All phone rows, or the one a row URI (…/data/phones/<id>) names; selection and order are not read. */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER)
        val id = uri.lastPathSegment?.toLongOrNull()
        val cursor = MatrixCursor(columns)
        rows.filter { id == null || it.id == id }.forEach { row ->
            cursor.addRow(columns.map {
                when (it) {
                    Phone._ID -> row.id
                    Phone.DISPLAY_NAME -> row.name
                    Phone.NUMBER -> row.number
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun getType(uri: Uri): String =
        if (uri.lastPathSegment?.toLongOrNull() != null) Phone.CONTENT_ITEM_TYPE else Phone.CONTENT_TYPE

    /**
     * Update and delete change nothing and report 0 rows here, unlike the system provider, which
     * edits or removes the matching data rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
