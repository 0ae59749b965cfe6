package com.norlaro.calendar.ui.main

/**
 * What the pages and the tab bar ask of the activity that shows them: MainActivity implements it,
 * and the tab bar and the weather tab's menu button call it.
 */
interface IClickFragment {
    /** The weather tab's menu button: opens the Me page. */
    fun onFragmentClick() = selectMeTab()

    /**
     * onFragmentClick and the show calls all delegate to these six, so an implementer writes only
     * these.
     */
    fun selectToolboxTab()
    fun selectWeatherTab()
    fun selectCalendarTab()
    fun selectBirthdayTab()
    fun selectDiscoverTab()
    fun selectMeTab()

    // The tab bar's five tabs, left to right, and the pages they show.
    fun showHome() = selectToolboxTab()
    /**
     * The names follow the tab bar, not the page: showMoney opens Discover and showToday opens
     * Weather.
     */
    fun showMoney() = selectDiscoverTab()
    fun showToday() = selectWeatherTab()
    fun showCalendar() = selectCalendarTab()
    fun showBirthday() = selectBirthdayTab()
}
