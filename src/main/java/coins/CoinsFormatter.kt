/*
 * Builds display strings for coins: a plus-signed gain with the coins label, a timestamp,
 * comma-grouped digits and a dollar estimate.
 */
package coins

import com.norlaro.calendar.application.MainApplication
import com.lucky.calendar.R
import java.text.SimpleDateFormat
import java.util.regex.Pattern

object CoinsFormatter {
    fun formatGain(coins: Long): String {
        return "+" + coins + MainApplication.getAppContext().resources.getString(R.string.coins)
    }

    fun formatTime(time: Long): String {
        return SimpleDateFormat("yyyy.MM.dd HH:mm").format(time)
    }

    /**
     * Groups from the right by reversing the digits, adding a comma after each three that still
     * have a digit after them, and reversing back: 1234567 becomes 7654321, then 765,432,1, then
     * 1,234,567.
     */
    fun formatCoins(coins: Long): String {
        return StringBuffer(
            Pattern.compile("(\\d{3})(?=\\d)").matcher(
                StringBuffer(
                    coins.toString()
                ).reverse().toString()
            ).replaceAll("$1,")
        ).reverse().toString()
    }

    fun formatCoinsText(text: String): String {
        return StringBuffer(
            Pattern.compile("(\\d{3})(?=\\d)").matcher(
                StringBuffer(
                    text
                ).reverse().toString()
            ).replaceAll("$1,")
        ).reverse().toString()
    }

    /**
     * Integer division drops the remainder, so 125000 gives ≈ $2.
     */
    fun formatApprox(coins: Long): String {
        return "≈ $" + coins/60000
    }
}
