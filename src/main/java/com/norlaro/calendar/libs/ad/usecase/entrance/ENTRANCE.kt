/*
 * Names the three entrances AddEntranceActivity can unlock, passed as a Serializable intent extra.
 */
package com.norlaro.calendar.libs.ad.usecase.entrance

enum class ENTRANCE {
    ADD_EVENT_REMAINED,
    ADD_FRIENDS_BIRTHDAY,
    ADD_STARS_BIRTHDAY
}
