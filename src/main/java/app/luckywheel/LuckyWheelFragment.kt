/*
 * Runs a lucky-wheel screen: the user taps to spin a wheel image, and when the spin ends one
 * remaining try is used up and a coin reward dialog opens. The remaining-tries label follows
 * WheelViewModel's limitTimesData, which is refreshed when the view is created and again on each
 * resume. The isSpinning flag, together with the visibility of the last reward dialog, keeps a
 * spin from starting while another spin or reward is still open.
 */
package app.luckywheel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.tracking.EventNames
import app.tracking.EventTracker
import app.ui3.BaseDialog
import app.ui3.BaseFragment
import app.ui3.RotationAnimatorHelper
import com.norlaro.calendar.common.util.NetworkUtils
import com.norlaro.calendar.ui.money.home.dialog.RewardConfirmDialog
import com.norlaro.calendar.ui.money.luck.wheel.vm.WheelViewModel
import com.lucky.calendar.R

class LuckyWheelFragment : BaseFragment() {

    /**
     * Set in startSpin and cleared only in onAnimationEnd, so repeated taps during a spin start
     * nothing.
     */
    private var isSpinning = false
    private lateinit var spinAnimator: Animator
    private var dialogFragment: BaseDialog? = null
    private lateinit var remainingText: TextView
    private lateinit var wheelImage: ImageView
    private lateinit var viewModel: WheelViewModel

    private fun setupSpinAnimator() {
        // One animator is built per view and reused for every spin, always going from 0f to 1800f
        // over 2500 ms with ease-in/ease-out timing.
        spinAnimator = RotationAnimatorHelper.createRotationAnimator(
            wheelImage,
            0f,
            1800f,
            2500L,
            0,
            AccelerateDecelerateInterpolator()
        ).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Cleared before the network check, so a spin that ends offline still lets the
                    // user try again.
                    isSpinning = false
                    // With no network the spin ends here: no try is consumed and no dialog is
                    // shown.
                    if (activity?.let { NetworkUtils.getNetworkType(it) } == NetworkUtils.NETWORK_NONE) {
                        Toast.makeText(
                            activity,
                            activity?.getString(R.string.network_anomaly),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // The try is consumed before the reward is drawn and shown.
                    viewModel.consumeLimitTimes()
                    showRewardDialog()
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }
            })
        }
    }

    companion object {
        fun newInstance(isLoadAd: Boolean): LuckyWheelFragment {
            val fragment = LuckyWheelFragment()
            val bundle = Bundle()
            bundle.putBoolean("isloadAd", isLoadAd)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the try count lives as long as the fragment does.
        viewModel = ViewModelProvider(this)[WheelViewModel::class.java]
        return inflater.inflate(R.layout.fragment_wheel, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the count whenever the screen comes back into view, so changes made elsewhere
        // show up.
        viewModel.getLimitTimes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        remainingText = view.findViewById(R.id.wheel_remaining)
        wheelImage = view.findViewById(R.id.wheel_p)

        setupSpinAnimator()

        view.findViewById<ImageView>(R.id.wheel_back).setOnClickListener { onBackClicked(it) }
        view.findViewById<ImageView>(R.id.wheel_go).setOnClickListener { onGoClicked(it) }
        view.findViewById<ImageView>(R.id.wheel_b).setOnClickListener { onSpinClicked(it) }
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed, and the label
        // becomes the string resource plus the count.
        viewModel.limitTimesData.observe(viewLifecycleOwner) {
            updateRemaining(
                view,
                it
            )
        }
        // On first display this fetch runs here and again in onResume.
        viewModel.getLimitTimes()

        EventTracker.logEvent(
            EventNames.earnView,
            linkedMapOf(
                "content_type" to EventNames.luckyDraw
            )
        )
    }

    private fun onBackClicked(view: View) {
        // Leaves the screen through the listener with the result "ad".
        listener?.onResult("ad")
    }

    private fun onGoClicked(view: View) {
        startSpin()
    }

    private fun onSpinClicked(view: View) {
        startSpin()
    }

    private fun updateRemaining(view: View, times: Int) {
        val remaining = view.resources.getString(R.string.luck_limit)
        remainingText.text = "$remaining $times"
    }

    private fun startSpin() {
        // Zero or fewer tries left shows a toast instead of spinning.
        if (viewModel.remainingTimes <= 0) {
            Toast.makeText(
                context,
                resources.getString(R.string.game_count_toast),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // No new spin starts while the previous reward dialog is still visible.
        if (dialogFragment?.isVisible == true) return
        if (!isSpinning) {
            isSpinning = true
            spinAnimator.start()
        }
    }

    private fun showRewardDialog() {
        // The animation can end after the fragment is detached, and then no reward is drawn.
        if (activity == null) {
            return
        }
        // The same drawn reward is passed as both reward arguments of the dialog.
        val reward = viewModel.drawCoinsReward()
        dialogFragment = RewardConfirmDialog.show(
            childFragmentManager,
            reward,
            reward,
            RewardConfirmDialog.AwardDialogType.GAME_SD
        )
        EventTracker.logEventWithContentId(
            EventNames.earnView,
            EventNames.luckyDrawToast
        )
    }
}
