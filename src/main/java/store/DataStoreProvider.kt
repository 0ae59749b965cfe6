package store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(name = "calendar_data")

/** The app's one Preferences DataStore (a second instance on the same file is not allowed). */
object DataStoreProvider {
    // The application context is used, so the store never holds on to an activity.
    fun getDataStore(context: Context): DataStore<Preferences> = context.applicationContext.appDataStore
}
