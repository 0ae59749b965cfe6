/*
 * Drives the earning screen, which shows the coin balance with a dollar estimate, a sign-in row, a
 * game list and an ad slot. Views are bound in onViewCreated and click handlers attached to the
 * adapters, then EarningViewModel's LiveData feeds those adapters. Tapping today's sign-in entry
 * opens a coin and diamond reward dialog, or a signed-in dialog once the day is claimed; closing
 * the reward dialog reloads the balance from CoinsMgr. Each resume reloads the balance, the
 * sign-in data and the game player counts, and opens the guide until it has been seen.
 */
package earning

import adapters.GameAdapter
import adapters.SignInAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui3.BaseFragment
import coins.CoinsFormatter
import coins.DiamondSumManager
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.ui.money.IntentArgs
import com.norlaro.calendar.ui.money.earning.vm.EarningViewModel
import com.norlaro.calendar.ui.money.exchange.ExchangeCashActivity
import com.norlaro.calendar.ui.money.home.bean.GameBean
import com.norlaro.calendar.ui.money.home.dialog.RewardConfirmDialog
import com.norlaro.calendar.ui.money.home.view.MarqueeTextView
import com.norlaro.calendar.ui.money.luck.LuckActivity
import com.norlaro.calendar.ui.money.luck.guid.GuidActivity
import com.norlaro.calendar.ui.money.reward.CoinsMgr
import com.lucky.calendar.R
import calendar.dialog.SignInFinishDialog
import signin.SignInDate
import signin.SignInRepository
import sign.model.SignInRecord
import java.util.Date

class EarningFragment : BaseFragment() {

    /**
     * Set in initData, which onViewCreated runs before any onResume, so onResume can use it.
     */
    private lateinit var viewModel: EarningViewModel
    private lateinit var coinsNumView: TextView
    private lateinit var coinsNumUsdView: TextView
    private lateinit var exchangeSkipView: MarqueeTextView
    private lateinit var signInRecycler: RecyclerView
    private lateinit var gameRecycler: RecyclerView
    private lateinit var adLayout: RelativeLayout

    private lateinit var signInAdapter: SignInAdapter
    private lateinit var gameAdapter: GameAdapter
    /**
     * Created on the first tap after today's sign-in is done and then reused; dismissed and
     * cleared in onDestroyView.
     */
    private var signedInDialog: SignInFinishDialog? = null


    /**
     * Observers are tied to viewLifecycleOwner, so updates stop when the view is destroyed. Both
     * requests then ask the view model to publish data, and the ad loads only while an activity is
     * attached.
     */
    private fun initData() {
        viewModel = ViewModelProvider(this).get(EarningViewModel::class.java)
        viewModel.signInBeans.observe(viewLifecycleOwner, Observer(::onSignInDataChanged))
        viewModel.gameBeans.observe(viewLifecycleOwner, Observer(::onGameDataChanged))
        viewModel.requestSignInBeans()
        viewModel.requestGameBeans()
        activity?.let {
            viewModel.loadAd(it, adLayout)
        }
    }

    private fun initEvent() {
        // The adapters report taps by position or index, which the fragment turns into sign-in or
        // game actions.
        signInAdapter = SignInAdapter(::onSignIn)
        signInRecycler.adapter = signInAdapter
        gameAdapter = GameAdapter(::openLuckActivity)
        gameRecycler.adapter = gameAdapter
        exchangeSkipView.setOnClickListener(::onExchangeClick)
    }

    private fun openLuckActivity(index: Int) {
        val activity = this.activity ?: return
        // Only indices 0, 1 and 2 open LuckActivity, passing the same index on; any other index
        // does nothing.
        when (index) {
            0 -> LuckActivity.start(activity, 0, IntentArgs(false))
            1 -> LuckActivity.start(activity, 1, IntentArgs(false))
            2 -> LuckActivity.start(activity, 2, IntentArgs(false))
        }
    }

    private fun onSignIn(pos: Int) {
        // Both dates go through the same day format, so the entry counts as today when the
        // formatted strings match, whatever the time of day.
        val sign = signInAdapter.getSignInBean(pos)
        // Only today's entry can be claimed
        if (SignInDate.holder.dayFormat().format(Date(sign.signData.time)) == SignInDate.holder.dayFormat().format(Date())) {
            // Not yet signed in today: offer the sign-in award. Already signed in: only the signed-in
            // dialog is shown.
            if (!SignInRepository.isSignedIn(System.currentTimeMillis())) {
                // Each 8000 award goes through its own clamp first, so it shrinks when the stored
                // total is near its cap. The dismiss listener then refreshes the balance shown.
                if (activity != null) {
                    RewardConfirmDialog.show(
                        childFragmentManager,
                        CoinsMgr.clampReward(8000L),
                        DiamondSumManager.clampAward(8000L),
                        RewardConfirmDialog.AwardDialogType.SIGN_IN_AWARD
                    ).setDismissListener(::onRewardDismissed)
                }

            } else {
                activity?.let { ctx ->
                    if (signedInDialog == null) {
                        signedInDialog = SignInFinishDialog(ctx)
                    }
                    signedInDialog?.show()
                }
            }
        }
    }

    private fun onRewardDismissed(dialog: DialogInterface) {
        refreshCoins()
    }

    private fun onSignInDataChanged(changed: ArrayList<SignInRecord>) {
        signInAdapter.setSignInBeans(changed)
    }

    private fun onGameDataChanged(changed: ArrayList<GameBean>) {
        gameAdapter.gameBeans = changed
    }

    private fun onExchangeClick(v: View) {
        val activity = this.activity ?: return
        ExchangeCashActivity.start(activity)
    }

    private fun bindViews(v: View) {
        coinsNumView = v.findViewById(R.id.tvCoinsNum)
        coinsNumUsdView = v.findViewById(R.id.tvCoinsNumUsd)
        exchangeSkipView = v.findViewById(R.id.tvExchangeCashSkip)
        signInRecycler = v.findViewById(R.id.rcvSignIn)
        gameRecycler = v.findViewById(R.id.rcvGame)
        adLayout = v.findViewById(R.id.rlAd)
    }

    /**
     * Reads the balance from CoinsMgr rather than the view model and shows it as plain digits.
     * Only sums above 100,000,000 shrink the text: 150000000 shows at size 28 with ≈ $2500, while
     * 100000000 stays at 30.
     */
    private fun refreshCoins() {
        val sum = CoinsMgr.loadCoins()
        if (sum > 100000000) {
            coinsNumView.textSize = 28f
        } else {
            coinsNumView.textSize = 30f
        }
        coinsNumView.text = sum.toString()
        coinsNumUsdView.text = CoinsFormatter.formatApprox(sum)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is attached only when the host activity implements FragmentListener; other
        // hosts get none.
        if (context is FragmentListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_earning, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The signed-in dialog belongs to this view: closed with it, made anew on the next tap.
        signedInDialog?.dismiss()
        signedInDialog = null
    }

    /**
     * Reloads state on every resume rather than once at creation, so the balance and sign-in row
     * are read again from storage each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        refreshCoins()
        viewModel.requestSignInBeans()
        viewModel.updateGamePersonNum(gameAdapter.gameBeans)
        // The money guide opens until it has been seen: GuidActivity sets KEY_MONEY_GUID.
        if (!Prefs.getBoolean("KEY_MONEY_GUID", false)) {
            activity?.let { startActivity(Intent(it, GuidActivity::class.java)) }
        }
    }

    /**
     * Order matters: views must be bound before adapters are set on them, and the adapters must
     * exist before initData's observers hand data to them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        initEvent()
        initData()
    }

    companion object {

    }
}
