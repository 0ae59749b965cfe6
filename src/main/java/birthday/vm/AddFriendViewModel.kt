package birthday.vm

import androidx.lifecycle.ViewModel
import birthday.bean.BirthdayRecord as BirthdayBean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.TipRepository

class AddFriendViewModel : ViewModel() {

    private val tag = "AddFriendViewModel"

    fun addFriendBirthday(birthdayBean: BirthdayBean) {
        // GlobalScope is not cancelled when this ViewModel is cleared. The insert runs to
        // completion with no result returned.
        GlobalScope.launch {
            TipRepository.addFriendBirthday(birthdayBean)
        }
    }

    fun updateFriendBirthday(birthdayBean: BirthdayBean) {
        GlobalScope.launch {
            TipRepository.updateFriendBirthday(birthdayBean)
        }
    }
}
