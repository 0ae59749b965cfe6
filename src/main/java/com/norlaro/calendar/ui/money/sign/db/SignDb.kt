/*
 * Room database for the sign_history table. getDatabase is synchronized, builds one instance on
 * first use from the application context and returns the same instance afterwards. Queries are
 * allowed on the main thread.
 */
package com.norlaro.calendar.ui.money.sign.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.norlaro.calendar.application.MainApplication
import sign.db.SignDao

/**
 * 签到记录数据库
 *
 */
@Database(entities = [SignEntity::class], version = 1, exportSchema = false)
abstract class SignDb : RoomDatabase() {
    abstract fun signDao(): SignDao

    companion object {
        private var instance: SignDb? = null
        @Synchronized
        fun getDatabase(): SignDb {
            if (instance == null) {
                instance = Room.databaseBuilder(MainApplication.getAppContext(), SignDb::class.java, "RILI_SIGN.db")
                        .allowMainThreadQueries()
                        .setJournalMode(RoomDatabase.JournalMode.AUTOMATIC)
                        .build()
            }
            // The branch above has just set the instance if it was null, so the assertion cannot
            // fail here.
            return instance!!
        }
    }

}
