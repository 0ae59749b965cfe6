/*
 * Runs the splash flow as a queue of SplashStep objects published through currentStep. restart
 * clears and rebuilds the queue (launch, privacy if not agreed, location, ad, main) and publishes
 * the first step at once. Each doNextStep pops and publishes the next step, and does nothing once
 * the queue is empty. startCountdown advances one step on attribution, on its last tick, or on
 * error. The shared disposables are disposed at that point and again in onCleared.
 */
package app.splash

import android.annotation.SuppressLint
import analytics.appsflyer.AppsFlyerTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.schedulers.Schedulers
import app.ui3.LiveDataUtils
import com.norlaro.calendar.common.util.Prefs
import io.reactivex.disposables.CompositeDisposable
import logging.LogUtil
import main.scheduler.MainSchedulers
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class SplashViewModel : ViewModel() {

    private val tag = "SplashViewModel"
    private val disposables = CompositeDisposable()
    private val steps = LinkedList<SplashStep>()

    val currentStep = MutableLiveData<SplashStep>()

    private fun initStepList() {
        LogUtil.d(tag, " initSteplist ")
        steps.add(LaunchStep)
        if (!isPrivacyAgreed()) {
            steps.add(PrivacyStep)
        }
        steps.add(LocationStep)
        // This only clears the show_location_page_key flag; LocationStep is queued whatever the
        // flag holds.
        if (Prefs.getBoolean("show_location_page_key", true)) {
            Prefs.putBoolean("show_location_page_key", false)
        }

        steps.add(AdStep)
        steps.add(MainStep)
        doNextStep()
    }

    fun isPrivacyAgreed(): Boolean {
        // The default is true, so PrivacyStep is skipped when the key was never written.
        return Prefs.getBoolean("KEY_PRIVACY_AGREE", true)
    }

    fun doNextStep() {
        LogUtil.d(tag, "doNextStep")
        if (steps.isEmpty()) {
            return
        }
        val step = steps.pop()
        LiveDataUtils.setValueSafely(currentStep, step)
    }

    @SuppressLint("CheckResult")
    fun restart() {
        steps.clear()
        initStepList()
    }

    fun startCountdown() {
        // intervalRange emits ticks 0 through 7, one second apart, so the last tick is 7, which
        // equals countdown - 1.
        val countdown = 8L
        val disposable = Observable.intervalRange(0L, countdown, 1L, 1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(MainSchedulers.mainScheduler())
            .subscribe(
                { onCountdownTick(countdown, it) },
                { onCountdownError(it) }
            )
        disposables.add(disposable)
    }

    private fun onCountdownTick(countdown: Long, tick: Long) {
        LogUtil.d(tag, "开始=$tick")
        // Move on as soon as attribution is in, or once the last tick is reached
        if (AppsFlyerTracker.isAttributionReceived() || tick >= countdown - 1L) {
            // Disposing the whole composite stops the remaining ticks. Any disposable added to it
            // later, for example by a second startCountdown, is disposed at once.
            disposables.dispose()
            LogUtil.d(
                tag,
                "倒计时介绍或买量回来=" + AppsFlyerTracker.hasAttribution()
            )
            doNextStep()
        }
    }

    override fun onCleared() {
        disposables.dispose()
    }

    private fun onCountdownError(error: Throwable) {
        doNextStep()
    }
}
