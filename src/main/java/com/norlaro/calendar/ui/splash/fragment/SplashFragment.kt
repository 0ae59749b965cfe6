/*
 * Drives the launch splash screen. A SplashViewModel emits steps through currentStep, and
 * handleStatus reacts to each one: it plays the bundled splash video, starts the ad countdown,
 * requests location and then loads a cold-start ad, or asks for privacy consent. Any other step
 * hands control to MainActivity and removes the fragment. Most handlers end by calling
 * viewModel.doNextStep, so the view model decides the order of steps. Video state lives in
 * currentPosition, which onStop, onResume, the prepared listener and hideCoverRunnable all read
 * and write, while adShowing keeps onResume from restarting the video under a showing ad.
 */
package com.norlaro.calendar.ui.splash.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.splash.AdStep
import app.splash.LaunchStep
import app.splash.LocationStep
import app.splash.PrivacyStep
import app.splash.SplashStep
import app.splash.SplashViewModel
import app.tracking.EventTracker
import ads.AdKit
import ads3.ColdSplashAd
import com.lucky.calendar.R
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.base.fragment.BaseFragment
import com.norlaro.calendar.common.util.CustomVideoView
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.common.util.SdkInit
import com.norlaro.calendar.ui.main.activity.MainActivity
import logging.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import event.BuyJudgeEvent
import location.LocationUtil

class SplashFragment : BaseFragment() {
    companion object {
        fun newInstance(): SplashFragment {
            return SplashFragment()
        }
    }

    private val viewModel by viewModels<SplashViewModel>()
    private val stateIdle = -1
    private val stateStarted = -2
    private val statePaused = -3
    private val stateStopped = -4
    private val stateEnded = -5
    // Negative values are playback states; a positive value is the saved video position
    private var currentPosition = stateIdle
    /**
     * Only hideCoverRunnable is posted here, and onDestroyView clears every pending message on it.
     */
    private val handler = Handler()
    /**
     * Counts finished playbacks of the looping video; only the first one advances the splash step.
     */
    private var completedCount = 0
    private var adShowing = false
    override fun getLayoutId(): Int {
        return R.layout.splash_fragment
    }

    /**
     * Tells the host it is done before removing the fragment. The cast requires the host to be a
     * MainActivity, and commitAllowingStateLoss lets the removal go through even after the
     * activity has saved its state.
     */
    private fun removeFragment() {
        (activity as MainActivity).onSplashFinished()
        activity?.supportFragmentManager?.apply {
            beginTransaction().remove(this@SplashFragment)
                .commitAllowingStateLoss()
        }
    }

    private fun gotoMain() {
        LogUtil.log("SplashFragment", "gotoMain")
        removeFragment()
    }

    /**
     * Every step type not matched below, including any new one, ends the splash through gotoMain.
     */
    private fun handleStatus(status: SplashStep) {
        when (status) {
            is LaunchStep -> {
                LogUtil.log("SplashViewModel","SplashVideo")
                requireView().findViewById<RelativeLayout>(R.id.videoLayout).visibility = View.VISIBLE
                startVideo()
            }
            is AdStep -> {
                viewModel.startCountdown()
            }
            is LocationStep -> {
                // The ad loads only once the location request's callback runs, so the ad waits on
                // location.
                LocationUtil.requestLocation(requireActivity()) {
                    showAd()
                }
            }
            is PrivacyStep -> {
                LogUtil.log("SplashViewModel", " PrivacyAgreementViewStatus")
                // When consent is already recorded, the step advances at once and no dialog is
                // shown.
                if (!viewModel.isPrivacyAgreed()) {
                    askPrivacy()
                } else viewModel.doNextStep()
            }
            else -> {
                gotoMain()
            }
        }
    }

    private fun agreePrivacy() {
        LogUtil.log("SplashViewModel", " onAgreePrivacy")
        // Stores the consent flag, then starts SDK initialisation with the app's launch time, and
        // only after that advances the step.
        Prefs.put("KEY_PRIVACY_AGREE", true)
        SdkInit.start(MainApplication.launchTime, "init")
        viewModel.doNextStep()
    }
    private fun onPrivacyAccepted() {
        agreePrivacy()
    }

