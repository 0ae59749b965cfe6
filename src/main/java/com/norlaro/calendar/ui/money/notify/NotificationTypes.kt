/*
 * Maps the notification kinds to integer codes: text is 0 and image is 1.
 */
package com.norlaro.calendar.ui.money.notify

/** Type notify */
enum class NotificationTypes(val type: Int) {
    TEXT(0),
    IMAGE(1)
}
