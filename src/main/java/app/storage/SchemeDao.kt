/*
 * Room data access for scheme_table: bulk insert and reading every row, highest autoId first.
 */
package app.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import birthday.bean.SchemeRecord

@Dao
interface SchemeDao {

    @Query("select * from scheme_table order by autoId desc")
    fun getAll():MutableList<SchemeRecord>

    @Insert
    fun insertAll(records: List<SchemeRecord>)


}
