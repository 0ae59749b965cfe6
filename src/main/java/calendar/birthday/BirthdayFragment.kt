/*
 * Shows the birthday pages in a ViewPager tied to a TabLayout, whose custom tab views are restyled
 * as tabs are selected. initView builds the pager adapter, binds the tabs to it, registers with
 * the EventBus and then styles the tabs. initEvent records the selected page, which the add button
 * hands to the adapter. initData loads the calendar through AddStarsViewModel and keeps the latest
 * value in selectedCalendar. Bus events switch the visible page, and activity results are passed
 * on to the pager adapter.
 */
package calendar.birthday

import birthday.ui.BirthdayPagerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.Subscribe
import com.mimelor.calendarview.bean.Calendar
import com.norlaro.calendar.base.fragment.BaseFragment
import event.BirthdayRemainEvent
import com.google.android.material.tabs.TabLayout
import com.lucky.calendar.R
import app.birthday.AddFriendsBirthDialog
import app.birthday.AddStarsBirthDialog
import event.StarsAddBirthEvent
import kotlinx.android.synthetic.main.fragment_birthday.*
import logging.LogUtil
import org.greenrobot.eventbus.EventBus
import birthday.vm.AddStarsViewModel
import repository.TipRepository

class BirthdayFragment : BaseFragment() {

    companion object BirthdayFragmentFactory {
        private const val TAG = "BirthdayFragment"

        /**
         * Returns a fragment with an empty argument Bundle and logs the creation.
         */
        fun newInstance(): BirthdayFragment {
            val args = Bundle()
            val fragment = BirthdayFragment()
            fragment.arguments = args
            LogUtil.log(TAG, "newInstance")
            return fragment
        }
    }

    /**
     * Index of the page last reported by onPageSelected. It starts at 0 for the first page, and
     * the add button passes it to the adapter.
     */
    private var currentPage = 0

    private var pagerAdapter: BirthdayPagerAdapter? = null
    private var selectedCalendar: Calendar? = null
    private lateinit var viewModel: AddStarsViewModel
    private var items: MutableList<Any> = arrayListOf()

    private var addStarsDialog = AddStarsBirthDialog.newInstance("2")
    private var addFriendsDialog: AddFriendsBirthDialog? = null
    override fun initView() {
        // The adapter uses the child fragment manager, so its page fragments belong to this
        // fragment. An offscreenPageLimit of 2 keeps pages up to two positions from the current
        // one alive.
        pagerAdapter = BirthdayPagerAdapter(childFragmentManager, context)
        pgr_birthday_content?.adapter = pagerAdapter
        pgr_birthday_content?.offscreenPageLimit = 2
        ctl_tab?.setupWithViewPager(pgr_birthday_content)
        addFriendsDialog = AddFriendsBirthDialog()
        // Registered with each view and undone in onDestroyView, so no event reaches a fragment
        // without its view.
        EventBus.getDefault().register(this)

        // Must follow setupWithViewPager, which fills ctl_tab with one tab per adapter page.
        // Before that, tabCount would be 0 and no custom views would be set.
        setupTabs()
    }

    private fun setupTabs() {
        for (i in 0 until ctl_tab!!.tabCount) {
            ctl_tab!!.getTabAt(i)!!.setCustomView(createTabView(i))
        }

        // The first tab is styled by hand because the listener is added after that tab is already
        // selected, so no onTabSelected arrives for it.
        styleTab(ctl_tab!!.getTabAt(0)!!, true)
        ctl_tab!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                styleTab(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                styleTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun createTabView(i: Int): View {
        return LayoutInflater.from(activity).inflate(R.layout.tab_item_textview, null).apply {
            findViewById<TextView>(R.id.tv_tab_item).text = pagerAdapter?.getPageTitle(i)
        }
    }

    /**
     * Restyles the tab's custom TextView. applyDimension with COMPLEX_UNIT_PX returns its value
     * unchanged, so the text is 24sp and bold when selected and 18sp and normal otherwise, in the
     * same color both times. The text is copied again from tab.text.
     */
    private fun styleTab(tab: TabLayout.Tab, selected: Boolean) {
        if (selected) {
            tab.customView!!.findViewById<TextView>(R.id.tv_tab_item).apply {
                setTextColor(this@BirthdayFragment.resources.getColor(R.color.birthday_fragment_ctl_tab_color))
                @Suppress("DEPRECATION")
                setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        24F,
                        this@BirthdayFragment.resources.displayMetrics
                    )
                )
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                text = tab.text
            }
        } else {
            tab.customView!!.findViewById<TextView>(R.id.tv_tab_item).apply {
                setTextColor(this@BirthdayFragment.resources.getColor(R.color.birthday_fragment_ctl_tab_color))
                @Suppress("DEPRECATION")
                setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        18F,
                        this@BirthdayFragment.resources.displayMetrics
                    )
                )
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                text = tab.text
            }
        }
    }


    /**
     * Asks the adapter to start an add on the page at currentPage, for example page 1 after the
     * user swipes to the second page.
     */
    private fun onAddClicked(view: View) {
        pagerAdapter?.requestAdd(currentPage)

    }

    override fun initData() {
        viewModel = ViewModelProvider(this).get(AddStarsViewModel::class.java)
        viewModel.loadCalendar()
        // The observer only stores the calendar in selectedCalendar and logs it, along with its
        // lunar date and week.
        viewModel.getCalendar().observe(this, object : Observer<Calendar?> {
            @SuppressLint("SetTextI18n")
            override fun onChanged(calendar: Calendar?) {
                selectedCalendar = calendar
                LogUtil.log(TAG,  " requestCurCalendar calendar : $calendar    LunarCalendar : ${calendar?.getLunarCalendar()}   ${calendar?.getWeek()}")
            }
        })
    }

    override fun initEvent() {
        pgr_birthday_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps currentPage in sync with swipes and tab taps so the add button targets the
            // visible page.
            override fun onPageSelected(position: Int) {
                currentPage = position
                if (currentPage == 0) {

                } else {
                }
            }

            override fun onPageScrollStateChanged(state: Int) { /* no implementation needed */
            }
        })


        ivAdd.setOnClickListener { onAddClicked(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_birthday
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows the page for the event's type: an event whose type equals TipRepository.STAR_TYPE
     * moves to page 1, and any other type moves to page 0.
     */
    @Subscribe
    fun remainBirthday(birthdayRemainEvent: BirthdayRemainEvent) {
        if (birthdayRemainEvent.type == TipRepository.STAR_TYPE) {
            pgr_birthday_content.currentItem = 1
        } else {
            pgr_birthday_content.currentItem = 0
        }
    }

    /**
     * Passes every result on to the pager adapter, along with its codes and data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pagerAdapter?.dispatchActivityResult(requestCode,resultCode,data)
    }

    /**
     * Returns false, so this fragment never claims the key event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    @Subscribe
    fun notifyDataChange(starsAddBirthEvent: StarsAddBirthEvent) {
        throw NullPointerException()
    }

}
