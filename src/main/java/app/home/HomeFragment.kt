package app.home

import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lucky.calendar.R
import com.norlaro.calendar.base.fragment.BaseFragment
import com.norlaro.calendar.ui.money.IntentArgs
import com.norlaro.calendar.ui.money.luck.LuckActivity
import game.list.GameListAdapter
import money.home.vm.HomeViewModel

/**
 * Full mode's home page (the home tab): the games list of HomeViewModel, each game opening its
 * LuckActivity, and a native ad under it.
 */
class HomeFragment : BaseFragment() {

    private lateinit var viewModel: HomeViewModel
    private val gameAdapter = GameListAdapter(::openGame)

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initView() {
        val recycler = requireView().findViewById<RecyclerView>(R.id.rcvHomeGame)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = gameAdapter
    }

    override fun initEvent() {
    }

    override fun initData() {
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        viewModel.getGameBeans().observe(viewLifecycleOwner) { gameAdapter.notifyDataChange(it) }
        viewModel.requestGameBeans()
        viewModel.showRewardAd(requireActivity(), requireView().findViewById<FrameLayout>(R.id.flHomeAd))
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshGameBeans(gameAdapter.games)
    }

    /** Games 0 to 2 are LuckActivity's slot machine, wheel and box. */
    private fun openGame(position: Int) {
        val activity = activity ?: return
        if (position in 0..2) LuckActivity.start(activity, position, IntentArgs())
    }

    /** MainActivity hands it request 23's result; the page has nothing to do with it. */
    fun doNothing() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false
}
