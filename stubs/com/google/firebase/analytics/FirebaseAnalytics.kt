// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry here
// serves: only the members the app calls. Logged events are kept in memory, in order.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        // Events are only kept in memory, never sent, and the list is never trimmed.
        synchronized(loggedEvents) { loggedEvents.add(name to params) }
    }

    object Param {
        const val CONTENT_ID = "content_id"
        const val CONTENT_TYPE = "content_type"
        const val VALUE = "value"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        /** Every event logged so far: (name, params). */
        @JvmField
        val loggedEvents = mutableListOf<Pair<String, Bundle?>>()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
