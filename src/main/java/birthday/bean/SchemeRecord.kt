/*
 * Maps one row of scheme_table for Room: a generated id, a scheme name and its creation time as a
 * millisecond string.
 */
package birthday.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "scheme_table")
class SchemeRecord(
        @PrimaryKey(autoGenerate = true) val autoId: Int = 0,
        @ColumnInfo(name = "scheme_timestamp") val schemeTimestamp: String = System.currentTimeMillis().toString(),
        @ColumnInfo(name = "scheme_name") val schemeName: String = "")
