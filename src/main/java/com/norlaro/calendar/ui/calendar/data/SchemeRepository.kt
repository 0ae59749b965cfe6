/*
 * Loads scheme records from the birthday database into a shared cache. When the table is empty,
 * init seeds it from a bundled spreadsheet asset.
 */
package com.norlaro.calendar.ui.calendar.data

import com.norlaro.calendar.common.util.ExcelUtils
import com.norlaro.calendar.dbase.BirthdayDatabase
import com.norlaro.calendar.ui.calendar.cache.SchemeCache

import birthday.bean.SchemeRecord

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object SchemeRepository {
    private const val SCHEME_DATA_FILE = "scheme/schemeNew.xls"
    var schemeCache: SchemeCache = SchemeCache()

    /**
     * Database handle obtained once, when the object is first used.
     */
    private val mBirthdayDatabase = BirthdayDatabase.getDatabase()

    fun init(): Job =
        // Runs on the IO dispatcher; the cache may stay empty until this finishes (the Job tells when).
        GlobalScope.launch(Dispatchers.IO){
            schemeCache.schemeBeans = mBirthdayDatabase.schemeDao().getAll()
            if (schemeCache.schemeBeans.isEmpty()){//数据为空时，从xls先导入
                // The imported rows go only to the database and the cache stays empty, so the next
                // queryAllScheme reads them back.
                mBirthdayDatabase.schemeDao().insertAll(ExcelUtils.readExcelFromAssets(SCHEME_DATA_FILE))
            }
        }

    fun queryAllScheme(): List<SchemeRecord> {
        // Runs the DAO query on the calling thread; while the table stays empty, every call
        // queries again.
        if (schemeCache.schemeBeans.isEmpty()){//数据为空时，从数据库获取
            schemeCache.schemeBeans = mBirthdayDatabase.schemeDao().getAll()
        }
        return schemeCache.schemeBeans
    }
}
