/*
 * Immutable value holding an icon resource id and two amount strings, each with a default.
 */
package app.coins

import com.lucky.calendar.R

data class ChooseAmountBean(
    val coinsIconResId: Int = R.drawable.exchange_cash_30,
    val coinsNum: String = "",
    val coinsNumUsd: String = ""
)
