/*
 * Provides one shared Room database with BirthdayRecord and SchemeRecord tables, reached through
 * two DAO accessors. getDatabase builds it lazily from the application context, using
 * double-checked locking on the companion so the volatile instance is created once and then handed
 * to every caller. Queries on the main thread are allowed.
 */
package com.norlaro.calendar.dbase

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.storage.BirthdayDao
import app.storage.SchemeDao
import birthday.bean.BirthdayRecord
import birthday.bean.SchemeRecord
import com.norlaro.calendar.application.MainApplication

/**
 * 继承 RoomDatabase，指定数据库的版本，定义 dao 适配器的函数接口即可。
 */
@Database(entities = [BirthdayRecord::class, SchemeRecord::class], version = 1, exportSchema = false)
abstract class BirthdayDatabase : RoomDatabase() {
    abstract fun birthdayDao(): BirthdayDao
    abstract fun schemeDao(): SchemeDao

    companion object {
        val databaseName = "feng_he_db"
        @Volatile
        private var instance: BirthdayDatabase? = null

        //获取数据库实例
        fun getDatabase(): BirthdayDatabase {
            if (instance == null) {
                synchronized(this) {
                    //这里使用了synchronized同步关键字，防止多线程情况下出现重复创建
                    if (instance == null)
                        instance = Room.databaseBuilder(
                            MainApplication.getAppContext(),
                            BirthdayDatabase::class.java,
                            databaseName
                        ).allowMainThreadQueries().build()  //直接在主线程中运行数据库操作
                }
            }

            // The assertion holds because the block above assigns instance whenever it was still
            // null.
            return instance!!
        }
    }
}
