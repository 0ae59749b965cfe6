/*
 * A serializable holder for a drawable id and three text fields, all with default values.
 */
package com.norlaro.calendar.ui.money.home.bean

import com.lucky.calendar.R
import java.io.Serializable

data class GameBean(
    var gameIcon: Int = R.drawable.home_game_lucky_go,
    var gameName: String = "",
    var gamePersonNum: String = "",
    var gameTime: String = "",
) : Serializable
