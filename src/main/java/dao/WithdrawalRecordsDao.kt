/*
 * Room access to the withdrawal history: insert adds one record, and getAll lists every row by
 * time, then id, both descending.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.norlaro.calendar.ui.money.exchange.db.WithdrawalRecordsEntity

@Dao
interface WithdrawalRecordsDao {
    @Insert
    fun insert(record: WithdrawalRecordsEntity)

    /** Newest first. */
    @Query("select * from withdrawal_records_history order by time desc, id desc")
    fun getAll(): List<WithdrawalRecordsEntity>
}
