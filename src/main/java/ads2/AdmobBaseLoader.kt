package ads2

import ads.AdHolder
import app.ad.AdLoader
import com.google.android.gms.ads.MobileAds
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import logging.LogUtil

/**
 * Base for the AdMob loaders. load() initialises the Mobile Ads SDK until it has completed once
 * and then runs the subclass's doLoad().
 */
abstract class AdmobBaseLoader(val adUnit: AdUnit) : AdLoader {
    override fun load(listener: AdLoader.AdCallback) {
        if (sdkInitialized) {
            doLoad(listener)
        } else {
            // sdkInitialized is shared by all AdMob loaders. Every load that starts before init
            // completes calls initialize again and runs doLoad from its own callback.
            MobileAds.initialize(adUnit.context) {
                LogUtil.log(AdHolder.TAG, "admob sdk init callback")
                sdkInitialized = true
                doLoad(listener)
            }
        }
    }

    /**
     * Subclasses call super first, so each load logs its style before it starts.
     */
    open fun doLoad(listener: AdLoader.AdCallback) {
        LogUtil.log(AdHolder.TAG, "start load Admob AD : ${adUnit.adStyle}")
    }

    companion object {
        // Set once Mobile Ads has initialised; a load before that waits for its own init callback
        private var sdkInitialized = false
    }
}
