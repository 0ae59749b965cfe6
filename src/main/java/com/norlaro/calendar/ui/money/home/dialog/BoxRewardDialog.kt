/*
 * Only scopes an enum of dialog types, which has one value.
 */
package com.norlaro.calendar.ui.money.home.dialog

class BoxRewardDialog {
    enum class BoxDialogType { NORMAL }
}
