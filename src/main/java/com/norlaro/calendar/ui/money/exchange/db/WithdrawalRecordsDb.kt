/*
 * Lazily builds one Room database for withdrawal records and hands out its DAO. Every caller
 * shares the same instance.
 */
package com.norlaro.calendar.ui.money.exchange.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.WithdrawalRecordsDao

@Database(entities = [WithdrawalRecordsEntity::class], version = 1, exportSchema = false)
// 操作模块的类
abstract class WithdrawalRecordsDb : RoomDatabase() {
    // 声明操作该实体类的Dao
    abstract fun getDao(): WithdrawalRecordsDao

    // 单例模式（保证只有一个实例）
    companion object {
        private var instance: WithdrawalRecordsDb? = null

        /**
         * Synchronization makes the null check and the build one step, so concurrent first calls
         * still create only one database.
         */
        @Synchronized
        fun getDatabase(context: Context): WithdrawalRecordsDb {
            if (instance == null) {
                // Main-thread queries are allowed, so DAO calls will not throw when made on the UI
                // thread.
                instance = Room
                    .databaseBuilder(context, WithdrawalRecordsDb::class.java, "gold_coin_withdrawal_record_.db")
                    .allowMainThreadQueries()
                    .setJournalMode(JournalMode.AUTOMATIC)
                    .build()
            }
            // This is non-null here because the branch above has just assigned it.
            return instance!!
        }
    }
}
