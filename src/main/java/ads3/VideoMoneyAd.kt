/*
 * Loads a rewarded video ad under videoMoneyAdId with the fixed content id "video_money" and shows
 * it once it loads. The layout is optional. As in RewardAd, a failure with code -1 grants the
 * reward before closing.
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

object VideoMoneyAd {

    fun loadAd(context: Context, layout: ViewGroup? = null,adBehavior: AdKit, entrance : String) {
        // Unlike RewardAd, the content id is fixed here and only the entrance comes from the
        // caller.
        val adUnit = AdUnit(context, ConfigKeys.videoMoneyAdId, AdStyle.VIDEO, AdSource.AD_DATA_SOURCE_APPLOVIN_M, "video_money")
        val adSpace = AdSpace(adUnit)
        AdSpaceLoader.newInstance().preload(adSpace, object : AdLoadCallback<AdHolder> {
            override fun onAdLoaded(ad: AdHolder) {
                ad.setListener(adBehavior)
                ad.show( context, layout)
            }

            //-1  播放视频逻辑部分成成功 尽管失败
            override fun onLoadFailed(errorCode: Int) {
                // For -1, the order is reward first, then close. Any other code, for example 0,
                // only calls onClosed.
                if(errorCode==-1){
                    adBehavior.onEarnedReward()
                }
                adBehavior.onClosed()
            }

        }, entrance)
    }
}
