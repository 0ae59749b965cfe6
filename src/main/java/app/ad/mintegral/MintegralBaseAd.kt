/*
 * Initializes the Mintegral SDK when first needed and then hands off to a subclass's own ad
 * request. load runs the parent loader's load and calls init only while the SDK status is not
 * COMPLETED. It logs the status before and after init, then calls loadAd, which subclasses
 * override to request their ad format.
 */
package app.ad.mintegral

import app.ad.AdLoader
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.out.MBridgeSDKFactory
import ads.AdHolder
import logging.LogUtil

abstract class MintegralBaseAd constructor(val adUnit: AdUnit) : AdLoader.NoOpAdLoader() {
    override fun load(listener: AdLoader.AdCallback) {
        super.load(listener = listener)
        try {
            val sdk = MBridgeSDKFactory.getMBridgeSDK()
            LogUtil.log(
                AdHolder.TAG,
                "Mintegral 初始化开始 ${sdk.status}"
            )
            if (sdk.status != MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
                val map = sdk.getMBConfigurationMap("YOUR_MINTEGRAL_APP_ID", "YOUR_MINTEGRAL_APP_KEY")
                sdk.init(map, adUnit.context)
            }
            LogUtil.log(
                AdHolder.TAG,
                "Mintegral 初始化完成 ${sdk.status}"
            )
            loadAd(listener)
        } catch (e: java.lang.Exception) {
            LogUtil.log(
                AdHolder.TAG,
                "Mintegral 初始化异常 "
            )
        }
    }

    open fun loadAd(listener: AdLoader.AdCallback) {
        LogUtil.log(AdHolder.TAG, "start load Admob AD : ${adUnit.adStyle}")
    }
}
