/*
 * Hosts WeatherFragment in a bare FragmentActivity that implements IClickFragment, so each page
 * the fragment asks for is appended to pagesAsked as a short name, in call order. show builds and
 * sets up the activity, adds a new fragment to the content view synchronously, and drains the main
 * looper before returning both.
 */
package com.norlaro.calendar.ui.weather.fragment

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.norlaro.calendar.ui.main.IClickFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A plain activity showing the weather tab, as the main shell's pager does; it records the pages asked for. */
class WeatherTabHost : FragmentActivity(), IClickFragment {
    val pagesAsked = ArrayList<String>()

    override fun selectToolboxTab() { pagesAsked.add("toolbox") }
    override fun selectWeatherTab() { pagesAsked.add("weather") }
    override fun selectCalendarTab() { pagesAsked.add("calendar") }
    override fun selectBirthdayTab() { pagesAsked.add("birthday") }
    override fun selectDiscoverTab() { pagesAsked.add("discover") }
    override fun selectMeTab() { pagesAsked.add("me") }

    companion object {
        fun show(): Pair<ActivityController<WeatherTabHost>, WeatherFragment> {
            // setup takes the activity through create, start and resume, so the fragment is added
            // to a running activity.
            val controller = Robolectric.buildActivity(WeatherTabHost::class.java).setup()
            val fragment = WeatherFragment.newInstance()
            controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "weather").commitNow()
            // commitNow attaches the fragment before returning; idling then runs anything it
            // posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            return controller to fragment
        }
    }
}
