/*
 * Pairs a city name with one combined lonLat string; unlike its neighbours, not Serializable.
 */
package com.norlaro.calendar.ui.weather.bean

data class CityBean(
    val name:String,
    val lonLat:String
)
