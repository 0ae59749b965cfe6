/*
 * Loads a MAX rewarded ad for one AdUnit once the base class has brought the AppLovin SDK up, and
 * turns the SDK's listener events into AdLoader.AdCallback calls. load() defers to the base, which
 * calls loadAd() either at once or from the SDK init callback. loadAd() checks the context, gets
 * the ad, attaches the event and revenue listeners and only then starts the request. On success
 * the callback receives an MlovinData built from the unit and the MaxRewardedAd, and it never
 * shows the ad itself.
 */
package app.ads

import android.app.Activity
import app.ad.AdLoader
import ads.AdHolder.AdTags
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import com.norlaro.calendar.libs.ad.sdk.data.MlovinData
import logging.LogUtil

class MaxRewardedLoader(adUnit: AdUnit) : AppLovinBaseLoader(adUnit) {

    /**
     * Assigned in loadAd only after the Activity check passes, so reading it before such a call
     * throws UninitializedPropertyAccessException; onAdLoaded reads this field when it fires, not
     * a captured copy.
     */
    private lateinit var rewardedAd: MaxRewardedAd
    private fun reportRevenue(callback: AdLoader.AdCallback, ad: MaxAd) {
        callback.onPaidEvent(ad)
    }

    /**
     * Only forwards to the base load, which logs and then reaches loadAd either directly or after
     * SDK initialization.
     */
    override fun load(callback: AdLoader.AdCallback) {
        super.load(callback)
    }

    override fun loadAd(callback: AdLoader.AdCallback) {
        LogUtil.log(AdTags.tag, "start load ApplovinM REWARDED AD : " + adUnit.adStyle)

        // Any non-Activity context stops here with code -3, before the ad is fetched or a request
        // is made.
        if (adUnit.context !is Activity) {
            LogUtil.log(AdTags.tag, "加载applovin Rewarded 广告adPosition.context 必须是activity")
            callback.loadFail(-3,"加载applovin Rewarded 广告adPosition.context 必须是activity")
            return
        }
        // Both listeners are attached before the request at the end of this method, so the load
        // outcome callbacks are in place when the SDK reports.
        rewardedAd = MaxRewardedAd.getInstance(adUnit.adId, adUnit.context)
        rewardedAd.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                LogUtil.log(AdTags.tag, "applovin Rewarded load success")
                // Hands the caller the unit together with the loaded ad object.
                callback.loadSuccess(MlovinData(adUnit, rewardedAd))

            }

            // A null SDK message is replaced by a fixed text, so loadFail always receives
            // error.code with a non-null message.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.log(AdTags.tag, "applovin Rewarded onAdLoadFailed "+adUnitId+"_"+error.code+"_"+error.message)
                // Rewarded ad failed to load
                callback.loadFail(error.code,error.message?:"applovin 加载banner 失败")
            }

            override fun onAdDisplayed(ad: MaxAd) {
                LogUtil.log(AdTags.tag, "applovin Rewarded onAdDisplayed")
                callback.onShow()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                LogUtil.log(AdTags.tag, "applovin Rewarded onAdDisplayFailed "+error.message)
                // The error details reach only the log; onShowFail carries no code or message.
                callback.onShowFail()
            }

            override fun onAdClicked(ad: MaxAd) {
                LogUtil.log(AdTags.tag, "applovin Rewarded onAdClicked")
                callback.onClick()
            }

            override fun onAdHidden(ad: MaxAd) {
                LogUtil.log(AdTags.tag, "applovin Rewarded onAdHidden")
                callback.onClose()
            }

            // Video start is logged only and triggers no callback.
            override fun onRewardedVideoStarted(ad: MaxAd) {
                LogUtil.log(AdTags.tag, "applovin Rewarded onRewardedVideoStarted")
            }

            override fun onRewardedVideoCompleted(ad: MaxAd) {
                LogUtil.log(AdTags.tag, "applovin Rewarded onRewardedVideoCompleted")
                // onVideoPlayFinish fires when the video completes, not when the ad loads. Loading is
                // reported through loadSuccess.
                callback.onVideoPlayFinish()
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                LogUtil.log(AdTags.tag, "applovin Rewarded onUserRewarded")
                // The reward grant is reported separately from video completion and may arrive
                // without onVideoPlayFinish.
                callback.onEarnedReward()
            }
        } )
        // Every paid impression's MaxAd goes to callback.onPaidEvent.
        rewardedAd.setRevenueListener(MaxAdRevenueListener {
            reportRevenue(callback, it)
        })

        // Starts the asynchronous request; the result arrives later through onAdLoaded or
        // onAdLoadFailed.
        rewardedAd.loadAd()

    }

}
