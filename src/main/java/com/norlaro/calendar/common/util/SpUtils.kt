/*
 * Reads and writes string preferences in the DataStore from DataStoreProvider through the
 * application context. getStringData maps the store's data into a Flow of one key's value,
 * re-emitting as the stored preferences change. setStringData suspends until its edit completes.
 * Accessors exist only for the three game keys, while SP_IP_DATA and USER_AB are private with
 * none.
 */
package com.norlaro.calendar.common.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import store.DataStoreProvider
import com.norlaro.calendar.application.MainApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object SpUtils {

    private val KEY_SLOT_MACHINE = stringPreferencesKey("KEY_SLOT_MACHINE")
    private val KEY_LUCK_BOX = stringPreferencesKey("KEY_LUCK_BOX")
    private val KEY_LUCK_WHEEL = stringPreferencesKey("KEY_LUCK_WHEEL")
    private val SP_IP_DATA = stringPreferencesKey("SP_IP_DATA")
    private val USER_AB = intPreferencesKey("USER_AB")

    fun getSlotMachineKey() = KEY_SLOT_MACHINE
    fun getLuckBoxKey() = KEY_LUCK_BOX

    fun getLuckWheelKey() = KEY_LUCK_WHEEL

    /**
     * A missing key and a stored empty value both come out as an empty string.
     */
    fun getStringData(key: Preferences.Key<String>): Flow<String> =
        DataStoreProvider.getDataStore(MainApplication.getAppContext()).data
            .map { data ->
                data[key]?:""
            }

    suspend fun  setStringData(key: Preferences.Key<String>,value: String) {
        DataStoreProvider.getDataStore(MainApplication.getAppContext()).edit { setting ->
            setting[key] = value
        }
    }


}
