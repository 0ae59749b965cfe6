/*
 * Loads a native ad under the "native_calendar" content id and shows it in the given layout. The
 * caller chooses the entrance. A failed load is passed to the caller only as onClosed.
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

object NativeCalendarAd {

    fun load(context: Context,layout : ViewGroup,adBehavior: AdKit,entrance : String){
        // The content id is fixed, while the entrance from the caller goes to preload.
        val adUnit = AdUnit(context, ConfigKeys.nativeAdId,AdStyle.NATIVE,AdSource.AD_DATA_SOURCE_APPLOVIN_M,"native_calendar")
        val adSpace = AdSpace(adUnit)
        AdSpaceLoader.newInstance().preload(adSpace,object : AdLoadCallback<AdHolder>{
            override fun onAdLoaded(ad: AdHolder) {
                ad.setListener(adBehavior)
                ad.show(context,layout)
            }

            override fun onLoadFailed(errorCode: Int) {
                // The error code is dropped, so the caller cannot tell a failure from a normal
                // close.
                adBehavior.onClosed()
            }

        },entrance)
    }
}
