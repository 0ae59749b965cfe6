/*
 * Loads a rewarded video ad and shows it once it loads. The layout is optional. A load failure
 * with code -1 still grants the reward before closing, and every other failure only closes.
 */
package ads3

import android.content.Context
import android.view.ViewGroup
import ads.AdKit
import ads.AdLoadCallback
import ads.AdSpaceLoader
import ads.AdHolder
import ads.ConfigKeys
import com.norlaro.calendar.libs.ad.sdk.AdSource
import com.norlaro.calendar.libs.ad.sdk.AdSpace
import com.norlaro.calendar.libs.ad.sdk.AdStyle
import com.norlaro.calendar.libs.ad.sdk.AdUnit

object RewardAd{
    /**
     * Returns the object itself, for callers that reach it through an instance property.
     */
    val instance: RewardAd get() = this

    /**
     * contentId serves both as the AdUnit content id and as the preload entrance, and both default
     * to "video_calendar".
     */
    fun loadAd(context: Context, layout: ViewGroup? = null,adBehavior: AdKit, contentId : String = "video_calendar") {
        val adUnit = AdUnit(context, ConfigKeys.rewardAdId, AdStyle.VIDEO, AdSource.AD_DATA_SOURCE_APPLOVIN_M, contentId)
        val adSpace = AdSpace(adUnit)
        AdSpaceLoader.newInstance().preload(adSpace, object : AdLoadCallback<AdHolder> {
            override fun onAdLoaded(ad: AdHolder) {
                ad.setListener(adBehavior)
                ad.show( context, layout)
            }

            //-1  播放视频逻辑部分成成功 尽管失败
            override fun onLoadFailed(errorCode: Int) {
                // For -1, onEarnedReward runs before onClosed. For any other code, for example 3,
                // only onClosed runs.
                if(errorCode==-1){
                    adBehavior.onEarnedReward()
                }
                adBehavior.onClosed()
            }

        }, contentId)
    }
}
