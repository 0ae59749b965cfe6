package app.ads

import ads.AdHolder
import app.ad.AdLoader
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import logging.LogUtil

/**
 * Base for AppLovin loaders. load() makes sure the SDK has initialized before any subclass
 * loadAd() runs.
 */
abstract class AppLovinBaseLoader(val adUnit: AdUnit) : AdLoader.NoOpAdLoader() {
    abstract fun loadAd(callback: AdLoader.AdCallback)
    override fun load(callback: AdLoader.AdCallback) {
        super.load(callback)
        LogUtil.log(AdHolder.AdTags.tag, "当前applovin sdk curr contest  init？= ${AppLovinSdk.getInstance(adUnit.context).isInitialized}")
        if (sdkInitialized) {
            loadAd(callback)
        } else {
            // Set before initializeSdk so that this initialization uses the MAX mediation
            // provider.
            AppLovinSdk.getInstance(adUnit.context).mediationProvider = AppLovinMediationProvider.MAX
            AppLovinSdk.initializeSdk(adUnit.context) { configuration ->
                onSdkInitialized(this, callback, configuration)
            }
        }
    }
    companion object {
        // Set once the SDK has initialized; a load before that waits for its own init callback
        private var sdkInitialized = false
        private fun onSdkInitialized(baseLoader: AppLovinBaseLoader, callback: AdLoader.AdCallback, configuration: AppLovinSdkConfiguration?) {
            LogUtil.log(AdHolder.AdTags.tag, "当前applovin sdk init callback")
            sdkInitialized = true
            baseLoader.loadAd(callback)
        }
    }
}
