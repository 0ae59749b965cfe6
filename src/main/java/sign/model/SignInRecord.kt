/*
 * A mutable sign-in slot pairing a drawable id, a week name and a SignInDate, showing sign_in_miss
 * by default.
 */
package sign.model

import signin.SignInDate

import com.lucky.calendar.R

data class SignInRecord(
    var coinsResId: Int = R.drawable.sign_in_miss,
    var weekName: String = "",
    var signData: SignInDate = SignInDate()
) {

    override fun toString(): String {
        return "SignInBean(coinsResId=$coinsResId, weekName=$weekName, signData=$signData)"
    }
}
