/*
 * Loads the friend birthday list from TipRepository on a GlobalScope IO coroutine and publishes it
 * through friendBirthdays for observers.
 */
package birthday.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import birthday.bean.BirthdayRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.TipRepository

class FriendsViewModel : ViewModel() {

    val friendBirthdays = MutableLiveData<List<BirthdayRecord>>()

    fun requestFriendsBirthday() {
        GlobalScope.launch(Dispatchers.IO) {
            // postValue is required off the main thread, and the result arrives asynchronously
            // after this method returns.
            friendBirthdays.postValue(TipRepository.getFriendBirthdays())
        }
    }
}
