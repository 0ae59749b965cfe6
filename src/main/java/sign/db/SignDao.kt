/*
 * Room access for the sign_history table. Insert skips a conflicting row, and findByDate returns
 * null when no row has that yymmdd string.
 */
package sign.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.norlaro.calendar.ui.money.sign.db.SignEntity

@Dao
interface SignDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(entity: SignEntity)

    @Query("select * from sign_history where yymmdd =:yymmdd")
    fun findByDate(yymmdd: String): SignEntity?

}
