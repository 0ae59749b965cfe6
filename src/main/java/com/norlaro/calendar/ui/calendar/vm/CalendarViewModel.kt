/*
 * Turns stored schedule rows into calendar marks and loads the events for a clicked day, doing
 * both off the main thread and handing results to the UI through two LiveData fields. queryScheme
 * reads all scheme rows and parses each date into a Calendar that carries a color and a label. It
 * posts a map keyed by that Calendar's string form, or null if the Rx chain fails. clickDay posts
 * the event list for one day, or null when no day is given.
 */
package com.norlaro.calendar.ui.calendar.vm

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.event.bean.EventBean
import com.norlaro.calendar.ui.calendar.data.ScheduleRepository
import com.norlaro.calendar.ui.calendar.data.SchemeRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import logging.LogUtil

class CalendarViewModel : ViewModel() {
    /**
     * Holds the latest mark map, so observers must accept null, which is posted when the query
     * chain fails.
     */
    var schemeMLS = MutableLiveData<Map<String, Calendar?>>()
    /**
     * Holds the events for the last clicked day and is set to null when clickDay gets no day.
     */
    var scheduleBirthdayBeanMLs = MutableLiveData<ArrayList<EventBean>>()

    private val TAG: String = "CalendarViewModel"

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    fun queryScheme(calendar: Calendar?) {
        calendar ?: return
        // The rows are read on the calling thread, and only the parsing below runs on the io
        // scheduler.
        val list = SchemeRepository.queryAllScheme()
        Observable.create<Map<String, Calendar?>> { emitter ->
            val map = HashMap<String, Calendar?>()
            try {
                // A row with fewer than three parts, or with a part that is not a number, throws
                // out of this loop into the empty catch. The map then keeps only the rows before
                // it and is still emitted.
                for (i in list.indices) {
                    // the date column reads "yyyy/MM/dd"; the type column "xiu" for a day off
                    val year = list[i].schemeTimestamp.split("/")[0].toInt()
                    // Each part is parsed with toInt, so a zero-padded part such as 07 becomes 7.
                    val month = list[i].schemeTimestamp.split("/")[1].toInt()
                    val day = list[i].schemeTimestamp.split("/")[2].toInt()
                    if (list[i].schemeName == "xiu") {
                        // The key is the toString of one Calendar and the value is a second
                        // Calendar built from the same arguments. Rows with equal key strings
                        // overwrite earlier ones, so the last row for a day wins.
                        map[getSchemeCalendar(year, month, day, Color.parseColor("#2BADFF"), "休").toString()] =
                            getSchemeCalendar(year, month, day, Color.parseColor("#2BADFF"), "休")
                    } else {
                        map[getSchemeCalendar(year, month, day, Color.parseColor("#FF4545"), "班").toString()] =
                            getSchemeCalendar(year, month, day, Color.parseColor("#FF4545"), "班")
                    }
                }
            } catch (e: Exception) {
            }

            emitter.onNext(map)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { schemeMap ->
                schemeMLS.postValue(schemeMap)
            }, Consumer<Throwable> { throwable ->
                schemeMLS.postValue(null)
                throwable?.printStackTrace()
            })
    }

    private fun getSchemeCalendar(
        year: Int,
        month: Int,
        day: Int,
        color: Int,
        text: String
    ): Calendar {
        // Each mark Calendar carries the date and uses the given color and label as its main
        // scheme. Its scheme list gets three more entries: one default Scheme and two with a fixed
        // color and their own labels.
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = text
        calendar.addScheme(Calendar.Scheme())
        calendar.addScheme(-0xff7800, "假")
        calendar.addScheme(-0xff7800, "节")
        return calendar
    }

    @SuppressLint("CheckResult")
    fun clickDay(calendar: Calendar?) {
        // A null day posts null so observers drop the previous day's events, and no query runs.
        calendar ?: run {
            scheduleBirthdayBeanMLs.postValue(null)
            return
        }

        Observable.create<ArrayList<EventBean>> { emitter ->
            val query = calendar.toString()
            // Events are looked up by the day's toString, the same string form queryScheme uses
            // for its map keys.
            val tempEventBeans = ScheduleRepository.queryEvents(query)
            LogUtil.log(
                TAG,
                " calendar.toString() : $calendar tempEventBeans : $tempEventBeans  scheduleBirthdayBean :}"
            )
            // A failure in the query reaches the error consumer below, which only prints it and
            // leaves scheduleBirthdayBeanMLs at its previous value.
            emitter.onNext(tempEventBeans)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { listEventBeans ->
                scheduleBirthdayBeanMLs.postValue(listEventBeans)
            }, Consumer<Throwable> { throwable -> throwable?.printStackTrace() })
    }
}
