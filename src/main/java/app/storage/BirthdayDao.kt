/*
 * Room data access for birthday_table: bulk and single inserts, an update, and lookups by friend
 * type and by stored timestamp string, both ordered newest autoId first.
 */
package app.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import birthday.bean.BirthdayRecord

@Dao
interface BirthdayDao {
    @Insert
    fun insertAll(records: List<BirthdayRecord>)

    @Insert
    fun insert(record: BirthdayRecord)

    @Query("select * from birthday_table where friend_type = (:friendType) order by autoId desc")
    fun findByFriendType(friendType: String): MutableList<BirthdayRecord>

    /**
     * Returns null when no row matches. When several rows match, Room returns the first, which is
     * the highest autoId.
     */
    @Query("select * from birthday_table where birthday_timestamp = (:timestamp) order by autoId desc")
    fun findByTimestamp(timestamp: String): BirthdayRecord?

    @Update
    fun update(record: BirthdayRecord)
}
