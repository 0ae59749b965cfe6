package ads2

import ads.AppHolder
import app.ad.AdLoader
import com.google.android.gms.ads.MobileAds
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import logging.LogUtil

/**
 * Base for the AdMob loaders. load() initialises the Mobile Ads SDK on the first load of the
 * process and then runs the subclass's doLoad().
 */
abstract class AdLoaderBase(val adUnit: AdUnit) : AdLoader {
    override fun load(listener: AdLoader.AdCallback) {
        if (sdkInitialized) {
            doLoad(listener)
        } else {
            sdkInitialized = true
            MobileAds.initialize(adUnit.context) {
                LogUtil.log(AppHolder.TAG, "admob sdk init callback")
                doLoad(listener)
            }
        }
    }

    open fun doLoad(listener: AdLoader.AdCallback) {
        LogUtil.log(AppHolder.TAG, "start load Admob AD : ${adUnit.adStyle}")
    }

    companion object {
        // Mobile Ads is initialised once for all AdMob loaders
        private var sdkInitialized = false
    }
}
