/*
 * Passes new and edited friend birthday records to TipRepository on fire-and-forget GlobalScope
 * coroutines, so the write is not cancelled when this ViewModel is cleared.
 */
package birthday.vm

import androidx.lifecycle.ViewModel
import birthday.bean.BirthdayRecord
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.TipRepository

class AddFriendViewModel : ViewModel() {

    private val tag = "AddFriendViewModel"

    fun addFriendBirthday(birthdayBean: BirthdayRecord) {
        // No dispatcher is given, so the repository call runs on Dispatchers.Default.
        GlobalScope.launch {
            TipRepository.addFriendBirthday(birthdayBean)
        }
    }

    fun updateFriendBirthday(birthdayBean: BirthdayRecord) {
        GlobalScope.launch {
            TipRepository.updateFriendBirthday(birthdayBean)
        }
    }
}
