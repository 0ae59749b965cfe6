package sign.model

import app.util.DateFormats

import com.lucky.calendar.R

/**
 * Every field has a default, so an empty record shows the missed-day drawable.
 */
data class SignInRecord(
    var coinsResId: Int = R.drawable.sign_in_miss,
    var weekName: String = "",
    var SignData: DateFormats = DateFormats()
) {

    override fun toString(): String {
        return "SignInBean(coinsResId=$coinsResId, weekName=$weekName, SignData=$SignData)"
    }
}
