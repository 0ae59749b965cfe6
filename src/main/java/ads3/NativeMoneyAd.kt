/*
 * Loads a native ad under the "native_money" content id, shows it in the given layout once it
 * loads, and reports a failed load to the caller's AdKit as onClosed.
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

object NativeMoneyAd {

    fun loadAd(context: Context, layout: ViewGroup, adBehavior: AdKit, entrance : String){
        // Same unit key and numbers as NativeCalendarAd; only the content id differs.
        val adUnit = AdUnit(context, ConfigKeys.nativeAdId,AdStyle.NATIVE,AdSource.AD_DATA_SOURCE_APPLOVIN_M,"native_money")
        val adSpace = AdSpace(adUnit)
        AdSpaceLoader.newInstance().preload(adSpace,object : AdLoadCallback<AdHolder>{
            override fun onAdLoaded(ad: AdHolder) {
                // The listener is set before show, so callbacks raised during display reach
                // adBehavior.
                ad.setListener(adBehavior)
                ad.show(context,layout)
            }

            override fun onLoadFailed(errorCode: Int) {
                // Any error code ends in onClosed, with no other signal of the failure.
                adBehavior.onClosed()
            }

        },entrance)
    }
}
