/*
 * Feeds the star-birthday screen two LiveData values: the star birthday list from TipRepository
 * and today's date as a calendar-view Calendar with lunar data. The list load and record updates
 * run on GlobalScope IO coroutines. The date is built on an RxJava IO thread, delivered on the
 * main thread and held in a CompositeDisposable that onCleared clears.
 */
package birthday.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import birthday.bean.BirthdayRecord
import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.util.LunarCalendar
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.TipRepository

class AddStarsViewModel : ViewModel() {
    val birthdays = MutableLiveData<List<BirthdayRecord>>()
    private val calendarLiveData = MutableLiveData<Calendar>()
    private val compositeDisposable = CompositeDisposable()

    private fun createTodayCalendar(emitter: ObservableEmitter<Calendar>) {
        val calendar = Calendar()
        val instance = java.util.Calendar.getInstance()
        calendar.year = instance[java.util.Calendar.YEAR]
        // java.util.Calendar months start at 0, so January (0) is stored as 1.
        calendar.month = instance[java.util.Calendar.MONTH] + 1
        calendar.day = instance[java.util.Calendar.DAY_OF_MONTH]
        // Needs the year, month and day set above, so it must run after them.
        LunarCalendar.setupLunarCalendar(calendar)
        // Only one item is emitted and onComplete is never called. The subscription stays open
        // until the disposable is cleared.
        emitter.onNext(calendar)
    }

    private fun onCalendarLoaded(calendar: Calendar) {
        this.calendarLiveData.postValue(calendar)
    }

    private fun onCalendarError(throwable: Throwable) {
        // Observers of getCalendar() receive null when building the date fails.
        calendarLiveData.postValue(null)
        throwable.printStackTrace()
    }

    fun getCalendar(): MutableLiveData<Calendar> = calendarLiveData

    fun requestAllStarBirthday() {
        GlobalScope.launch(Dispatchers.IO) {
            // postValue is used because this runs on an IO thread, not the main thread.
            birthdays.postValue(TipRepository.getAllStarBirthdays())
        }
    }

    fun loadCalendar() {
        val disposable = Observable.create<Calendar> { emitter -> createTodayCalendar(emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ calendar -> onCalendarLoaded(calendar) }, { throwable -> onCalendarError(throwable) })
        // Each call adds another disposable, and all of them are disposed together in onCleared.
        this.compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        compositeDisposable.clear()
    }

    fun updateBirthDay(birthdayBean: BirthdayRecord) {
        GlobalScope.launch(Dispatchers.IO) {
            TipRepository.updateBirthday(birthdayBean)
        }
    }
}
