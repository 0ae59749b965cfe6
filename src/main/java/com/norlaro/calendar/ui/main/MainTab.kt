/*
 * A bottom tab bar with five tabs (home, money, today, calendar, birthday), built by inflating a
 * layout into itself. A click first clears every tab's selected state, then marks one tab, tells
 * the host through IClickFragment which page to show, and logs a tab_view tracking event. Today,
 * calendar and birthday play a Lottie animation, and their icon turns selected only when that
 * animation ends, while home and money select their icon at once. refreshAll shows or hides the
 * home and money tabs from AppState and picks a matching default tab, while setHome and
 * setBirthday select a tab without animation or tracking.
 */
package com.norlaro.calendar.ui.main

import app.tracking.EventTracker
import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.lucky.calendar.R
import config.AppState

/**
 * The context must be non-null, because the constructor throws on null before the view is built.
 */
class MainTab(context: Context?, attrs: AttributeSet?) : ConstraintLayout(context!!, attrs) {

    /**
     * Stays null until setIClickFragment is called, so until then tab changes update the bar but
     * request no page switch.
     */
    private var iClickFragment: IClickFragment? = null
    private var currentTab = 0
    private var initialTab = 1
    private var defaultTab = 0
    /**
     * initView must run first because initEvent looks up children of the inflated layout.
     */
    init {
        initView(context, attrs)
        initEvent()

    }

