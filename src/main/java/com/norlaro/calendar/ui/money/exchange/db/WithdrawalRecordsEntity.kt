package com.norlaro.calendar.ui.money.exchange.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

// 一个实体即一张表
@Entity(tableName = "withdrawal_records_history")
data class WithdrawalRecordsEntity(
    // id自增
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var coins: Long = 0L,
    var queue: Long = 99999L,
    var time: Long = System.currentTimeMillis(),
) : Serializable
