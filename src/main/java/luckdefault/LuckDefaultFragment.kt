/*
 * Shows the blind-box screen. onCreateView creates the view model and inflates the layout.
 * onViewCreated wires the back view and the three box views, then starts observing the remaining
 * count. Every box tap goes through openBox, which checks the count, spends one open, draws a
 * reward and shows the reward dialog.
 */
package luckdefault

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.tracking.EventNames
import app.tracking.EventTracker
import app.ui3.BaseDialog
import app.ui3.BaseFragment
import com.lucky.calendar.R
import com.norlaro.calendar.ui.money.home.dialog.RewardConfirmDialog
import com.norlaro.calendar.ui.money.luck.box.vm.BlindBoxViewModel

/** The blind box: three boxes, five opens a day, each paying through the reward dialog. */
class LuckDefaultFragment : BaseFragment() {

    private lateinit var viewModel: BlindBoxViewModel
    private lateinit var remainingText: TextView
    private var rewardDialog: BaseDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so a recreated view gets the same view model and its count.
        viewModel = ViewModelProvider(this)[BlindBoxViewModel::class.java]
        return inflater.inflate(R.layout.fragment_blind_box, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        remainingText = view.findViewById(R.id.box_remaining)
        view.findViewById<View>(R.id.box_back).setOnClickListener { listener?.onResult("ad") }
        listOf(R.id.box_1, R.id.box_2, R.id.box_3).forEach { id ->
            view.findViewById<View>(id).setOnClickListener { openBox() }
        }
        // Tied to viewLifecycleOwner, so the observer goes away with the view. A value of 3 shows
        // the luck_limit text, a space, then 3.
        viewModel.luckBoxObserver().observe(viewLifecycleOwner) { times ->
            remainingText.text = getString(R.string.luck_limit) + " " + times
        }
        viewModel.getLimitTimes()
        EventTracker.logEventWithContentId(EventNames.earnView, EventNames.luckyBox)
    }

    private fun openBox() {
        // Reads limitTimes from the view model, not from the label; at 0 or below, a tap only
        // shows a toast and spends nothing.
        if (viewModel.limitTimes <= 0) {
            Toast.makeText(context, getString(R.string.game_count_toast), Toast.LENGTH_SHORT).show()
            return
        }
        // While the last reward dialog is still showing, further taps return here without spending
        // an open.
        if (rewardDialog?.isVisible == true) return
        viewModel.consumeLimitTimes()
        val reward = viewModel.drawReward()
        rewardDialog = RewardConfirmDialog.show(
            childFragmentManager, reward, reward, RewardConfirmDialog.AwardDialogType.GAME_GM
        )
        EventTracker.logEventWithContentId(EventNames.earnView, EventNames.luckyBoxToast)
    }

    companion object {
        fun newInstance(isLoadAd: Boolean): LuckDefaultFragment {
            val fragment = LuckDefaultFragment()
            // The key is spelled isloadAd; any code that reads this argument must use that exact
            // string.
            fragment.arguments = Bundle().apply { putBoolean("isloadAd", isLoadAd) }
            return fragment
        }
    }
}