    private fun updateVisibility() {
        // Home and money are always shown or hidden together, following the same AppState flag.
        if (AppState.isShowTabs()) {
            findViewById<ConstraintLayout>(R.id.cl_home).visibility = VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_money).visibility = VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_home).visibility = GONE
            findViewById<ConstraintLayout>(R.id.cl_money).visibility = GONE
        }
    }

    private fun refresh() {
        clearSelection()
        // Selection goes to home only when home is visible and to today otherwise, so refresh
        // never selects a tab that updateVisibility has just hidden.
        if (AppState.isShowTabs()) {
            selectHome()
        } else {
            selectToday()
        }
    }

    private fun initEvent() {
        // Each click handler clears first, so a click leaves exactly one tab selected.
        findViewById<ConstraintLayout>(R.id.cl_home).setOnClickListener {
            clearSelection()
            selectHome()
        }

        findViewById<ConstraintLayout>(R.id.cl_money).setOnClickListener {
            clearSelection()
            selectMoney()
        }

        findViewById<ConstraintLayout>(R.id.cl_today).setOnClickListener {
            clearSelection()
            selectToday()

        }

        // The animation view is visible only while playing. When it ends, it hides and the static
        // icon is marked selected in its place, while a cancel hides it without selecting the
        // icon.
        findViewById<LottieAnimationView>(R.id.lottie_today).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                findViewById<LottieAnimationView>(R.id.lottie_today).visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                findViewById<LottieAnimationView>(R.id.lottie_today).visibility = GONE
                findViewById<ImageView>(R.id.iv_today).isSelected = true
            }

            override fun onAnimationCancel(animation: Animator) {
                findViewById<LottieAnimationView>(R.id.lottie_today).visibility = GONE
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

        findViewById<ConstraintLayout>(R.id.cl_calendar).setOnClickListener {
            clearSelection()
            selectCalendar()
        }

        // Same show, hide and select pattern as the today animation, applied to the calendar icon.
        findViewById<LottieAnimationView>(R.id.lottie_calendar).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                findViewById<LottieAnimationView>(R.id.lottie_calendar).visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                findViewById<LottieAnimationView>(R.id.lottie_calendar).visibility = GONE
                findViewById<ImageView>(R.id.iv_calendar).isSelected = true
            }

            override fun onAnimationCancel(animation: Animator) {
                findViewById<LottieAnimationView>(R.id.lottie_calendar).visibility = GONE
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

        findViewById<ConstraintLayout>(R.id.cl_birthday).setOnClickListener {
            clearSelection()
            selectBirthday()
        }

        // Same show, hide and select pattern as the today animation, applied to the birthday icon.
        findViewById<LottieAnimationView>(R.id.lottie_birthday).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                findViewById<LottieAnimationView>(R.id.lottie_birthday).visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                findViewById<LottieAnimationView>(R.id.lottie_birthday).visibility = GONE
                findViewById<ImageView>(R.id.iv_birthday).isSelected = true
            }

            override fun onAnimationCancel(animation: Animator) {
                findViewById<LottieAnimationView>(R.id.lottie_birthday).visibility = GONE
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        // Inflating with this as the root attaches the layout's views directly to the bar, which
        // is why findViewById on the bar finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_main_tab, this)
    }

    private fun clearSelection() {
        // An icon animation still running would select its icon when it ends.
        findViewById<LottieAnimationView>(R.id.lottie_today).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.lottie_calendar).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.lottie_birthday).cancelAnimation()
        // The deselect lines run after the cancels, so any icon state left by a cancelled
        // animation is cleared as well.
        findViewById<ImageView>(R.id.iv_home).isSelected = false
        findViewById<TextView>(R.id.tv_home).isSelected = false

        findViewById<ImageView>(R.id.iv_money).isSelected = false
        findViewById<TextView>(R.id.tv_money).isSelected = false

        findViewById<ImageView>(R.id.iv_today).isSelected = false
        findViewById<TextView>(R.id.tv_today).isSelected = false

        findViewById<ImageView>(R.id.iv_calendar).isSelected = false
        findViewById<TextView>(R.id.tv_calendar).isSelected = false

        findViewById<ImageView>(R.id.iv_birthday).isSelected = false
        findViewById<TextView>(R.id.tv_birthday).isSelected = false
    }

    private fun selectBirthday() {
        // The icon is left unselected here, and the animation listener selects it when playback
        // ends.
        findViewById<LottieAnimationView>(R.id.lottie_birthday).playAnimation()
        findViewById<TextView>(R.id.tv_birthday).isSelected = true
        iClickFragment?.showBirthday()
        EventTracker.logEventWithContentId("tab_view", "birthday")
    }

    private fun selectCalendar() {
        findViewById<LottieAnimationView>(R.id.lottie_calendar).playAnimation()
        findViewById<TextView>(R.id.tv_calendar).isSelected = true
        iClickFragment?.showCalendar()
        EventTracker.logEventWithContentId("tab_view", "calendar")
    }

    private fun selectMoney() {
        // Money has no animation, so its icon and text are selected together right away.
        findViewById<ImageView>(R.id.iv_money).isSelected = true
        findViewById<TextView>(R.id.tv_money).isSelected = true
        iClickFragment?.showMoney()
        EventTracker.logEventWithContentId("tab_view", "money")
    }

    private fun selectHome() {
        findViewById<ImageView>(R.id.iv_home).isSelected = true
        findViewById<TextView>(R.id.tv_home).isSelected = true
        iClickFragment?.showHome()
        EventTracker.logEventWithContentId("tab_view", "home")
    }

    private fun selectToday() {
        findViewById<LottieAnimationView>(R.id.lottie_today).playAnimation()
        findViewById<TextView>(R.id.tv_today).isSelected = true
        iClickFragment?.showToday()
        EventTracker.logEventWithContentId("tab_view", "today")
    }

    fun resetTab() {
        // Only currentTab changes here, and no view or selection is updated.
        currentTab = defaultTab
    }

    fun refreshAll() {
        // Visibility is updated before refresh so that the chosen default tab matches the tabs now
        // shown.
        updateVisibility()
        refresh()
    }

    /**
     * Selects home directly, with no animation and no tracking event, and still notifies the host
     * if one is set.
     */
    fun setHome() {
        clearSelection()
        findViewById<ImageView>(R.id.iv_home).isSelected = true
        findViewById<TextView>(R.id.tv_home).isSelected = true
        iClickFragment?.showHome()
    }

    fun setIClickFragment(clickFragment: IClickFragment?) {
        iClickFragment = clickFragment
    }

    /**
     * Unlike the click path, the birthday icon is selected at once with no animation, and no
     * tracking event is logged.
     */
    fun setBirthday() {
        clearSelection()
        findViewById<ImageView>(R.id.iv_birthday).isSelected = true
        findViewById<TextView>(R.id.tv_birthday).isSelected = true
        iClickFragment?.showBirthday()
    }


    companion object {
        private val TAG: String = MainTab::class.java.name
    }
}
