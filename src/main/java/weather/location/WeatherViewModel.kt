package weather.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import birthday.bean.BirthdayRecord
import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.bean.CalendarViewDelegate
import com.mimelor.calendarview.event.bean.EventBean
import com.norlaro.calendar.ui.calendar.data.ScheduleRepository
import com.norlaro.calendar.ui.weather.bean.CityBean
import com.norlaro.calendar.ui.weather.bean.Weather15DayBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.TipRepository
import weather.WeatherRepository

/**
 * Today as a calendar day (lunar date and weekday included), that day's events, the friends'
 * birthdays coming up, and the forecast of the city: the weather tab's data. MainActivity keeps
 * one for the day the add-event dialog opens on.
 */
class WeatherViewModel : ViewModel() {
    /**
     * Stays null until requestCurCalendar posts a day.
     */
    private val curCalendar = MutableLiveData<Calendar?>()
    val scheduleBirthdayBeanMLs = MutableLiveData<ArrayList<EventBean>>()
    private val tips = MutableLiveData<List<BirthdayRecord>>()
    private val weather = MutableLiveData<Weather15DayBean?>()

    fun getCurCalendar(): LiveData<Calendar?> = curCalendar

    fun calendarData(): LiveData<Calendar?> = curCalendar

    fun tipsData(): LiveData<List<BirthdayRecord>> = tips

    fun weatherData(): LiveData<Weather15DayBean?> = weather

    /** Posts today, as the calendar view's delegate makes it. */
    fun requestCurCalendar() {
        // postValue can be called from any thread; if posts come faster than the main thread takes
        // them, observers see only the latest.
        curCalendar.postValue(CalendarViewDelegate().currentDay)
    }

    /** Posts the events of the day; a null day posts nothing. */
    fun loadCalendarData(calendar: Calendar?) {
        // With no day there is nothing to query, so the current events stay posted.
        calendar ?: return
        // Runs off the main thread; the work is cancelled with viewModelScope when the view model
        // is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // The repository is keyed by the day's string form.
            scheduleBirthdayBeanMLs.postValue(ScheduleRepository.queryEvents(calendar.toString()))
        }
    }

    /** Posts the friends' birthdays, nearest first. */
    fun loadBirthdays() {
        viewModelScope.launch(Dispatchers.IO) {
            tips.postValue(TipRepository.getFriendBirthdays())
        }
    }

    /** Today again, with its events, and the birthdays. */
    fun refresh() {
        requestCurCalendar()
        loadBirthdays()
    }

    /** Fetches the forecast of the city's place; nothing is posted when none comes. */
    fun updateCity(city: CityBean) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null forecast leaves the last posted one in place rather than clearing it.
            WeatherRepository.requestWeather15Day(city.lonLat)?.let { weather.postValue(it) }
        }
    }
}
