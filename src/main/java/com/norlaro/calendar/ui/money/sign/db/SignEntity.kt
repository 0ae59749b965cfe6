package com.norlaro.calendar.ui.money.sign.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import sign.db.DatePatterns

/**
 * 签到历史记录
 * @property yymmdd 日期 key
 * @property time 时间戳
 */
@Entity(tableName = "sign_history")
data class SignEntity(@PrimaryKey var yymmdd: String = DatePatterns.pattern, var time: Long = System.currentTimeMillis()) : Serializable
