/*
 * Loads the star birthday list from TipRepository on a GlobalScope IO coroutine and publishes it
 * through starsBirthdays for observers.
 */
package birthday.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import birthday.bean.BirthdayRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.TipRepository

class StarsBirthdayViewModel : ViewModel() {

    val starsBirthdays = MutableLiveData<List<BirthdayRecord>>()

    fun requestAddStarsBirthday() {
        GlobalScope.launch(Dispatchers.IO) {
            // postValue is required off the main thread, and the result arrives asynchronously
            // after this method returns.
            starsBirthdays.postValue(TipRepository.getStarsBirthdays())
        }
    }
}
