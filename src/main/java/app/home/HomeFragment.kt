package app.home

import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tracking.EventNames
import app.tracking.EventTracker
import calendar.dialog.NewUserDialog
import calendar.dialog.OnlineGetDialog
import com.lucky.calendar.R
import com.norlaro.calendar.base.fragment.BaseFragment
import com.norlaro.calendar.ui.money.IntentArgs
import com.norlaro.calendar.ui.money.home.timertask.RxTimerUtil
import com.norlaro.calendar.ui.money.luck.LuckActivity
import game.list.GameListAdapter
import money.home.vm.HomeViewModel

/**
 * Full mode's home page (the home tab): the games list of HomeViewModel, each game opening its
 * LuckActivity, and a native ad under it. The first visit meets the new-user flow; while the page
 * is shown the online time counts, and its coin pool pays it out through OnlineGetDialog.
 */
class HomeFragment : BaseFragment(), NewUserDialog.NewUserCallback {

    private lateinit var viewModel: HomeViewModel
    /**
     * Clicks reach openGame, which checks itself that the fragment still has an activity.
     */
    private val gameAdapter = GameListAdapter(::openGame)

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initView() {
        val recycler = requireView().findViewById<RecyclerView>(R.id.rcvHomeGame)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = gameAdapter
    }

    override fun initEvent() {
        requireView().findViewById<View>(R.id.tvCoinPool).setOnClickListener { collectOnlineCoins() }
    }

    override fun initData() {
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.getGameBeans().observe(viewLifecycleOwner) { gameAdapter.notifyDataChange(it) }
        // Requested after the observer is attached, so the first result reaches the adapter.
        viewModel.requestGameBeans()
        viewModel.showRewardAd(requireActivity(), requireView().findViewById<FrameLayout>(R.id.flHomeAd))
        // show() clears FIRST_IN_HOME, so only the first visit to the home page sees it.
        NewUserDialog(requireActivity(), this).show()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with the adapter's current games, not only on first load.
        viewModel.refreshGameBeans(gameAdapter.games)
        // The timer starts here and is cancelled in onPause, so online time counts only while the
        // page is shown.
        RxTimerUtil.timer(::countOnlineTime, ONLINE_TICK_MS)
    }

    override fun onPause() {
        // Saved before the timer is cancelled, so the time counted since the last tick is kept.
        RxTimerUtil.saveData()
        RxTimerUtil.cancelTimer()
        super.onPause()
    }

    /** Each tick keeps the count so far (timer reloads it) and times the next one. */
    private fun countOnlineTime() {
        RxTimerUtil.saveData()
        RxTimerUtil.timer(::countOnlineTime, ONLINE_TICK_MS)
    }

    /** The coin pool: OnlineGetDialog shows the online time's coins and pays them. */
    private fun collectOnlineCoins() {
        EventTracker.logEvent(EventNames.earnClick, mutableMapOf("content_id" to EventNames.coinPoolGet))
        OnlineGetDialog(requireActivity()).apply {
            show()
            setCoinsNum()
        }
    }

    /** The dialog credits the reward and opens the exchange itself; the page shows no balance to update. */
    override fun onRewardClaimed() {
    }

    override fun onExchangeRequested() {
    }

    /** Games 0 to 2 are LuckActivity's slot machine, wheel and box. */
    private fun openGame(position: Int) {
        // A click arriving after the fragment is detached is ignored.
        val activity = activity ?: return
        // Any position outside 0..2 opens nothing.
        if (position in 0..2) LuckActivity.start(activity, position, IntentArgs())
    }

    /** MainActivity hands it request 23's result; the page has nothing to do with it. */
    fun doNothing() {
    }

    /**
     * Always false, so this page never consumes a key event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    private companion object {
        /**
         * One online-time tick per second.
         */
        const val ONLINE_TICK_MS = 1000L
    }
}