    /** The user agrees to the privacy terms, or declines and leaves the app. */
    private fun askPrivacy() {
        // Because the dialog is not cancelable, back presses and outside touches do nothing, and
        // the only ways out are the two buttons.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.shell_privacy_policy)
            .setMessage(R.string.shell_privacy_ask)
            .setCancelable(false)
            .setPositiveButton(R.string.shell_privacy_agree) { _, _ -> onPrivacyAccepted() }
            .setNegativeButton(R.string.shell_privacy_decline) { _, _ -> activity?.finish() }
            .show()
    }

    private fun releaseVideo() {
        val customVideoView = requireView().findViewById<CustomVideoView>(R.id.customVideoView)
        // Stops playback and then detaches both listeners, so neither a prepared nor a completion
        // callback fires after release.
        customVideoView.stopPlayback()
        customVideoView.setOnCompletionListener(null)
        customVideoView.setOnPreparedListener(null)
        requireView().findViewById<RelativeLayout>(R.id.videoLayout).visibility = View.GONE
    }
    private fun showAd() {
        //加载广告
        val context = context ?: return
        ColdSplashAd.loadColdSplash(context, requireView().findViewById(R.id.adContainer), object : AdKit.AdCallback() {
            override fun onShow() {
                // While the ad shows, onResume keeps the video off and the ad container up.
                adShowing = true
            }

            override fun onClosed() {
                adShowing = false
                // launchWhenStarted holds the next step until the fragment is at least started. If
                // the ad closes while the app is in the background, for example, the step advances
                // when the user returns.
                lifecycleScope.launchWhenStarted {
                    viewModel.doNextStep()
                }
            }
        })
    }
    private fun startVideo() {
        LogUtil.log("SplashViewModel","startVideo")
        view?.findViewById<View>(R.id.coverView)?.visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.videoLayout).visibility = View.VISIBLE
        val uri: Uri = Uri.parse(
            "android.resource://" +
                    MainApplication.getAppContext().packageName
                    + "/" + R.raw.video_splash
        )
        val customVideoView = requireView().findViewById<CustomVideoView>(R.id.customVideoView)
        customVideoView.setVideoURI(uri)
        customVideoView.setOnPreparedListener { mp ->
            if (currentPosition != stateIdle && currentPosition <= 0) {
                if (!adShowing) {
                    LogUtil.log("SplashViewModel", "setOnPreparedListener 2*******")
                    currentPosition = stateStarted
                    requireView().findViewById<RelativeLayout>(R.id.videoLayout).visibility = View.VISIBLE
                    customVideoView.visibility = View.VISIBLE
                    handler.postDelayed(
                        hideCoverRunnable,
                        300
                    )
                }
            } else {
                // Covers the first preparation from idle or a saved positive position: it marks
                // the video as started, starts playback and hides the cover after 500 ms.
                LogUtil.log("SplashViewModel","setOnPreparedListener ")
                currentPosition = stateStarted
                view?.findViewById<CustomVideoView>(R.id.customVideoView)?.visibility = View.VISIBLE
                view?.findViewById<CustomVideoView>(R.id.customVideoView)?.start()
                handler.postDelayed(
                    hideCoverRunnable,
                    500
                )
            }
        }
        customVideoView.setOnCompletionListener {
            completedCount++
            LogUtil.log("SplashViewModel", "setOnCompletionListener count = $completedCount")
            if(completedCount == 1){
                viewModel.doNextStep()
            }
            // Restarts the finished video, so it keeps looping as long as currentPosition is not
            // stateEnded.
            if (currentPosition != stateEnded) {
                requireView().findViewById<CustomVideoView>(R.id.customVideoView).start()
                LogUtil.log("SplashViewModel", "customVideoView.start()")
            }
            // Runs on every completion, not just the first.
            MainApplication.app.recordFirstActiveTime()
        }
        customVideoView.start()

    }
    /**
     * Hides the cover only while playback is still in stateStarted, and then moves to statePaused,
     * which is the state onStop checks before saving a position. If the fragment stops before the
     * delay ends, the cover stays up.
     */
    private val hideCoverRunnable = Runnable {
        if (currentPosition == stateStarted) {
            LogUtil.log("SplashViewModel", "setOnPreparedListener 3*******")
            currentPosition = statePaused
            view?.findViewById<View>(R.id.coverView)?.visibility = View.GONE
        }
    }

    fun hasAdView(): Boolean {
        val adView = view?.findViewById<NativeAdContainer>(R.id.adContainer)
        // The Elvis operator binds tighter than the comparison, so this is (childCount ?: 0) > 0.
        // With no view or an empty container it returns false.
        return adView?.childCount ?: 0 > 0
    }

    override fun initEvent() {

    }

    override fun initView() {
        // The guard keeps a recreated view from registering a second time, since onDestroy
        // unregisters only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        EventTracker.logEventSimple("start_view")
    }

    override fun initData() {
        // Observing with viewLifecycleOwner stops step delivery once the view is destroyed;
        // restart then begins the sequence.
        viewModel.currentStep.observe(viewLifecycleOwner) {
            handleStatus(it)
        }
        viewModel.restart()
    }

    @Subscribe
    fun buyJudgeEvent(buyJudgeEvent: BuyJudgeEvent) {
        LogUtil.log("SplashViewModel", " buyJudgeEvent")
        // Any BuyJudgeEvent posted on the default EventBus advances the splash by one step.
        viewModel.doNextStep()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.log("SplashFragment", "onActivityResult requestCode : $requestCode")
        // Only request code 1 advances the step; resultCode and data are ignored.
        if (requestCode == 1) {
            LogUtil.log("SplashFragment", "resultFromLocation")
            viewModel.doNextStep()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        releaseVideo()
        // Drops a pending hideCoverRunnable so it does not run after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        // parentFragmentManager throws when the fragment is no longer attached to a manager, and
        // that exception is swallowed, so the result is simply not sent.
        try {
            parentFragmentManager.apply {
                setFragmentResult(
                    "SPLASH_FRAGMENT_RESULT",
                    Bundle().apply {
                        putString("a", "abc")
                    })
            }
        } catch (e: Exception) {
        }
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns false for every key code, so the splash reports no key as handled.
        return false
    }

    override fun onResume() {
        super.onResume()
        LogUtil.log("SplashViewModel", "onResume mCurrentPosition = $currentPosition $adShowing")
        // Example: the app stops at 4200 ms in statePaused, so onStop saves 4200, and this branch
        // seeks to 4200 and resumes. A saved 0 shows the cover first, and a negative state just
        // shows the view and starts it.
        if (!adShowing) {
            val customVideoView = requireView().findViewById<CustomVideoView>(R.id.customVideoView)
            if (currentPosition > 0 ) {
                customVideoView.seekTo(currentPosition)
                customVideoView.start()
            } else if (currentPosition == 0) {
                requireView().findViewById<View>(R.id.coverView).visibility = View.VISIBLE
                customVideoView.start()
            } else {
                customVideoView.visibility = View.VISIBLE
                customVideoView.start()
            }
        }else {
            // While an ad is showing, the video and cover stay hidden and the ad container stays
            // visible.
            requireView().findViewById<RelativeLayout>(R.id.videoLayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.coverView).visibility = View.GONE
            requireView().findViewById<NativeAdContainer>(R.id.adContainer).visibility = View.VISIBLE
       }
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<View>(R.id.coverView).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.videoLayout).visibility = View.GONE
        // The position is saved only after the cover has been hidden; in any other state the
        // negative state value is kept.
        if (currentPosition == statePaused) {
            requireView().findViewById<CustomVideoView>(R.id.customVideoView).let {
                it.pause()
                currentPosition = it.currentPosition
            }
        }
        LogUtil.log("SplashViewModel","onStop mCurrentPosition = $currentPosition")
    }
}
