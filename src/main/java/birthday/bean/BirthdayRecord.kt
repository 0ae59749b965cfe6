/*
 * Maps one row of birthday_table for Room, holding a person's name, sex, birthday as a
 * millisecond-timestamp string, phone, relation and friend type, portrait path and calendar flags.
 */
package birthday.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "birthday_table")
data class BirthdayRecord(
        @PrimaryKey(autoGenerate = true) var autoId: Int = 0,
        @ColumnInfo(name = "name") var name: String = "",
        @ColumnInfo(name = "sex") var sex: String = "",
        @ColumnInfo(name = "birthday_timestamp") var birthdayTimestamp: String = System.currentTimeMillis().toString(),
        @ColumnInfo(name = "cell_phone_number") var cellPhoneNumber: String = "",
        @ColumnInfo(name = "relation_type") var relationType: String = "",
        @ColumnInfo(name = "friend_type") var friendType: String = "friend_default",
        @ColumnInfo(name = "whether_to_add") var isWhetherToAdd :Boolean = false,
        @ColumnInfo(name = "portrait_path") var portraitPath :String = "",
        @ColumnInfo(name = "is_gregorian") var isGregorian :Boolean = true,
        @ColumnInfo(name = "is_default") var isDefault: Boolean= false,
        @Ignore var age:Int = 0,
        @Ignore var distanceBirthdayDays: Int = 0)
