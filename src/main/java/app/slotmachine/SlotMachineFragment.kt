/*
 * Drives a slot machine screen backed by SlotMachineViewModel, which supplies the remaining play
 * count, the spin outcome and the coin amount per level. Both spin buttons check the remaining
 * count and then call startSpin. startSpin fixes the outcome before the view starts rolling, and
 * isRolling blocks overlapping spins. When the view reports the stopped level, the fragment checks
 * connectivity, consumes one play and shows a reward dialog. That dialog, while visible, also
 * blocks new spins.
 */
package app.slotmachine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.norlaro.calendar.common.util.NetworkUtils
import app.tracking.EventNames
import app.tracking.EventTracker
import app.ui3.BaseDialog
import app.ui3.BaseFragment
import com.norlaro.calendar.ui.money.home.dialog.RewardConfirmDialog
import com.norlaro.calendar.ui.money.luck.tiger.view.SlotMachineView
import com.norlaro.calendar.ui.money.luck.tiger.vm.SlotMachineViewModel
import com.lucky.calendar.R
import logging.LogUtil

class SlotMachineFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so onViewCreated and onResume can rely on it being set.
     */
    private lateinit var viewModel: SlotMachineViewModel

    private var slotMachineView: SlotMachineView? = null
    private lateinit var mRemaining: TextView
    private var spinButton: Button? = null
    private var normalSpinButton: Button? = null
    private var backButton: ImageView? = null

    /** 是否正在滚动 */
    private var isRolling = false
    /**
     * Holds the last reward dialog so startSpin can refuse to spin while it is still visible.
     */
    private var confirmDia: BaseDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoping to this fragment keeps the same view model, and its counters, across view
        // recreation.
        viewModel = ViewModelProvider(this).get(SlotMachineViewModel::class.java)
        return inflater.inflate(R.layout.fragment_slot_machine, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Re-fetches the remaining count on every resume. The result arrives through the
        // limitTimesData observer, not here.
        viewModel.getLimitTimes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        slotMachineView = view.findViewById(R.id.sm_view)
        slotMachineView?.setOnScrollListener {
        }
        spinButton = view.findViewById(R.id.btn_mix)
        spinButton?.setOnClickListener {
            // A count of zero or below shows a toast instead of spinning. The second button
            // applies the same check.
            if (viewModel.remainingTimes <= 0) {
                Toast.makeText(view.context, view.resources.getString(R.string.game_count_toast), Toast.LENGTH_SHORT).show()
            } else {
                startSpin()
            }
        }
        normalSpinButton = view.findViewById(R.id.btn_go)
        normalSpinButton?.setOnClickListener {
            if (viewModel.remainingTimes <=0){
                Toast.makeText(view.context, view.resources.getString(R.string.game_count_toast), Toast.LENGTH_SHORT).show()
            }else {
                startSpin()
            }
        }
        mRemaining = view.findViewById(R.id.slot_remaining)
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed. A count of 3
        // shows the luck_limit text followed by " 3".
        viewModel.limitTimesData.observe(viewLifecycleOwner, Observer { limitTimes: Int ->
            mRemaining.text =
                view.resources.getString(R.string.luck_limit) + " " + limitTimes
        })
        backButton = view.findViewById(R.id.slot_back)
        backButton?.setOnClickListener{listener?.onResult("ad")}
        // Runs when the roll stops. isRolling is cleared first, so a new spin is possible even
        // when the network check below stops the reward.
        slotMachineView?.setOnScrollListener { level: Int ->
            LogUtil.log("老虎机 第${level}等级")
            isRolling = false
            val act = this@SlotMachineFragment.activity
            // With no activity this is null, which does not equal NETWORK_NONE, so the flow
            // continues to the reward.
            val netWorkState = act?.let { NetworkUtils.getNetworkType(it) } // 判断网络是否正常
            if (netWorkState == NetworkUtils.NETWORK_NONE) {
                Toast.makeText(act, act?.getString(R.string.network_anomaly), Toast.LENGTH_SHORT).show()
                return@setOnScrollListener
            }
            // A play is consumed only after the network check passes, so an offline spin costs
            // nothing and pays nothing.
            viewModel.consumeLimitTimes()
            showReward(level)
        }
        EventTracker.logEventWithContentId(EventNames.earnView,EventNames.luckyGo)
    }

    private fun showReward(level: Int) {
        // Skips the dialog when the fragment is detached. The same coin amount is passed for both
        // amount arguments.
        if (activity != null) {
            val coins = viewModel.coinsForRoll(level)
            confirmDia = RewardConfirmDialog.show(childFragmentManager, coins, coins,
                RewardConfirmDialog.AwardDialogType.GAME_SL)
            EventTracker.logEventWithContentId(EventNames.earnView,EventNames.luckyGoToast)
        }
    }

    /**
     * 开始摇奖
     */
    private fun startSpin() {
        if ((confirmDia != null && confirmDia!!.isVisible)) {
            return
        }
        if (!isRolling) {
            // The outcome is decided by the view model before rolling, and the view later reports
            // its level back through the scroll listener.
            slotMachineView?.setReward(viewModel.randomResult())
            slotMachineView?.startRoll()
            isRolling = true
        }
    }


    companion object {
        fun newInstance(isLoadAd: Boolean): SlotMachineFragment {
            val fragment = SlotMachineFragment()
            val args = Bundle()
            // The flag travels in the fragment arguments under the key "isloadAd", so it survives
            // fragment recreation.
            args.putBoolean("isloadAd", isLoadAd)
            fragment.arguments = args
            return fragment
        }
    }
}
